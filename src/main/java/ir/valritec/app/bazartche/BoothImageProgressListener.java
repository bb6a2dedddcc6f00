package ir.valritec.app.bazartche;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class BoothImageProgressListener implements ImageLoadingProgressListener {
    final ActivityBoothDetails boothActivity;

    BoothImageProgressListener(ActivityBoothDetails boothActivity) {
        this.boothActivity = boothActivity;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {

    }
}
