/*
 * Receives the result of the booth edit load request. Success text goes to handleBoothResponse,
 * and an error shows the reload layer with an empty message.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class BoothEditLoadListener implements LoadCallback {
    final ActivityBoothEdit activity;

    BoothEditLoadListener(ActivityBoothEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.handleBoothResponse(result);
    }

    @Override
    public void onError(int resultCode) {
        // The reload layer is shown for every error code; only IO and protocol exceptions are also
        // logged.
        activity.showReloadLayer("");
        switch (resultCode) {
            case ApiRequest.IO_EXCEPTION:
                Log.i("Log Tag", "IO_EXCEPTION");
                break;
            case ApiRequest.PROTOCOL_EXCEPTION:
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                break;
            default:
                break;
        }
    }
}
