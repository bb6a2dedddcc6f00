/*
 * Handles pull-to-refresh on the user's events list by restarting paging from the first page, or
 * by just stopping the spinner when offline.
 */
package ir.valritec.app.bazartche;

import android.support.v4.widget.SwipeRefreshLayout;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class MineRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ActivityEventsListMine activity;

    MineRefreshListener(ActivityEventsListMine activityEventsListMine) {
        this.activity = activityEventsListMine;
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isConnected()) {
            // Resets offset and clears events before the task starts, so the first page replaces
            // the list instead of being appended to it. Setting loading to true keeps the scroll
            // listener from starting a second load in the meantime.
            this.activity.offset = 0;
            this.activity.loading = true;
            this.activity.events.clear();
            this.activity.mode = "1";
            new MineLoadTask(this.activity).execute(new Void[0]);
        } else {
            this.activity.swipeRefresh.setRefreshing(false);
        }
    }
}
