/*
 * Receives the result of a booth screen request: success passes the body to handleResponse, while
 * an error hides the loading view, shows the reload prompt with an empty message and logs which of
 * the two known failures occurred.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class BoothMineLoadCallback implements LoadCallback {
    final ActivityBoothMine activity;

    BoothMineLoadCallback(ActivityBoothMine activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code) {

        activity.hideLoading();
        activity.showReload("");

        switch (code) {
            case ApiRequest.IO_EXCEPTION:
                Log.i("Log Tag", "IO_EXCEPTION");
                break;
            case ApiRequest.PROTOCOL_EXCEPTION:
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                break;
        }
    }

    @Override
    public void onSuccess(String body) {
        activity.handleResponse(body);
    }
}
