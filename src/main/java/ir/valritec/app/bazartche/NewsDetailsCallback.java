/*
 * Receives the outcome of the news-details request. A successful response body goes straight to
 * the activity's parseNewsResponse, and any error swaps in the reload view so the user can retry.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class NewsDetailsCallback implements LoadCallback {

    private final ActivityNewsDetails activity;

    NewsDetailsCallback(ActivityNewsDetails activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(String output) {
        // The raw response string is passed unchanged; parsing is left to the activity.
        activity.parseNewsResponse(output);
    }

    @Override
    public void onError(int statusCode) {

        // The reload view is shown for every error code; only IO_EXCEPTION and PROTOCOL_EXCEPTION are also logged.
        activity.showReloadView("");
        switch (statusCode) {
            case ApiRequest.IO_EXCEPTION:
                Log.i("Log Tag", "IO_EXCEPTION");
                break;
            case ApiRequest.PROTOCOL_EXCEPTION:
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                break;
        }
    }
}
