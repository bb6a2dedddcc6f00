/*
 * Implements the image loader's progress callback for the event edit screen; onProgressUpdate
 * receives the current and total amounts loaded and takes no action on them.
 */
package ir.valritec.app.bazartche;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * ImageLoadingProgressListener class to provide image loading animation.
 */
class EventEditImageProgressListener implements ImageLoadingProgressListener
{
    final ActivityEventEdit activity;

    EventEditImageProgressListener(ActivityEventEdit activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
    }
}
