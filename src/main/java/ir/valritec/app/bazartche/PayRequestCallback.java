/*
 * Callback for the charge-with-payment request. Success hands the response to handleResponse. An
 * error shows the upload-data reload message and writes a log line only for codes -5 and -4.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.LoadCallback;

class PayRequestCallback implements LoadCallback {

	final ActivityChargeAccountPay activity;

	PayRequestCallback(ActivityChargeAccountPay activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		activity.handleResponse(response);
	}

	@Override
	public void onError(int errorType) {

		activity.showReloadMessage(BazartcheApp.appContext
				.getString(R.string.reload_message_upload_data));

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
