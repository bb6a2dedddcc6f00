/*
 * Wraps a booths fetch in an AsyncTask. onPreExecute shows the loading view, doInBackground only
 * posts a BoothsLoadRunnable to the UI thread and returns, and onPostExecute stops the
 * pull-to-refresh spinner.
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;

class BoothsLoadTask extends AsyncTask<Void, Void, Void> {

	final ActivityBoothsList activity;
	final String mode;

	BoothsLoadTask(ActivityBoothsList activity) {
		this.activity = activity;
		// The mode is copied here, so changing activity.mode later does not change what this task
		// fetches.
		this.mode = activity.mode;
	}

	@Override
	protected Void doInBackground(Void... args) {
		activity.runOnUiThread(new BoothsLoadRunnable(this));
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.refreshLayout.setRefreshing(false);
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading();
	}
}
