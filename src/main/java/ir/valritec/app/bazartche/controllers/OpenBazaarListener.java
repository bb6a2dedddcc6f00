/*
 * Sends a view intent for this app's page to the store app by package, then dismisses the dialog
 * it was built with.
 */
package ir.valritec.app.bazartche.controllers;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ir.valritec.app.bazartche.BazartcheApp;

/**
 * Button of the dialog shown when the store's billing can't be reached: opens this app's page in
 * the store app and closes the dialog.
 */
class OpenBazaarListener implements View.OnClickListener {

	private final Dialog dialog;

	OpenBazaarListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		Intent bazaarIntent = new Intent(Intent.ACTION_VIEW)
				.setData(Uri.parse("bazaar://details?id=ir.valritec.app.bazartche"));
		// Setting the package leaves no other app to handle the link.
		bazaarIntent.setPackage("com.farsitel.bazaar");
		BazartcheApp.currentActivity.startActivity(bazaarIntent);
		dialog.dismiss();
	}
}
