/*
 * Ties the header image download on the event edit screen to a loading indicator:
 * headerLoadingLayout is shown when loading starts and hidden once the image has loaded.
 */
package ir.valritec.app.bazartche;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * SimpleImageLoadingListener class to provide image loading animation.
 */
class EventEditImageLoadingListener extends SimpleImageLoadingListener
{
    final ActivityEventEdit activity;

    EventEditImageLoadingListener(ActivityEventEdit activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Shown on every start, so a repeated header load shows the indicator again until its own
        // completion callback.
        activity.headerLoadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.headerLoadingLayout.setVisibility(View.GONE);
    }
}
