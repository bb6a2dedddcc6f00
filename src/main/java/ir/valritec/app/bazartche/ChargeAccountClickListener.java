/*
 * Handles the charge-account screen's buttons: paying, switching between the pay layout and the
 * discount-code form, sending a discount code, and the install hint. Server work goes through
 * ChargeAccountRequestTask. The activity's step field must be set before execute, because the
 * runnable reads it when it runs.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.EditTextHelper;
import ir.valritec.app.bazartche.libraries.NetworkUtils;

class ChargeAccountClickListener implements View.OnClickListener {

	final ActivityChargeAccount activity;

	ChargeAccountClickListener(ActivityChargeAccount activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (((Button) view).getId()) {

		case R.id.btnGoPay:

			// When the billing key is empty, the user is told and step 3 fetches the payment key;
			// the pay screen is not opened.
			if (BazartcheApp.billingKey.equals("")) {

				Toast.makeText(
						BazartcheApp.appContext,
						R.string.payment_error_in_payment_key,
						Toast.LENGTH_SHORT).show();

				activity.step = "3";
				new ChargeAccountRequestTask(activity).execute();

			} else {

				if (EditTextHelper
						.isPackageInstalled("com.farsitel.bazaar")) {

					// The pay screen starts only when the store app package is installed. Its
					// result returns to this activity under request code 16.
					Intent goPay = new Intent(BazartcheApp.currentActivity,
							ActivityChargeAccountPay.class);
					activity.startActivityForResult(goPay, 16);

				} else {
					
					Toast.makeText(BazartcheApp.appContext, R.string.payment_bazar_is_not_installed, Toast.LENGTH_LONG).show();
					activity.installBazaarLayout.setVisibility(View.VISIBLE);
					
				}

			}

			break;

		case R.id.btnGoDiscountCode:
			// discountCodeShown records which of the two layouts is visible. Cancel below undoes
			// these three steps exactly.
			activity.discountCodeShown = true;
			activity.goLayout.setVisibility(View.GONE);
			activity.discountCodeLayout.setVisibility(View.VISIBLE);
			break;

		case R.id.btnCancel:
			activity.discountCodeShown = false;
			activity.goLayout.setVisibility(View.VISIBLE);
			activity.discountCodeLayout.setVisibility(View.GONE);
			break;

		case R.id.btnSend:

			// Connectivity is checked before the field, so when offline the empty-field message
			// never appears.
			if (NetworkUtils.isConnected()) {

				if (!activity.discountCodeEdit.getText().toString().equals("")) {

					activity.hideKeyboard();
					activity.step = "1";
					new ChargeAccountRequestTask(activity).execute();

				} else {
					Toast.makeText(BazartcheApp.appContext, R.string.activity_charge_account_error_empty, Toast.LENGTH_SHORT).show();
				}

			} else {

				Toast.makeText(BazartcheApp.appContext,
						R.string.internet_disconnect, Toast.LENGTH_SHORT)
						.show();

			}

			break;
			
		case R.id.btnInstallBazaar:			
			// The install hint layout is hidden as soon as the page is opened.
			EditTextHelper.openUrl("http://www.cafebazaar.ir");
			activity.installBazaarLayout.setVisibility(View.GONE);			
			break;

		}
	}
}
