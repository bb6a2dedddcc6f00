package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

// Handles product list load callbacks; on error resets the paging state and shows the reload message.
class ProductsLoadCallbackKeepFlag implements LoadCallback {

    final ActivityProductsList activity;

    ProductsLoadCallbackKeepFlag(ActivityProductsList activity) {
        this.activity = activity;
    }

    /**
     * This handles errors the same way as ProductsLoadCallbackFull. loadingMore and lastEndPosition
     * are reset, so reaching the list end again retries, and every error code shows the reload
     * message.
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
        activity.requestType = "1";
        activity.handleResponse(result);
    }
}
