/*
 * Progress callback that BoothViewHolder.bind passes with event thumbnail loads. It keeps the row
 * holder but ignores every update.
 */
package ir.valritec.app.bazartche.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class BoothEventProgressListener implements ImageLoadingProgressListener {
    final BoothViewHolder holder;

    BoothEventProgressListener(BoothViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total){
    }
}
