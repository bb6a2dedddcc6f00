/*
 * Receives Universal Image Loader progress updates for a booth details image and ignores them; the
 * current and total counts go unused.
 */
package ir.valritec.app.bazartche;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class BoothImageProgressListener implements ImageLoadingProgressListener {
    final ActivityBoothDetails activity;

    BoothImageProgressListener(ActivityBoothDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {

    }
}
