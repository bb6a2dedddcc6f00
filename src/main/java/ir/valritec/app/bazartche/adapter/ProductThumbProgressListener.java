/*
 * Progress callback that ProductViewHolder.bind passes with each thumbnail load. It keeps the row
 * holder but ignores every update.
 */
package ir.valritec.app.bazartche.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ProductThumbProgressListener implements ImageLoadingProgressListener {
    final ProductViewHolder holder;

    ProductThumbProgressListener(ProductViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total){
    }
}
