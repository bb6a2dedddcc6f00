/*
 * Receives the result of the product update request and passes any reply to
 * activity.handleUpdateResponse.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class ProductEditUploadListener implements LoadCallback {

    final ActivityProductEdit activity;

    ProductEditUploadListener(ActivityProductEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code) {
        Dialogs.dismissLoadingDialog();
        activity.showReloadLayout(BazartcheApp.appContext.getString(R.string.reload_message_upload_data));
        // On a transport failure the loading dialog is closed and the reload layout shows the
        // upload-data message. The edit button, disabled when the form was submitted, is enabled
        // again so the edit can be tried once more.
        activity.editButton.setEnabled(true);
        switch (code) {
            case ApiRequest.PROTOCOL_EXCEPTION:
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                break;
            case ApiRequest.IO_EXCEPTION:
                Log.i("Log Tag", "IO_EXCEPTION");
                break;
        }
    }

    @Override
    public void onSuccess(String result) {
        activity.handleUpdateResponse(result);
    }
}
