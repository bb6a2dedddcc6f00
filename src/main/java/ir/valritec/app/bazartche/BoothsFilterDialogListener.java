/*
 * Handles every button in the booths filter dialog. It keeps the activity's three scope flags
 * (allSelected, stateSelected, citySelected) mutually exclusive, and each flag's checkbox image
 * matches it. OK and Cancel both restart loading from the first page. They zero pageOffset, clear
 * booths, set the filter icon, dismiss the dialog and set the activity mode. Only after that do
 * they build a BoothsLoadTask, which copies the mode when it is constructed.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

class BoothsFilterDialogListener implements View.OnClickListener {

	final ActivityBoothsList activity;
	private final Dialog dialog;

	BoothsFilterDialogListener(ActivityBoothsList activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		switch (((Button) view).getId()) {

		case R.id.btnCountry:
			// Tapping the scope that is already chosen changes nothing. Any other tap leaves
			// exactly one flag true, and only its checkbox shows as on.
			if (!activity.allSelected) {
				activity.allSelected = true;
				activity.stateSelected = false;
				activity.citySelected = false;

				activity.countryCheck.setImageResource(R.drawable.checkbox_on);
				activity.stateCheck.setImageResource(R.drawable.checkbox_off);
				activity.cityCheck.setImageResource(R.drawable.checkbox_off);
			}
			break;

		case R.id.btnState:
			if (!activity.stateSelected) {
				activity.allSelected = false;
				activity.stateSelected = true;
				activity.citySelected = false;

				activity.countryCheck.setImageResource(R.drawable.checkbox_off);
				activity.stateCheck.setImageResource(R.drawable.checkbox_on);
				activity.cityCheck.setImageResource(R.drawable.checkbox_off);
			}
			break;

		case R.id.btnCity:
			if (!activity.citySelected) {
				activity.allSelected = false;
				activity.stateSelected = false;
				activity.citySelected = true;

				activity.countryCheck.setImageResource(R.drawable.checkbox_off);
				activity.stateCheck.setImageResource(R.drawable.checkbox_off);
				activity.cityCheck.setImageResource(R.drawable.checkbox_on);
			}
			break;

		case R.id.btnOk:
			activity.pageOffset = 0;
			activity.boothsLoading = true;
			activity.booths.clear();
			activity.filterApplied = true;
			activity.filterImage.setImageResource(R.drawable.ic_filter_on);
			dialog.dismiss();
			// The mode must be set before the task is built, because BoothsLoadTask reads
			// activity.mode in its constructor. Mode 2 makes the runnable call
			// fetchFilteredBooths.
			activity.mode = "2";
			new BoothsLoadTask(activity).execute();
			break;

		case R.id.btnCancel:
			activity.pageOffset = 0;
			activity.boothsLoading = true;
			activity.booths.clear();
			// Cancel also puts the flags back to the all-selected state, and mode 1 then loads the
			// unfiltered list.
			activity.allSelected = true;
			activity.stateSelected = false;
			activity.citySelected = false;
			activity.filterApplied = false;
			activity.filterImage.setImageResource(R.drawable.ic_filter_off);
			dialog.dismiss();
			activity.mode = "1";
			new BoothsLoadTask(activity).execute();
			break;

		case R.id.btnClose:
			dialog.dismiss();
			break;

		}

	}
}
