/*
 * Extends the image loader's no-op listener and overrides only start, failure and completion.
 * Cancellation keeps the inherited empty handler, so headerLoading is left as it was at that
 * moment.
 */
package ir.valritec.app.bazartche;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Toggles headerLoading around the header image load; it is hidden once the load ends, loaded or failed.
 */
class NewsImageLoadingListener extends SimpleImageLoadingListener {

    private final ActivityNewsDetails activity;

    NewsImageLoadingListener(ActivityNewsDetails activity) {

        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.headerLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Failure hides the indicator the same way completion does, and no error is shown to the
        // user.
        activity.headerLoading.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.headerLoading.setVisibility(View.GONE);
    }
}
