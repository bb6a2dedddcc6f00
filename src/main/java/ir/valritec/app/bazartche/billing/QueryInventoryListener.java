/*
 * Called on the main thread; inventory is never null, even when the result is a failure.
 */
package ir.valritec.app.bazartche.billing;

public interface QueryInventoryListener {
	void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
