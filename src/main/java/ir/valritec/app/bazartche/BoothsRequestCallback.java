package ir.valritec.app.bazartche;

import android.util.Log;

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

		activity.hideLoading();
		activity.boothsLoaded = false;
		activity.listPosition = 0;
	
		activity.showReloadMessage("");

		switch (errorType) {
		case -5:
			Log.i("Log Tag", "IO_EXCEPTION");
			break;
		case -4:
			Log.i("Log Tag", "PROTOCOL_EXCEPTION");
			break;
		}
	}
}
