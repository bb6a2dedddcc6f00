package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

// Handles category products load callbacks; on error resets the paging state and shows the reload view.
class CatLoadCallbackKeepFlag implements LoadCallback {

    final ActivityProductsListByCat activity;

    CatLoadCallbackKeepFlag(ActivityProductsListByCat activity) {
        this.activity = activity;
    }

    /**
     * This handles errors the same way as CatLoadCallbackFull. loadingMore and lastEndPosition are
     * reset so a later scroll to the end retries, and the reload view shows for any error code.
     */
    @Override
    public void onError(final int errorType) {
        activity.hideLoading();
        activity.loadingMore = false;
        activity.lastEndPosition = 0;
        activity.showReloadView("");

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
        activity.parseProductsResponse(result);
    }
}
