/*
 * Receives the result of the booth edit upload request. Success text goes to handleBoothResponse.
 * An error closes the loading dialog, shows the reload layer with the upload-data message and
 * re-enables the edit button.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class BoothEditUploadListener implements LoadCallback {
    final ActivityBoothEdit activity;

    BoothEditUploadListener(ActivityBoothEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.handleBoothResponse(result);
    }

    @Override
    public void onError(int resultCode) {
        Dialogs.dismissLoadingDialog();
        activity.showReloadLayer(BazartcheApp.appContext.getString(R.string.reload_message_upload_data));
        // This undoes the disable done before the task started, so the user can submit again.
        activity.editButton.setEnabled(true);
        switch (resultCode) {
            case ApiRequest.IO_EXCEPTION:
                Log.i("Log Tag", "IO_EXCEPTION");
                break;
            case ApiRequest.PROTOCOL_EXCEPTION:
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                break;
            default:
                break;
        }
    }
}
