package ir.valritec.app.bazartche;

import android.os.AsyncTask;

class BoothDetailsTask extends AsyncTask<Void, Void, Void> {
    final ActivityBoothDetails boothActivity;

    BoothDetailsTask(ActivityBoothDetails boothActivity) {
        this.boothActivity = boothActivity;
    }

    /**
     * Shows loading on the UI thread before the work is posted.
     */
    protected void onPreExecute() {
        boothActivity.showLoading();
    }

    protected Void doInBackground(Void... params) {
        boothActivity.runOnUiThread(new BoothDetailsRunnable(BoothDetailsTask.this));
        return null;
    }

    protected void onPostExecute(Void result) {
        // Stops the swipe-refresh indicator after the background step returns.
        boothActivity.swipeRefresh.setRefreshing(false);
    }
}
