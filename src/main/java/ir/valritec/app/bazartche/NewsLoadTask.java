/*
 * Runs the news request through an AsyncTask whose background step only posts a NewsLoadRunnable
 * to the UI thread. The runnable's status check and requestNews therefore run on the main thread,
 * and the pre and post hooks do nothing.
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;

class NewsLoadTask extends AsyncTask<Void, Void, Void> {

    final ActivityNewsDetails activity;

    NewsLoadTask(ActivityNewsDetails activity) {

        this.activity = activity;
    }

    protected void onPreExecute() {

    }

    protected Void loadNews(Void... params) {
        activity.runOnUiThread(new NewsLoadRunnable(this));
        return null;
    }

    protected void onNewsLoaded(Void result) {


    }

    @Override
    protected Void doInBackground(Void... params){
        return loadNews(params);
    }

    @Override
    protected void onPostExecute(Void result){
        onNewsLoaded(result);
    }
}
