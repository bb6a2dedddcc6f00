/*
 * Wraps the contact-us send in an AsyncTask. onPreExecute shows the loading dialog, and
 * doInBackground posts a ContactUsUploadRunnable back to the UI thread, so the send itself runs on
 * the main thread. onPostExecute is empty, so the dialog is closed elsewhere, such as on the error
 * path of ContactUsUploadCallback.
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;

import ir.valritec.app.bazartche.controllers.Dialogs;

class ContactUsUploadTask extends AsyncTask<Void, Void, Void> {

	final ActivityContactUs activity;
	
	ContactUsUploadTask(ActivityContactUs contactUsActivity) {
		activity = contactUsActivity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// The background thread does no work of its own; it only queues the runnable and returns.
		activity.runOnUiThread(new ContactUsUploadRunnable(this));
		return null;
	}

	@Override
	protected void onPreExecute() {
		Dialogs.showLoadingDialog(false,false, BazartcheApp.appContext.getString(R.string.dialog_loading_hint_request), R.drawable.ic_loading_upload);
	}

	@Override
	protected void onPostExecute(Void result) {
		
	}


}
