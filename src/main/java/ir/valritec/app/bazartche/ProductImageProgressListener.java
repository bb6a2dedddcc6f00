/*
 * Receives progress updates for image loading on the favorite product details screen and ignores
 * them; the activity reference and the current and total counts are never read.
 */
package ir.valritec.app.bazartche;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ProductImageProgressListener implements ImageLoadingProgressListener {
    final ActivityFavoriteProductDetails activity;

    ProductImageProgressListener(ActivityFavoriteProductDetails activityFavoriteProductDetails) {
        this.activity = activityFavoriteProductDetails;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
    }
}
