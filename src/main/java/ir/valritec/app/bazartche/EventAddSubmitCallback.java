/*
 * Callback for the add-event submit. On error it closes the loading dialog, shows the reload view
 * with the upload-data message, re-enables the add button and logs codes -5 and -4. Successful
 * replies go to the activity's handleResponse.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class EventAddSubmitCallback implements LoadCallback {

	final ActivityEventAdd activity;
	
	EventAddSubmitCallback(ActivityEventAdd eventAddActivity) {
		activity = eventAddActivity;
	}

	@Override
	public void onError(int code) {
		Dialogs.dismissLoadingDialog();
		activity.showReload(BazartcheApp.appContext.getString(R.string.reload_message_upload_data));
		// Undoes the disable applied before submit, so the user can send again after a failure.
		activity.addButton.setEnabled(true);
		switch (code) {
		case -5:
			Log.i("Log Tag","IO_EXCEPTION");
			break;
		case -4:
			Log.i("Log Tag","PROTOCOL_EXCEPTION");
			break;
		}
	}

	@Override
	public void onSuccess(String response) {
		activity.handleResponse(response);
	}

}
