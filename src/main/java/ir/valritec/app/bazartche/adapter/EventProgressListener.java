/*
 * Progress callback given to the image loader for an event thumbnail. It keeps the holder but
 * ignores every update.
 */
package ir.valritec.app.bazartche.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class EventProgressListener implements ImageLoadingProgressListener {
    final EventViewHolder holder;

    EventProgressListener(EventViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onProgressUpdate(String uri, View view, int done, int total) {
    }
}
