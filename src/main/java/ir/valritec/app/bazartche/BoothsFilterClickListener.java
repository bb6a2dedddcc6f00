/*
 * Sends a click on the booths list's filter button to the activity, which opens the filter dialog.
 * Clicks on any other button id are ignored.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;

class BoothsFilterClickListener implements View.OnClickListener {

	final ActivityBoothsList activity;

	BoothsFilterClickListener(ActivityBoothsList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (((Button) view).getId()) {

		case R.id.btnFilter:
			activity.showFilterDialog();
			break;

		}
	}
}
