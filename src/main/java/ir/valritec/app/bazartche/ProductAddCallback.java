/*
 * Receives the product-add request outcome. A successful body goes to the activity's
 * handleResponse, and every error code shows the reload view; only IO and protocol exceptions are
 * also logged.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class ProductAddCallback implements LoadCallback {

    private final ActivityProductAdd activity;

    ProductAddCallback(ActivityProductAdd activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {

        activity.handleResponse(response);
    }

    @Override
    public void onError(int statusCode) {

        // The reload view appears before any logging, for every status code, including codes the
        // switch does not list.
        activity.showReload("");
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
