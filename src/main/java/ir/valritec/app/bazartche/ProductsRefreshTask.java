/*
 * Refresh task for the category product list whose background step only posts a
 * ProductsRefreshRunnable to the UI thread. The spinner is shown first unless the activity's
 * requestType is "3", and the swipe-refresh indicator is stopped once the task returns.
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;

class ProductsRefreshTask extends AsyncTask<Void, Void, Void> {

    final ActivityProductsListByCat activity;
    final String requestType;

    ProductsRefreshTask(ActivityProductsListByCat activity) {
        this.activity = activity;
        // Captured at construction, while onPreExecute reads the activity's current value instead.
        this.requestType = activity.requestType;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.runOnUiThread(new ProductsRefreshRunnable(this));
        return null;
    }

    @Override
    protected void onPreExecute() {

        if (!activity.requestType.equals("3"))
            activity.showLoading();

    }

    @Override
    protected void onPostExecute(Void result) {

        activity.refreshLayout.setRefreshing(false);

    }

}
