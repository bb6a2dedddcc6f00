/*
 * Image-loading callbacks for a booth row's thumbnail. When loading starts, the holder's thumb
 * shows the empty-image placeholder, and failure and completion add nothing of their own.
 */
package ir.valritec.app.bazartche.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import ir.valritec.app.bazartche.R;

class BoothImageListener extends SimpleImageLoadingListener {
    final BoothsListViewHolder holder;

    BoothImageListener(BoothsListViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String uri, View view) {
        // Writes to holder.thumb rather than to the view argument the loader passes in.
        holder.thumb.setImageResource(R.drawable.ic_empty_image_thumb);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
        // do nothing!
    }
}
