/*
 * purchase is null whenever the result is not a success.
 */
package ir.valritec.app.bazartche.billing;

public interface PurchaseListener {
	void onPurchaseFinished(BillingResult result, PaymentMethod purchase);
}
