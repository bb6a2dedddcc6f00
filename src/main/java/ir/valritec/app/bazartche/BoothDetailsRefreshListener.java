/*
 * Handles a swipe-to-refresh gesture on the booth details screen. When connected, it resets the
 * activity's product paging state and starts a new BoothDetailsTask.
 */
package ir.valritec.app.bazartche;

import android.support.v4.widget.SwipeRefreshLayout;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class BoothDetailsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ActivityBoothDetails activity;

    BoothDetailsRefreshListener(ActivityBoothDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Swipe refresh restarts paging at offset 0 with requestMode "2". When offline, only the
        // spinner stops.
        if (NetworkUtils.isConnected()) {
            activity.productOffset = 0;
            activity.productsLoading = true;
            // The list is emptied before the task starts, so the reload begins from an empty list
            // rather than adding to the old products.
            activity.products.clear();
            activity.requestMode = "2";
            new BoothDetailsTask(activity).execute();
        } else {
            activity.swipeRefresh.setRefreshing(false);
        }
    }
}
