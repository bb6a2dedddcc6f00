/*
 * Starts the add screen from BazartcheApp.currentActivity and dismisses nothing itself, so closing
 * the dialog is left to whatever shows it.
 */
package ir.valritec.app.bazartche.controllers;

import android.content.Intent;
import android.view.View;

import ir.valritec.app.bazartche.ActivityProductAdd;
import ir.valritec.app.bazartche.BazartcheApp;

/**
 * Button of the add-first-product dialog: opens the product add screen. The dialog's hint is kept
 * with it; the add screen reads no extras.
 */
class AddProductListener implements View.OnClickListener {

	final String hint;

	AddProductListener(String hint) {
		this.hint = hint;
	}

	@Override
	public void onClick(View view) {
		BazartcheApp.currentActivity.startActivity(new Intent(BazartcheApp.currentActivity, ActivityProductAdd.class));
	}
}
