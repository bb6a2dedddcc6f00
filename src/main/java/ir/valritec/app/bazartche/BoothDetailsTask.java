/*
 * Shows the activity's loading state, then posts a BoothDetailsRunnable to the UI thread so the
 * load chosen by requestMode runs there. Afterwards it stops the swipe-refresh spinner.
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;

class BoothDetailsTask extends AsyncTask<Void, Void, Void> {
    final ActivityBoothDetails activity;

    BoothDetailsTask(ActivityBoothDetails activity) {
        this.activity = activity;
    }

    protected void onPreExecute() {
        activity.showLoading();
    }

    protected Void doInBackground(Void... params) {
        activity.runOnUiThread(new BoothDetailsRunnable(BoothDetailsTask.this));
        return null;
    }

    protected void onPostExecute(Void result) {
        activity.swipeRefresh.setRefreshing(false);
    }
}
