/*
 * Receives the result of a booth details request and reports it to ActivityBoothDetails. A success
 * passes the raw response text to the activity's parseResponse. A failure hides the loading
 * indicator and shows the reload message.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

// Handles booth details load callbacks and parses the server response.
class BoothLoadCallback implements LoadCallback {

    final ActivityBoothDetails activity;

    BoothLoadCallback(ActivityBoothDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final int errorType) {
        // Every error type hides loading and shows the reload message with empty text. Only the IO
        // and protocol codes are logged; other codes pass silently.
        activity.hideLoading();
        activity.showReloadMessage("");

        switch (errorType) {
            case ApiRequest.IO_EXCEPTION:
                Log.i("Log Tag", "IO_EXCEPTION");
                break;
            case ApiRequest.PROTOCOL_EXCEPTION:
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                break;
        }
    }

    @Override
    public void onSuccess(String result) {
        activity.parseResponse(result);
    }
}
