/*
 * Two maps keyed by product id, filled only by BillingHelper through the package-private add
 * methods; a later entry for the same id replaces an earlier one.
 */
package ir.valritec.app.bazartche.billing;

import java.util.HashMap;
import java.util.Map;

/** The products listed and the purchases owned, as the last query found them. */
public class Inventory {
	/**
	 * Looking up an unknown sku returns null from either getter.
	 */
	private final Map<String, SkuDetails> details = new HashMap<String, SkuDetails>();
	private final Map<String, PaymentMethod> purchases = new HashMap<String, PaymentMethod>();

	public SkuDetails getSkuDetails(String sku) {
		return details.get(sku);
	}

	public boolean hasPurchase(String sku) {
		return purchases.containsKey(sku);
	}

	public PaymentMethod getPurchase(String sku) {
		return purchases.get(sku);
	}

	void add(SkuDetails skuDetails) {
		details.put(skuDetails.sku, skuDetails);
	}

	void add(PaymentMethod purchase) {
		purchases.put(purchase.getSku(), purchase);
	}
}
