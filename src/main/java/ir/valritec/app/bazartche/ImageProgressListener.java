/*
 * Receives header image download progress for ActivityEventDetails and ignores it, so the current
 * and total counts go unused.
 */
package ir.valritec.app.bazartche;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ImageProgressListener implements ImageLoadingProgressListener {
    final ActivityEventDetails activity;

    ImageProgressListener(ActivityEventDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
    }
}
