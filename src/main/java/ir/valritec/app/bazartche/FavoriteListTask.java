/*
 * Drives the favorites list load. onPreExecute shows loadingLayout, and the background step posts
 * a FavoriteListRunnable that calls loadFavoriteProducts on the UI thread. onPostExecute calls
 * onFavoritesLoaded, which is empty, so this task never hides loadingLayout.
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;
import android.view.View;

class FavoriteListTask extends AsyncTask<Void, Void, Void> {
    final ActivityFavoriteProductsList activity;

    FavoriteListTask(ActivityFavoriteProductsList activityFavoriteProductsList) {
        this.activity = activityFavoriteProductsList;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadFavorites(params);
    }

    @Override
    protected void onPreExecute() {
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the worker thread, where runOnUiThread queues the runnable and this method returns
     * null straight away.
     */
    protected Void loadFavorites(Void... params) {
        this.activity.runOnUiThread(new FavoriteListRunnable(this));
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onFavoritesLoaded(aVoid);
    }

    protected void onFavoritesLoaded(Void aVoid) {
    }
}
