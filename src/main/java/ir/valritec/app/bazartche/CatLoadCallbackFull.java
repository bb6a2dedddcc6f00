package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

// Handles category products load callbacks; on error resets the paging state and shows the reload view.
class CatLoadCallbackFull implements LoadCallback {

    final ActivityProductsListByCat activity;

    CatLoadCallbackFull(ActivityProductsListByCat activity) {
        this.activity = activity;
    }

    /**
     * Resetting loadingMore and lastEndPosition lets a scroll to the list end retry the failed page.
     * Every code shows the reload view; only -5 and -4 are logged.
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
        activity.requestType = "2";
        activity.parseProductsResponse(result);
    }
}
