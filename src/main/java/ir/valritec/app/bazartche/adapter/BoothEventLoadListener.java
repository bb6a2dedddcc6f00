/*
 * Image-loading callback that BoothViewHolder.bind passes with event thumbnail loads, so the row's
 * thumb shows a placeholder while the image is fetched.
 */
package ir.valritec.app.bazartche.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import ir.valritec.app.bazartche.R;

/**
 * Load callbacks for an event thumbnail. Only onLoadingStarted acts, setting the empty-image placeholder;
 * failure and completion do nothing.
 */
class BoothEventLoadListener extends SimpleImageLoadingListener {
    final BoothViewHolder holder;

    BoothEventLoadListener(BoothViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Writes to holder.thumb rather than to the view argument. From BoothViewHolder.bind, both
        // are the same ImageView.
        holder.thumb.setImageResource(R.drawable.ic_empty_image_thumb);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason){
    }

    @Override
    public void onLoadingComplete(final String imageUri, View view, Bitmap loadedImage) {
    }
}
