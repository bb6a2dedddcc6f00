/*
 * Goes from the background thread straight back to the UI thread with a ProductAddResultRunnable.
 * That runnable requests the booth or submits the product, based on the activity's requestType.
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;

class ProductAddTask extends AsyncTask<Void, Void, Void> {
    final ActivityProductAdd activity;

    ProductAddTask(ActivityProductAdd activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.runOnUiThread(new ProductAddResultRunnable(this));
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
    }

}
