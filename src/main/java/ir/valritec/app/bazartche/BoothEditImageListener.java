/*
 * Keeps the booth edit screen's header loading layout in step with an image load: it becomes
 * visible when loading starts and is hidden again when loading ends, whether the load completes or
 * fails.
 */
package ir.valritec.app.bazartche;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BoothEditImageListener extends SimpleImageLoadingListener {
    final ActivityBoothEdit activity;

    BoothEditImageListener(ActivityBoothEdit activity) {
        this.activity = activity;
    }

    // Shows the loading indicator while the header image is being loaded
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.headerLoadingLayout.setVisibility(View.VISIBLE);
    }

    // A failed load hides the indicator too
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.headerLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * The loaded bitmap is not touched here; display is left to the image loader, and this
     * callback only hides the indicator.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.headerLoadingLayout.setVisibility(View.GONE);
    }
}
