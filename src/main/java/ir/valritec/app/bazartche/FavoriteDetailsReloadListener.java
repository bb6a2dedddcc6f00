/*
 * Handles the reload button on the favorite product details screen. When a connection is present
 * it hides the reload layout and starts a new FavoriteDetailsTask, and otherwise it shows a toast
 * and leaves the layout visible.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class FavoriteDetailsReloadListener implements View.OnClickListener {
    final ActivityFavoriteProductDetails activity;

    FavoriteDetailsReloadListener(ActivityFavoriteProductDetails activityFavoriteProductDetails) {
        this.activity = activityFavoriteProductDetails;
    }

    @Override
    public void onClick(View view) {
        // Only btnReload acts, and the cast requires the clicked view to be a Button.
        switch (((Button) view).getId()) {
            case R.id.btnReload:
                // Checks the connection before hiding the layout, so while offline the reload
                // button stays available to press again.
                if (NetworkUtils.isConnected()) {
                    this.activity.hideReloadLayout();
                    // requestType is unchanged, so FavoriteDetailsRunnable repeats whichever step
                    // the current requestType selects.
                    new FavoriteDetailsTask(this.activity).execute();
                    return;
                }
                Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
