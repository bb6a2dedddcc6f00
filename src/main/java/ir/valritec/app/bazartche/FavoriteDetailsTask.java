/*
 * doInBackground does no request work itself. It only posts a FavoriteDetailsRunnable to the UI
 * thread and returns null, so loadProduct or sendReport runs on the UI thread.
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;
import android.view.View;

/**
 * Shows the loading layout, then runs loadProduct or sendReport on the UI thread depending on
 * requestType.
 */
class FavoriteDetailsTask extends AsyncTask<Void, Void, Void> {
    final ActivityFavoriteProductDetails activity;

    FavoriteDetailsTask(ActivityFavoriteProductDetails activityFavoriteProductDetails) {
        this.activity = activityFavoriteProductDetails;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadDetails(params);
    }

    @Override
    protected void onPreExecute() {
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        // Pairs the loading animation with making loadingLayout visible, while hideLoading only
        // sets the layout to GONE.
        this.activity.startLoadingAnimation();
    }

    protected Void loadDetails(Void... params) {
        this.activity.runOnUiThread(new FavoriteDetailsRunnable(this));
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        hideLoading(aVoid);
    }

    /**
     * Called from onPostExecute, and it changes only the visibility of loadingLayout.
     */
    protected void hideLoading(Void aVoid) {
        this.activity.loadingLayout.setVisibility(View.GONE);
    }
}
