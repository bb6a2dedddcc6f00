/*
 * Receives download progress for the news header image as current and total counts and ignores it;
 * the activity reference is kept but never read here.
 */
package ir.valritec.app.bazartche;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class NewsImageProgressListener implements ImageLoadingProgressListener {
    private final ActivityNewsDetails activity;

    NewsImageProgressListener(ActivityNewsDetails activity) {

        this.activity = activity;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {

    }
}
