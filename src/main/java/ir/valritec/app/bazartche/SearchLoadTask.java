/*
 * Wraps a search load whose background step only posts a SearchLoadRunnable to the UI thread. The
 * loading view is shown first and the swipe-refresh spinner is stopped when it returns, so callers
 * set requestType and offset before execute().
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;

class SearchLoadTask extends AsyncTask<Void, Void, Void> {

    final ActivitySearch activity;

    SearchLoadTask(ActivitySearch activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.runOnUiThread(new SearchLoadRunnable(this));
        return null;
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading();
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.refreshLayout.setRefreshing(false);
    }

}
