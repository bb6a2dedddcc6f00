/*
 * Saves whatever Dialogs last recorded from the two spinners, so the stored place is the one shown
 * when OK is pressed.
 */
package ir.valritec.app.bazartche.controllers;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;

/**
 * Buttons of the location dialog. OK saves the picked state and city as the user's place in the
 * settings, as the products list does once the server accepts a place; close only dismisses.
 */
class LocationDialogListener implements View.OnClickListener {

	private final Dialog dialog;

	LocationDialogListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Any other button skips the save and only reaches dismiss.
		if (view.getId() == R.id.btnOk) {
			BazartcheApp.database.updateSettingStateId(Dialogs.selectedState);
			BazartcheApp.database.updateSettingCityId(Dialogs.selectedCity);
			// Reloaded after both writes, so BazartcheApp.currentSetting carries the new state and
			// city.
			BazartcheApp.currentSetting = BazartcheApp.database.getSetting();
			Toast.makeText(BazartcheApp.appContext, R.string.dialog_place_success_save, Toast.LENGTH_LONG).show();
		}
		dialog.dismiss();
	}
}
