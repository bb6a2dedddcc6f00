/*
 * Receives download progress for a product details image, but it ignores current and total, so no
 * progress is shown.
 */
package ir.valritec.app.bazartche;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ProductDetailsImageProgressListener implements ImageLoadingProgressListener {

    final ActivityProductDetails activity;

    ProductDetailsImageProgressListener(ActivityProductDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {

    }
}
