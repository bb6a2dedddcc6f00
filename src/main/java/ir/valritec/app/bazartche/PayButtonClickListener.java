/*
 * Starts an in-app purchase for one of four packages. Every click first builds a new payload and
 * stores it in BazartcheApp.publicKey, which PayPurchaseListener later compares with the
 * purchase's developer payload. Each button passes its own SKU, its own number, the shared
 * purchase listener and that payload to launchPurchaseFlow.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.billing.PurchaseListener;
import ir.valritec.app.bazartche.libraries.RandomStringGenerator;

class PayButtonClickListener implements View.OnClickListener {

	final ActivityChargeAccountPay activity;
	private final PurchaseListener purchaseListener;

	PayButtonClickListener(ActivityChargeAccountPay activity,
			PurchaseListener listener) {
		this.activity = activity;
		this.purchaseListener = listener;
	}

	@Override
	public void onClick(View v) {

		// new random developer payload, compared again when the purchase finishes
		char[] pass = RandomStringGenerator.generate(8, 8, 2, 2, 2);
		// The char array is joined into a String one character at a time. The payload is replaced
		// even when the clicked id matches no package.
		String payload = "";
		for (char c : pass) {
			payload = payload + c;
		}
		BazartcheApp.publicKey = payload;

		switch (((Button) v).getId()) {

		case R.id.btnPayPkg1:
			// Any exception from launching the flow is logged and shown as a purchase-error toast,
			// and the screen stays as it is.
			try {
				BazartcheApp.billingHelper.launchPurchaseFlow(BazartcheApp.currentActivity,
						"bazartche_package1", 100, purchaseListener,
						BazartcheApp.publicKey);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(BazartcheApp.appContext,
						R.string.payment_error_in_purchase, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btnPayPkg2:
			try {
				BazartcheApp.billingHelper.launchPurchaseFlow(BazartcheApp.currentActivity,
						"bazartche_package2", 200, purchaseListener,
						BazartcheApp.publicKey);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(BazartcheApp.appContext,
						R.string.payment_error_in_purchase, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btnPayPkg3:
			try {
				BazartcheApp.billingHelper.launchPurchaseFlow(BazartcheApp.currentActivity,
						"bazartche_package3", 300, purchaseListener,
						BazartcheApp.publicKey);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(BazartcheApp.appContext,
						R.string.payment_error_in_purchase, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btnPayPkg4:
			try {
				BazartcheApp.billingHelper.launchPurchaseFlow(BazartcheApp.currentActivity,
						"bazartche_package4", 400, purchaseListener,
						BazartcheApp.publicKey);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(BazartcheApp.appContext,
						R.string.payment_error_in_purchase, Toast.LENGTH_SHORT).show();
			}
			break;

		}
	}
}
