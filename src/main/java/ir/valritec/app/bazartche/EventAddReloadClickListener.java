/*
 * Retries the add-event request from the reload view. When a connection is reported, it hides that
 * view and starts a new AddEventLoadTask; otherwise it shows a toast.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class EventAddReloadClickListener implements View.OnClickListener {

	final ActivityEventAdd activity;
	
	EventAddReloadClickListener(ActivityEventAdd eventAddActivity) {
		activity = eventAddActivity;
	}

	@Override
	public void onClick(View view) {
		switch (((Button) view).getId()) {
		case R.id.btnReload:
			if(!NetworkUtils.isConnected()) {
				Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
			}
			else {
				activity.hideReloadView();
				// A new task is created on each retry because an AsyncTask instance cannot be
				// executed twice.
				new AddEventLoadTask(activity).execute();
			}
			break;
		}
	}

}
