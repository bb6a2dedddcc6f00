/*
 * Receives the product details load result. The response goes to the activity's handleResponse. An
 * error shows the reload message with empty text, and only IO and protocol errors are logged.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class ProductDetailsLoadListener implements LoadCallback {
    final ActivityProductDetails activity;

    ProductDetailsLoadListener(ActivityProductDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode) {
        // Passes empty text here, unlike the save and upload listeners, which pass the upload-data
        // message.
        activity.showReloadMessage("");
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
