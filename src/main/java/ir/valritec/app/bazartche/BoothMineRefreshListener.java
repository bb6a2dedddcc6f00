/*
 * Handles pull-to-refresh on the booth screen by restarting product paging at offset 0: it marks a
 * load in flight, clears the products and starts a BoothMineTask with request type "2", which
 * BoothMineTaskRunnable maps to loadProducts.
 */
package ir.valritec.app.bazartche;

import android.support.v4.widget.SwipeRefreshLayout;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class BoothMineRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ActivityBoothMine activity;

    BoothMineRefreshListener(ActivityBoothMine activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isConnected()) {
            activity.productOffset = 0;
            activity.productsLoading = true;
            activity.firstProductPage = true;
            activity.products.clear();
            activity.requestType = "2";
            new BoothMineTask(activity).execute();
        } else {
            // With no connection no task starts, so the spinner is stopped here instead of by
            // BoothMineTask's onPostExecute.
            activity.refreshLayout.setRefreshing(false);
        }
    }
}
