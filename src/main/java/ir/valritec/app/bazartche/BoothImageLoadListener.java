/*
 * Shows the booth details screen's header loading layout while Universal Image Loader fetches the
 * header image, and hides it when loading finishes or fails.
 */
package ir.valritec.app.bazartche;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BoothImageLoadListener extends SimpleImageLoadingListener {
    final ActivityBoothDetails activity;

    BoothImageLoadListener(ActivityBoothDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.headerLoadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Failure hides the layout just as completion does, so a failed image does not leave the
        // loading layout on screen.
        activity.headerLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.headerLoadingLayout.setVisibility(View.GONE);
    }
}
