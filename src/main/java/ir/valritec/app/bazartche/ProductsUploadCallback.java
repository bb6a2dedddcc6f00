/*
 * Receives the result of the user place request. On success, the response goes to handleResponse
 * tagged as type "4". On failure, the upload loading dialog closes and the reload message shows
 * with upload-specific text.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

// Handles the callbacks of the user place request and parses the server response.
class ProductsUploadCallback implements LoadCallback {

    final ActivityProductsList activity;

    ProductsUploadCallback(ActivityProductsList activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final int errorType) {
        // This closes the dialog that ProductsLoadTask opens for type "4". Paging fields are left
        // untouched.
        Dialogs.dismissLoadingDialog();
        activity.showReload(BazartcheApp.appContext.getString(R.string.reload_message_upload_data));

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
        // Setting "4" before handleResponse lets the activity tell this response apart from
        // product and banner loads.
        activity.requestType = "4";
        activity.handleResponse(result);
    }
}
