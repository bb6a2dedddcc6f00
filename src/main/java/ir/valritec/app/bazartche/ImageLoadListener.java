/*
 * Tracks the loading of the event header image for ActivityEventDetails. It shows layHeaderLoading
 * when loading starts and hides it when loading completes.
 */
package ir.valritec.app.bazartche;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {
    final ActivityEventDetails activity;

    ImageLoadListener(ActivityEventDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String url, View view) {
        this.activity.layHeaderLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Failures are ignored here, so layHeaderLoading is hidden only by onLoadingComplete.
     */
    @Override
    public void onLoadingFailed(String url, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
        this.activity.layHeaderLoading.setVisibility(View.GONE);
    }
}
