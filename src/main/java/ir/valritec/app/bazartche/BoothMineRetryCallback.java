/*
 * Receives the result of a booth screen request: success passes the body to handleResponse, while
 * an error hides the loading view, ends the paging state, shows the reload prompt and logs the
 * failure type.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class BoothMineRetryCallback implements LoadCallback {
    final ActivityBoothMine activity;

    BoothMineRetryCallback(ActivityBoothMine activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code) {

        activity.hideLoading();

        // Clearing productsLoading and requestedItemCount lets BoothMineScrollListener ask for a
        // page again at the same bottom position, since it skips a position equal to
        // requestedItemCount and any request while productsLoading is true.
        activity.productsLoading = false;
        activity.requestedItemCount = 0;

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
