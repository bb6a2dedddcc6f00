/*
 * Its background step posts a ProductEditLoadRunnable to the UI thread, so the requestType set on
 * the activity before execute decides what runs.
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;

class ProductEditLoadTask extends AsyncTask<Void, Void, Void> {

    final ActivityProductEdit activity;

    ProductEditLoadTask(ActivityProductEdit activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Void doInBackground(Void... params) {
        // Run the pending request on the UI thread.
        activity.runOnUiThread(new ProductEditLoadRunnable(ProductEditLoadTask.this));
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
    }
}
