/*
 * Checks the result of a purchase flow and, if it passes, starts charging the account on the
 * server. A failure shows a toast unless it was a cancel. A success must pass three checks before
 * anything is stored: order id equal to token, developer payload equal to BazartcheApp.publicKey
 * set before launch, and package name equal to this app's. Then the purchase is kept on the
 * activity, paymentInProgress is set, and step 1 of PayRequestTask runs.
 */
package ir.valritec.app.bazartche;

import android.util.Log;
import android.widget.Toast;

import ir.valritec.app.bazartche.billing.BillingResult;
import ir.valritec.app.bazartche.billing.PaymentMethod;
import ir.valritec.app.bazartche.billing.PurchaseListener;

class PayPurchaseListener implements PurchaseListener {

	final ActivityChargeAccountPay activity;

	PayPurchaseListener(ActivityChargeAccountPay activity) {
		this.activity = activity;
	}

	@Override
	public void onPurchaseFinished(BillingResult result,
			PaymentMethod purchase) {

		if (result.isFailure()) {

			Log.i("Log Tag", "Error purchasing: " + result);

			// The check is on the result's text, so a failure whose string contains "cancelled"
			// ends with only the log line.
			if (!result.toString().contains("cancelled")) {

				Toast.makeText(BazartcheApp.appContext,
						R.string.payment_error_in_purchase, Toast.LENGTH_LONG)
						.show();

			}

		} else {

			if (purchase.getOrderId().equals(purchase.getToken())) {
				if (purchase.getDeveloperPayload().equals(
						BazartcheApp.publicKey)
						&& purchase.getPackageName().equals(
								BazartcheApp.appContext.getPackageName())) {

					// This flag is what later lets PayPurchaseFinishListener return a result and
					// close the screen; inventory consumes clear it.
					activity.paymentMethod = purchase;
					activity.paymentInProgress = true;

					// Each known SKU runs the same request and shows a toast with its package
					// title and the success string. For example, bazartche_package2 shows
					// pendingValue2, a space, then payment_success_pay. An unknown SKU still sets
					// the fields above but sends nothing.
					if (purchase.getSku().equals("bazartche_package1")) {
						activity.step = "1";
						new PayRequestTask(activity).execute();

						Toast.makeText(
								BazartcheApp.appContext,
								new StringBuilder()
										.append(activity.pendingValue1)
										.append(" ")
										.append(BazartcheApp.appContext
												.getString(R.string.payment_success_pay))
										.toString(), Toast.LENGTH_SHORT)
								.show();
					} else if (purchase.getSku()
							.equals("bazartche_package2")) {
						activity.step = "1";
						new PayRequestTask(activity).execute();

						Toast.makeText(
								BazartcheApp.appContext,
								new StringBuilder()
										.append(activity.pendingValue2)
										.append(" ")
										.append(BazartcheApp.appContext
												.getString(R.string.payment_success_pay))
										.toString(), Toast.LENGTH_SHORT)
								.show();
					} else if (purchase.getSku()
							.equals("bazartche_package3")) {
						activity.step = "1";
						new PayRequestTask(activity).execute();

						Toast.makeText(
								BazartcheApp.appContext,
								new StringBuilder()
										.append(activity.pendingValue3)
										.append(" ")
										.append(BazartcheApp.appContext
												.getString(R.string.payment_success_pay))
										.toString(), Toast.LENGTH_SHORT)
								.show();
					} else if (purchase.getSku()
							.equals("bazartche_package4")) {
						activity.step = "1";
						new PayRequestTask(activity).execute();

						Toast.makeText(
								BazartcheApp.appContext,
								new StringBuilder()
										.append(activity.pendingValue4)
										.append(" ")
										.append(BazartcheApp.appContext
												.getString(R.string.payment_success_pay))
										.toString(), Toast.LENGTH_SHORT)
								.show();
					}

				} else {
					Toast.makeText(BazartcheApp.appContext,
							R.string.payment_error_notequal_peyload,
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(BazartcheApp.appContext,
						R.string.payment_error_notequal_orderid_and_token,
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
