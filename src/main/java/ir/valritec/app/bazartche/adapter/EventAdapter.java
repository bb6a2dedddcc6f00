/*
 * Supplies event list rows. Each row is inflated from adapter_event once, keeps an EventViewHolder
 * in its tag, and is rebound through the holder for whichever Event sits at the requested
 * position.
 */
package ir.valritec.app.bazartche.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;
import ir.valritec.app.bazartche.items.Event;

import java.util.ArrayList;

public class EventAdapter extends ArrayAdapter<Event> {

    public EventAdapter(ArrayList<Event> events) {
        super(BazartcheApp.appContext, R.layout.adapter_event, events);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Event event = getItem(position);

        EventViewHolder holder = null;

        // Inflating only when no recycled view is passed in keeps view lookups and font setup to
        // one time per row.
        if (view == null) {
            view = BazartcheApp.inflater.inflate(R.layout.adapter_event, parent, false);
            holder = new EventViewHolder(view);
            view.setTag(holder);
        } else {
            // view already defined
            holder = (EventViewHolder) view.getTag();
        }

        holder.bind(this, event, position);

        return view;
    }


}
