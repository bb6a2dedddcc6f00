/*
 * Callback for the add-event load request. Errors show the reload view with an empty message and
 * log codes -5 and -4. Successful replies go straight to the activity's handleResponse.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.LoadCallback;

class EventAddRequestCallback implements LoadCallback {

	final ActivityEventAdd activity;
	
	EventAddRequestCallback(ActivityEventAdd eventAddActivity) {
		activity = eventAddActivity;
	}

	@Override
	public void onError(int code) {
		// Unlike the submit callback, this error path neither closes a loading dialog nor
		// re-enables the add button.
		activity.showReload("");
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
