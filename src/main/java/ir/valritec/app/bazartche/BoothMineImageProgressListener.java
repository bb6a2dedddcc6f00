/*
 * Image load progress listener for the booth screen; onProgressUpdate has an empty body, so
 * current and total byte counts change nothing on screen.
 */
package ir.valritec.app.bazartche;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class BoothMineImageProgressListener implements ImageLoadingProgressListener {
    final ActivityBoothMine activity;

    BoothMineImageProgressListener(ActivityBoothMine activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {

    }

}
