/*
 * Receives the result of the add-product data upload. Success hands the raw response to the
 * activity's handleResponse. An error closes the loading dialog, shows a reload prompt and
 * re-enables the add button so the user can submit again.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class ProductAddUploadDataCallback implements LoadCallback {
    final ActivityProductAdd activity;

    ProductAddUploadDataCallback(ActivityProductAdd activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode) {
        Dialogs.dismissLoadingDialog();
        activity.showReload(BazartcheApp.appContext.getString(R.string.reload_message_upload_data));
        // Re-enabled only on this error path. On success the button stays as handleResponse leaves
        // it.
        activity.addButton.setEnabled(true);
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
