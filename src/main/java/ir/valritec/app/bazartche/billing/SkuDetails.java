/*
 * Listing of one product, read from a single JSON entry of the store's details list; keys missing
 * from that entry become empty strings.
 */
package ir.valritec.app.bazartche.billing;

import org.json.JSONException;
import org.json.JSONObject;

/** A product as the store lists it. */
public class SkuDetails {
	/**
	 * Package-private so Inventory can key its map on it; it holds the entry's productId.
	 */
	final String sku;
	private final String title;
	private final String description;
	private final String price;

	SkuDetails(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		this.sku = o.optString("productId");
		this.title = o.optString("title");
		this.description = o.optString("description");
		this.price = o.optString("price");
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getPrice() {
		return price;
	}
}
