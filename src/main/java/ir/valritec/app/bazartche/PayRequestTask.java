/*
 * Runs the pay screen's server step. doInBackground only posts a PayRequestRunnable to the UI
 * thread, and the pre and post hooks do nothing, so this task shows no loading view.
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;

class PayRequestTask extends AsyncTask<Void, Void, Void> {

	final ActivityChargeAccountPay activity;

	PayRequestTask(ActivityChargeAccountPay activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... args) {
		activity.runOnUiThread(new PayRequestRunnable(this));
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
	}

	@Override
	protected void onPreExecute() {
	}
}
