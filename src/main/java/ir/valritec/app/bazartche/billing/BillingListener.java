/*
 * Receives the result of startSetup once, on the main thread.
 */
package ir.valritec.app.bazartche.billing;

public interface BillingListener {
	void onSetupFinished(BillingResult result);
}
