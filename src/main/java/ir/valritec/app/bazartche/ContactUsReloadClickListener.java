/*
 * Retries the contact-us upload from the reload view. When a connection is reported, it hides that
 * view and starts a new ContactUsUploadTask; otherwise it only shows a toast.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class ContactUsReloadClickListener implements View.OnClickListener {

	final ActivityContactUs activity;
	
	ContactUsReloadClickListener(ActivityContactUs contactUsActivity) {
		activity = contactUsActivity;
	}

	@Override
	public void onClick(View view) {
		switch (((Button) view).getId()) {
		case R.id.btnReload:
			if(!NetworkUtils.isConnected()) {
				Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
			}
			else {
				activity.hideReloadLayout();
				// A fresh task is built on every click because an AsyncTask instance can execute
				// only once.
				new ContactUsUploadTask(activity).execute();
			}
			break;
		}
	}
	
}
