/*
 * Restarts the booth list from page 0 on pull-to-refresh. It clears booths and banners and marks
 * banners as pending before it starts a BoothsLoadTask; the filter flag decides between mode "2"
 * and mode "1".
 */
package ir.valritec.app.bazartche;

import android.support.v4.widget.SwipeRefreshLayout;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class BoothsListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ActivityBoothsList activity;

    BoothsListRefreshListener(ActivityBoothsList activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isConnected()) {
            // Filter mode is on
            if (activity.filterApplied) {
                activity.pageOffset = 0;
                // boothsLoading is set before the task starts, so BoothsListScrollListener will
                // not request another page in the meantime.
                activity.boothsLoading = true;
                activity.booths.clear();
                activity.banners.clear();
                activity.bannersPending = true;
                activity.mode = "2";
                new BoothsLoadTask(activity).execute();
            } else {
                activity.pageOffset = 0;
                activity.boothsLoading = true;
                activity.booths.clear();
                activity.banners.clear();

                activity.filterApplied = false;
                activity.bannersPending = true;
                // The filter-off icon is set so the button matches filterApplied being false.
                activity.filterImage.setImageResource(R.drawable.ic_filter_off);

                activity.mode = "1";
                new BoothsLoadTask(activity).execute();
            }
        } else {
            // With no connection nothing is loaded, so only the refresh spinner is stopped.
            activity.refreshLayout.setRefreshing(false);
        }
    }
}
