package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

// Handles product list load callbacks; on error shows the reload message without touching the paging state.
class ProductsLoadCallbackNoReset implements LoadCallback {

    final ActivityProductsList activity;

    ProductsLoadCallbackNoReset(ActivityProductsList activity) {
        this.activity = activity;
    }

    /**
     * Unlike the Full callback, loadingMore and lastEndPosition keep their values. If loadingMore
     * was left true, the scroll listener makes no further request.
     */
    @Override
    public void onError(final int errorType) {
        activity.hideLoading();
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
        activity.requestType = "3";
        activity.handleResponse(result);
    }
}
