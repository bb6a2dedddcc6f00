/*
 * Progress callback that BoothViewHolder.bind passes with booth logo loads. It keeps the row
 * holder but ignores every update.
 */
package ir.valritec.app.bazartche.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class BoothLogoProgressListener implements ImageLoadingProgressListener {
    final BoothViewHolder holder;

    BoothLogoProgressListener(BoothViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total){
    }
}
