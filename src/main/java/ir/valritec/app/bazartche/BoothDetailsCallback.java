/*
 * Relays the outcome of a booth-details load to ActivityBoothDetails. A successful response string
 * goes to parseResponse. A failure hides the spinner, returns productsLoading and
 * requestedItemCount to idle values and shows an empty reload message.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class BoothDetailsCallback implements LoadCallback {

    final ActivityBoothDetails activity;

    BoothDetailsCallback(ActivityBoothDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {

        activity.parseResponse(result);

    }

    @Override
    public void onError(int exceptionType) {

        activity.hideLoading();
        activity.productsLoading = false;
        activity.requestedItemCount = 0;
        activity.showReloadMessage("");


        // The exception type only chooses a log line; the UI reaction above is the same for both,
        // and other codes log nothing.
        switch (exceptionType) {
            case ApiRequest.IO_EXCEPTION:
                Log.i("Log Tag", "IO_EXCEPTION");
                break;
            case ApiRequest.PROTOCOL_EXCEPTION:
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                break;
        }

    }
}
