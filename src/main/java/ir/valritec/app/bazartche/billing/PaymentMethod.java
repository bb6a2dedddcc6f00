/*
 * Each field is read with optString, so a key missing from the JSON gives an empty string rather
 * than an error; only text that is not a JSON object throws.
 */
package ir.valritec.app.bazartche.billing;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase, read from the purchase data that the store signed. */
public class PaymentMethod {
	private final String orderId;
	private final String packageName;
	private final String sku;
	private final String developerPayload;
	private final String token;

	/**
	 * purchaseToken is what BillingHelper.consume sends to the store, and productId becomes the
	 * sku that keys Inventory.
	 */
	PaymentMethod(String purchaseData) throws JSONException {
		JSONObject o = new JSONObject(purchaseData);
		this.orderId = o.optString("orderId");
		this.packageName = o.optString("packageName");
		this.sku = o.optString("productId");
		this.developerPayload = o.optString("developerPayload");
		this.token = o.optString("purchaseToken");
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getToken() {
		return token;
	}
}
