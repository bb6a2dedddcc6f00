package ir.valritec.app.bazartche;

import android.app.Activity;
import android.content.Intent;

import ir.valritec.app.bazartche.billing.BillingResult;
import ir.valritec.app.bazartche.billing.PaymentCallback;
import ir.valritec.app.bazartche.billing.PaymentMethod;

/**
 * Ends the pay screen after a finished payment. Only when the result succeeded and
 * paymentInProgress is true does it set RESULT_OK with accountCount under ACCOUNT_COUNT and finish
 * BazartcheApp.currentActivity; otherwise nothing happens.
 */
class PayPurchaseFinishListener implements PaymentCallback {

	final ActivityChargeAccountPay activity;

	PayPurchaseFinishListener(ActivityChargeAccountPay activity) {
		this.activity = activity;
	}

	@Override
	public void onPaymentFinished(PaymentMethod purchase, BillingResult result) {

		if (result.isSuccess() && activity.paymentInProgress) {

			Intent i = new Intent();
			i.putExtra("ACCOUNT_COUNT", activity.accountCount);
			activity.setResult(Activity.RESULT_OK, i);
			BazartcheApp.currentActivity.finish();

		}

	}

}
