/*
 * Receives a request's outcome for ActivityEventDetails. On success the message goes to
 * handleResponse. On error the loading dialog is dismissed and the reload view shows the
 * upload-data message.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class ReloadUploadCallback implements LoadCallback {
    final ActivityEventDetails activity;

    ReloadUploadCallback(ActivityEventDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        this.activity.handleResponse(message);
    }

    @Override
    public void onError(int errorCode) {
        // The dialog is dismissed first because EventDetailsLoadTask shows it for modes "2" and
        // "3". After that, codes -5 and -4 are logged as IO and protocol exceptions.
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
