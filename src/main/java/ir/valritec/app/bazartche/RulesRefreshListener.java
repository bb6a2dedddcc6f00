/*
 * Pull-to-refresh for the rules list. When connected it restarts paging at offset 0, marks
 * loading, empties rules and starts a RulesLoadTask; offline it only stops the spinner.
 */
package ir.valritec.app.bazartche;

import android.support.v4.widget.SwipeRefreshLayout;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class RulesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ActivityRulesList activity;

    RulesRefreshListener(ActivityRulesList activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

        if (NetworkUtils.isConnected()) {

            activity.offset = 0;
            // Set before the task starts so RulesScrollListener, which checks isLoading, issues no
            // page request meanwhile.
            activity.isLoading = true;
            activity.rules.clear();
            activity.connectionState = "1";
            new RulesLoadTask(activity).execute();

        } else {

            activity.refreshLayout.setRefreshing(false);

        }

    }
}
