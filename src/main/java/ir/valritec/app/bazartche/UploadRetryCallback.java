/*
 * Receives a request's outcome for ActivityEventDetails. On success the message goes to
 * handleResponse. On error the loading dialog is closed and the reload view offers a retry with
 * the upload-data message.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class UploadRetryCallback implements LoadCallback {
    final ActivityEventDetails activity;

    UploadRetryCallback(ActivityEventDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        this.activity.handleResponse(message);
    }

    @Override
    public void onError(int errorCode) {
        // The loading dialog from EventDetailsLoadTask is closed before the reload view appears.
        // Codes -5 and -4 are logged as IO and protocol exceptions, and any other code is not
        // logged.
        Dialogs.dismissLoadingDialog();
        this.activity.showReload(BazartcheApp.appContext.getString(R.string.reload_message_upload_data));
        switch (errorCode) {
            case -5:
                Log.i("Log Tag", "IO_EXCEPTION");
                return;
            case -4:
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                return;
            default:
                return;
        }
    }
}
