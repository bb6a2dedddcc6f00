package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

// Handles category products load callbacks; on error shows the reload view without touching the paging state.
class CatLoadCallbackNoReset implements LoadCallback {

    final ActivityProductsListByCat activity;

    CatLoadCallbackNoReset(ActivityProductsListByCat activity) {
        this.activity = activity;
    }

    /**
     * loadingMore and lastEndPosition keep their values. If loadingMore was left true,
     * CatScrollListener requests nothing more until something else clears it.
     */
    @Override
    public void onError(final int errorType) {
        activity.hideLoading();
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
        activity.requestType = "3";
        activity.parseProductsResponse(result);
    }
}
