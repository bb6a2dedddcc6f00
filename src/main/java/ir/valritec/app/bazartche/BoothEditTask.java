/*
 * Runs a booth edit request as an AsyncTask whose background step only posts a
 * BoothEditTaskRunnable to the UI thread, so the load or update that the runnable selects by
 * requestType runs on the UI thread.
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;

class BoothEditTask extends AsyncTask<Void, Void, Void> {
    final ActivityBoothEdit activity;

    BoothEditTask(ActivityBoothEdit activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Void doInBackground(Void... params) {

        activity.runOnUiThread(new BoothEditTaskRunnable(BoothEditTask.this));

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

    }
}
