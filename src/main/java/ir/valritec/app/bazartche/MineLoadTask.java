/*
 * Loads a page of the user's events. onPreExecute calls showLoading, and the background step posts
 * MineLoadRunnable, which calls requestMyEvents on the UI thread when mode is "1". onPostExecute
 * stops the swipe-refresh spinner.
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;

class MineLoadTask extends AsyncTask<Void, Void, Void> {
    final ActivityEventsListMine activity;

    MineLoadTask(ActivityEventsListMine activityEventsListMine) {
        this.activity = activityEventsListMine;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadEvents(params);
    }

    @Override
    protected void onPreExecute() {
        this.activity.showLoading();
    }

    protected Void loadEvents(Void... params) {
        this.activity.runOnUiThread(new MineLoadRunnable(this));
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        hideRefresh(aVoid);
    }

    protected void hideRefresh(Void aVoid) {
        // Also runs for loads started by scrolling or reload, where setRefreshing(false) has no
        // spinner to stop.
        this.activity.swipeRefresh.setRefreshing(false);
    }
}
