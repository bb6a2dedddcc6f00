/*
 * Receives download progress for an edit screen image, but it ignores current and total, so no
 * progress is shown.
 */
package ir.valritec.app.bazartche;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ProductEditImageProgressListener implements ImageLoadingProgressListener {

    final ActivityProductEdit activity;

    ProductEditImageProgressListener(ActivityProductEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {

    }
}
