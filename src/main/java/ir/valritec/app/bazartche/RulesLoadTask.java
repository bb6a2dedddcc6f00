/*
 * Wraps a rules load whose background step only posts a RulesLoadRunnable to the UI thread. The
 * loading view is shown before it and the swipe-refresh spinner is stopped after it returns, so
 * callers set connectionState and paging fields before execute().
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;

class RulesLoadTask extends AsyncTask<Void, Void, Void> {

    final ActivityRulesList activity;

    RulesLoadTask(ActivityRulesList activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.runOnUiThread(new RulesLoadRunnable(this));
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
