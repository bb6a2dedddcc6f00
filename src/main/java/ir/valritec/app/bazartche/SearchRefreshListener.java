/*
 * Pull-to-refresh for search results. When connected it resets offset to 0, empties results, marks
 * loading and starts a SearchLoadTask with requestType "1". Offline it only stops the spinner.
 */
package ir.valritec.app.bazartche;

import android.support.v4.widget.SwipeRefreshLayout;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ActivitySearch activity;

    SearchRefreshListener(ActivitySearch activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

        if (NetworkUtils.isConnected()) {

            activity.offset = 0;
            activity.results.clear();

            // resultsAdapter can be null here, in which case notification is skipped; otherwise
            // the emptied list shows at once instead of waiting for the response.
            if (activity.resultsAdapter != null) {

                activity.resultsAdapter.notifyDataSetChanged();

            }

            activity.isLoading = true;
            activity.requestType = "1";

            new SearchLoadTask(activity).execute();

        } else {

            activity.refreshLayout.setRefreshing(false);

        }

    }
}
