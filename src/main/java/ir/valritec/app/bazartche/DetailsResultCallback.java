/*
 * Receives the outcome of an event details request. On success the server message goes to
 * ActivityEventDetails.handleResponse. On error the reload view is shown with an empty message.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.LoadCallback;

class DetailsResultCallback implements LoadCallback {
    final ActivityEventDetails activity;

    DetailsResultCallback(ActivityEventDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        this.activity.handleResponse(message);
    }

    @Override
    public void onError(int errorCode) {
        this.activity.showReload("");
        // Codes -5 and -4 are logged as IO and protocol exceptions. Any other code is only shown
        // through the reload view.
        switch (errorCode) {
            case -5:
                Log.i("Log Tag", "IO_EXCEPTION");
                return;
            case -4:
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                return;
            default:
                return;
        }
    }
}
