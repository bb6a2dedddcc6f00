/*
 * Runs a booth screen request: it shows the loading view before starting, posts a
 * BoothMineTaskRunnable to the UI thread, which chooses the call by requestType, and stops the
 * pull-to-refresh spinner afterwards.
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;

class BoothMineTask extends AsyncTask<Void, Void, Void> {
    final ActivityBoothMine activity;

    BoothMineTask(ActivityBoothMine activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading();
    }

    @Override
    protected Void doInBackground(Void... params) {

        activity.runOnUiThread(new BoothMineTaskRunnable(BoothMineTask.this));

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.refreshLayout.setRefreshing(false);
    }
}
