/*
 * Starts a products screen request. Before it starts, a loading indicator is shown that fits the
 * request type. doInBackground only posts a ProductsLoadRunnable to the UI thread, where the
 * actual load method is chosen. onPostExecute then stops the swipe refresh spinner. It follows
 * that posting and does not wait for the request's callback.
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;

import ir.valritec.app.bazartche.controllers.Dialogs;

// Runs the products load request on a background thread and manages the loading dialog and swipe refresh state.
class ProductsLoadTask extends AsyncTask<Void, Void, Void> {

    final ActivityProductsList activity;
    final String requestType;

    ProductsLoadTask(ActivityProductsList activity) {
        this.activity = activity;
        // The type is captured when the task is built, so a later change on the activity does not
        // change which load runs.
        this.requestType = activity.requestType;
    }

    protected Void runLoadOnUi(Void... params) {
        activity.runOnUiThread(new ProductsLoadRunnable(this));
        return null;
    }

    protected void hideRefresh(Void result) {
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runLoadOnUi(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        hideRefresh(result);
    }

    @Override
    protected void onPreExecute() {
        // Type "4" shows the upload loading dialog, and type "3" shows no indicator. Every other
        // type uses the activity's own loading view.
        if (activity.requestType.equals("4")) {
            Dialogs
                    .showLoadingDialog(
                            false,
                            false,
                            BazartcheApp.appContext
                                    .getString(R.string.dialog_loading_hint_request),
                            R.drawable.ic_loading_upload);
        } else if (!activity.requestType.equals("3")) {
            activity.showLoading();
        }
    }
}
