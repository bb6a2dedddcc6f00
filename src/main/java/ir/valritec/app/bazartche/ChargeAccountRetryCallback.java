/*
 * Charge-account request callback that behaves like ChargeAccountRequestCallback. It passes the
 * response to handleResponse, or on error shows an empty reload message and logs the two
 * ApiRequest codes.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class ChargeAccountRetryCallback implements LoadCallback {

	final ActivityChargeAccount activity;

	ChargeAccountRetryCallback(ActivityChargeAccount activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		activity.handleResponse(response);
	}

	@Override
	public void onError(int errorType) {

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
