/*
 * Shows the product details header loading layout while the image loader fetches the header image,
 * and hides it once loading completes. A failed load changes nothing, so the layout keeps whatever
 * visibility it had.
 */
package ir.valritec.app.bazartche;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Only the callbacks overridden here do anything. The other SimpleImageLoadingListener callbacks,
 * such as cancellation, keep their empty defaults.
 */
class ProductDetailsImageListener extends SimpleImageLoadingListener {

    final ActivityProductDetails activity;

    ProductDetailsImageListener(ActivityProductDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.headerLoadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.headerLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }
}
