/*
 * Receives the result of a product details save request. Success goes to handleResponse. An error
 * closes the loading dialog, shows the upload-data reload message and logs IO or protocol errors.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class ProductDetailsSaveListener implements LoadCallback {
    final ActivityProductDetails activity;

    ProductDetailsSaveListener(ActivityProductDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode) {
        // Dismissed before the reload message, so the error path leaves no loading dialog open.
        Dialogs.dismissLoadingDialog();
        activity.showReloadMessage(BazartcheApp.appContext.getString(R.string.reload_message_upload_data));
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
