/*
 * Starts a product details request. For delete ("4") or report ("5") it first shows a blocking
 * loading dialog. It then posts a ProductDetailsRefreshRunnable to the UI thread, which picks the
 * call from the activity's requestType.
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;

import ir.valritec.app.bazartche.controllers.Dialogs;

class ProductDetailsLoadTask extends AsyncTask<Void, Void, Void> {

    final ActivityProductDetails activity;

    ProductDetailsLoadTask(ActivityProductDetails activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // requestType must be non-null here, because equals is called on it directly.
        if (activity.requestType.equals("4") || activity.requestType.equals("5")) {
            Dialogs.showLoadingDialog(false, false, BazartcheApp.appContext.getString(R.string.dialog_loading_hint_request), R.drawable.ic_loading_upload);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Run the pending request on the UI thread.
        activity.runOnUiThread(new ProductDetailsRefreshRunnable(ProductDetailsLoadTask.this));
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
    }
}
