/*
 * Reports a product details request back to the activity. Apart from its type it behaves exactly
 * like the load listener, so swapping one for the other changes nothing.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

/**
 * Same as ProductDetailsLoadListener: an empty reload message on error, and success goes to
 * handleResponse.
 */
class ProductDetailsReloadListener implements LoadCallback {
    final ActivityProductDetails activity;

    ProductDetailsReloadListener(ActivityProductDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode) {
        activity.showReloadMessage("");
        // Only IO and protocol errors are logged; any other code just shows the reload message.
        switch (errorCode) {
            case ApiRequest.IO_EXCEPTION:
                Log.i("Log Tag", "IO_EXCEPTION");
                break;
            case ApiRequest.PROTOCOL_EXCEPTION:
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                break;

        }
    }

    @Override
    public void onSuccess(String response) {
        activity.handleResponse(response);
    }
}
