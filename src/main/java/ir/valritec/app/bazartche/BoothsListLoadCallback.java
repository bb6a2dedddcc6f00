/*
 * Handles the result of a booth list request: an error hides the loading view, clears
 * boothsLoading and requestedItemCount so scrolling can ask for the page again, and shows a reload
 * message; success sets mode to "2" and then passes the body to handleResponse.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class BoothsListLoadCallback implements LoadCallback {
    final ActivityBoothsList activity;

    BoothsListLoadCallback(ActivityBoothsList activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code) {

        activity.hideLoading();
        activity.boothsLoading = false;
        activity.requestedItemCount = 0;

        activity.showReloadMessage("");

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
        // mode is set before handleResponse, so handleResponse sees "2" for every successful
        // reply.
        activity.mode = "2";
        activity.handleResponse(body);
    }
}
