package ir.valritec.app.bazartche;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Toggles headerLoading around the header image load; a failed load leaves its visibility
 * unchanged.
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

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Hidden only on success, since the failure callback above does nothing.
        activity.headerLoading.setVisibility(View.GONE);
    }
}
