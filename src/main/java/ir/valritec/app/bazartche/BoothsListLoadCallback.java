package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.LoadCallback;

class BoothsListLoadCallback implements LoadCallback {
    final ActivityBoothsList activity;

    BoothsListLoadCallback(ActivityBoothsList activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code) {

        activity.hideLoading();
        // Clearing both lets the scroll listener request a page again the next time the list
        // bottom is reached.
        activity.boothsLoaded = false;
        activity.listPosition = 0;

        activity.showReloadMessage("");

        switch (code) {
            case -5:
                Log.i("Log Tag", "IO_EXCEPTION");
                break;
            case -4:
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                break;
        }
    }

    @Override
    public void onSuccess(String body) {
        activity.mode = "2";
        activity.handleResponse(body);
    }
}
