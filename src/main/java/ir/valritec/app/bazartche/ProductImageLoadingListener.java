/*
 * Links the header image download to headerLoadingLayout, showing the layout when loading starts
 * and hiding it when the image arrives.
 */
package ir.valritec.app.bazartche;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ProductImageLoadingListener extends SimpleImageLoadingListener {
    final ActivityFavoriteProductDetails activity;

    ProductImageLoadingListener(ActivityFavoriteProductDetails activityFavoriteProductDetails) {
        this.activity = activityFavoriteProductDetails;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        this.activity.headerLoadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.activity.headerLoadingLayout.setVisibility(View.GONE);
    }
}
