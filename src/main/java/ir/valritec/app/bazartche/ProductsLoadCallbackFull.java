package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

// Handles product list load callbacks; on error resets the paging state and shows the reload message.
class ProductsLoadCallbackFull implements LoadCallback {

    final ActivityProductsList activity;

    ProductsLoadCallbackFull(ActivityProductsList activity) {
        this.activity = activity;
    }

    /**
     * Clearing loadingMore and lastEndPosition lets the next scroll to the list end retry the failed
     * page. The reload message shows for any code; only -5 and -4 are logged.
     */
    @Override
    public void onError(final int errorType) {
        activity.hideLoading();
        activity.loadingMore = false;
        activity.lastEndPosition = 0;
        activity.showReload("");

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
        activity.requestType = "2";
        activity.handleResponse(result);
    }
}
