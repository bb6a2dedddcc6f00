/*
 * Called on the main thread with the purchase that was passed to consume and the result of
 * consuming it.
 */
package ir.valritec.app.bazartche.billing;

/** Told when a purchase has been consumed (or failed to be). */
public interface PaymentCallback {
	void onPaymentFinished(PaymentMethod purchase, BillingResult result);
}
