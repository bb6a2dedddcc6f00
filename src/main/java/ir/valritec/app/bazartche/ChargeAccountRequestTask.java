/*
 * Wraps a charge-account step in an AsyncTask. Its background part only posts a
 * ChargeAccountRequestRunnable to the UI thread, so the request methods themselves run on the UI
 * thread.
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;

import ir.valritec.app.bazartche.controllers.Dialogs;

class ChargeAccountRequestTask extends AsyncTask<Void, Void, Void> {

	final ActivityChargeAccount activity;

	ChargeAccountRequestTask(ActivityChargeAccount activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... args) {
		activity.runOnUiThread(new ChargeAccountRequestRunnable(this));
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
	}

	@Override
	protected void onPreExecute() {
		// Only the discount-code step shows the blocking upload dialog; the error path in
		// ChargeAccountCallback dismisses it.
		if (activity.step.equals("1")) {
			Dialogs.showLoadingDialog(false, false,
					BazartcheApp.appContext
							.getString(R.string.dialog_loading_hint_request),
					R.drawable.ic_loading_upload);
		}
	}
}
