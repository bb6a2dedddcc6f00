/*
 * Callback for the booths list request. On success it sets the activity mode to 1 and then hands
 * the raw response to handleResponse. On error it clears the loading state and shows the reload
 * message.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class BoothsRequestCallback implements LoadCallback {

	final ActivityBoothsList activity;

	BoothsRequestCallback(ActivityBoothsList activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		activity.mode = "1";
		activity.handleResponse(response);
	}

	@Override
	public void onError(int errorType) {

		// Unlike the banner callback, an error here also resets boothsLoading and
		// requestedItemCount. Only the two ApiRequest codes below are logged; any other code just
		// shows the message.
		activity.hideLoading();
		activity.boothsLoading = false;
		activity.requestedItemCount = 0;
	
		activity.showReloadMessage("");

		switch (errorType) {
		case ApiRequest.IO_EXCEPTION:
			Log.i("Log Tag", "IO_EXCEPTION");
			break;
		case ApiRequest.PROTOCOL_EXCEPTION:
			Log.i("Log Tag", "PROTOCOL_EXCEPTION");
			break;
		}
	}
}
