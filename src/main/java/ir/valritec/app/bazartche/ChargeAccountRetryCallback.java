package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.LoadCallback;

class ChargeAccountRetryCallback implements LoadCallback {

	final ActivityChargeAccount activity;

	ChargeAccountRetryCallback(ActivityChargeAccount activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String faServerResponse) {
		activity.handleResponse(faServerResponse);
	}

	@Override
	public void onError(int errorType) {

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
