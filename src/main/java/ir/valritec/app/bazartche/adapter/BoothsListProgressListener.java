/*
 * Progress listener passed with every booth logo load started by BoothsListViewHolder.bind.
 */
package ir.valritec.app.bazartche.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Receives booth logo download progress, which is not displayed anywhere.
 */
class BoothsListProgressListener implements ImageLoadingProgressListener {
    /**
     * The row holder this listener was created for; onProgressUpdate does not read it.
     */
    final BoothsListViewHolder holder;

    BoothsListProgressListener(BoothsListViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onProgressUpdate(String uri, View view, int done, int total) {
    }
}
