/*
 * Progress callback that BoothViewHolder.bind passes with product thumbnail loads. It keeps the
 * row holder but ignores every update.
 */
package ir.valritec.app.bazartche.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class BoothProgressListener implements ImageLoadingProgressListener {
    final BoothViewHolder holder;

    BoothProgressListener(BoothViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total){
    }
}
