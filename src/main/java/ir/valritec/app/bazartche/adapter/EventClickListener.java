/*
 * One listener per bound row: the Event it keeps is fixed at construction, so a row rebound to
 * another event needs a fresh listener. The details screen is started from
 * BazartcheApp.currentActivity, not from the clicked view's context.
 */
package ir.valritec.app.bazartche.adapter;

import android.content.Intent;
import android.view.View;

import ir.valritec.app.bazartche.ActivityEventDetails;
import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.items.Event;

/**
 * Opens event details for the event captured at bind time, passing its id as EVENT_ID.
 */
class EventClickListener implements View.OnClickListener {
    final EventViewHolder holder;
    private final Event event;

    EventClickListener(EventViewHolder holder, Event event) {
        this.holder = holder;
        this.event = event;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(BazartcheApp.currentActivity, ActivityEventDetails.class);
        // The id is put as a String, so the details screen has to read it back with
        // getStringExtra.
        intent.putExtra("EVENT_ID", event.getId());
        BazartcheApp.currentActivity.startActivity(intent);
    }

}
