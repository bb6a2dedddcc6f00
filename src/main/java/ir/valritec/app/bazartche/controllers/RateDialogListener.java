/*
 * Either button closes the dialog and finishes the current activity, so the dialog is the last
 * step of leaving; only OK records the rated flag before opening the page.
 */
package ir.valritec.app.bazartche.controllers;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;

/**
 * Buttons of the rate dialog shown when the user leaves the products list. OK opens the store page
 * to rate the app and marks it rated ("2"), so leaving no longer asks; cancel just leaves.
 */
class RateDialogListener implements View.OnClickListener {

	private final Dialog dialog;

	RateDialogListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btnOk) {
			// Saved before the page is opened, so the flag is already stored whether or not that
			// page can be shown.
			BazartcheApp.database.updateSettingHelpMain("2");
			Intent rateIntent = new Intent(Intent.ACTION_EDIT, Uri.parse("http://cafebazaar.ir/app/?id=ir.valritec.app.bazartche"));
			BazartcheApp.currentActivity.startActivity(rateIntent);
		}
		dialog.dismiss();
		// Finishing after startActivity leaves the rate page on top.
		BazartcheApp.currentActivity.finish();
	}
}
