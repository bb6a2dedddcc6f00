/*
 * Receives the result of uploading the edited event's data. A failure closes the loading dialog,
 * shows the reload panel with the upload-data message and re-enables the edit button; a success
 * passes the raw response to handleUpdateResponse.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.libraries.LoadCallback;

/**
 * LoadCallback for all events to upload user data.
 */
class EventEditUploadDataListener implements LoadCallback
{
    final ActivityEventEdit activity;

    EventEditUploadDataListener(ActivityEventEdit activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode)
    {
        Dialogs.dismissLoadingDialog();
        activity.showReload(BazartcheApp.appContext.getString(R.string.reload_message_upload_data));
        // Re-enabled so the user can send the edit again after the failure.
        activity.editButton.setEnabled(true);
        switch (errorCode) {
            case -5 :
                Log.i("Log Tag", "IO_EXCEPTION");
                break;

            case -4 :
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                break;

            default :
                break;
        }
    }

    @Override
    public void onSuccess(String result)
    {
        activity.handleUpdateResponse(result);
    }
}
