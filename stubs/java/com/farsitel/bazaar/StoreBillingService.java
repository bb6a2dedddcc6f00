// Stand-in for the store's in-app billing service (the binder the store app hands out for
// "ir.cafebazaar.pardakht.InAppBillingService.BIND"); the service itself is not rebuilt.
// It answers unpaid: billing is supported, the four products are listed, nothing is owned, and
// a buy ends "user cancelled". Only a test's own call to givePurchase(...) makes the next buy of
// a product paid; that purchase is signed with the key the test hands in, as the store signs
// with the developer's key, so the app's signature check stays in force.
// The host registers it for the bind intent (src/test/.../StoreHost.register).
package com.farsitel.bazaar;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreBillingService extends IInAppBillingService.Stub {

	// The developer's products as listed in the store: id, title, description, price.
	private static final String[][] PRODUCTS = {
			{ "bazartche_package1", "5 credits", "Adds 5 credits to the account", "5,000 Rials" },
			{ "bazartche_package2", "10 credits", "Adds 10 credits to the account", "9,000 Rials" },
			{ "bazartche_package3", "20 credits", "Adds 20 credits to the account", "17,000 Rials" },
			{ "bazartche_package4", "50 credits", "Adds 50 credits to the account", "40,000 Rials" } };

	private static StoreBillingService current;

	private final Context context;
	private final Map<String, PrivateKey> paid = new HashMap<>();
	// sku -> { purchase token, purchase data, signature }
	private final Map<String, String[]> owned = new LinkedHashMap<>();
	private int orders;

	public StoreBillingService(Context context) {
		this.context = context;
		current = this;
	}

	/** Test only: the next buy of sku is paid, its purchase signed with signingKey. */
	public static synchronized void givePurchase(String sku, PrivateKey signingKey) {
		current.paid.put(sku, signingKey);
	}

	/** Whether the user owns sku (bought and not yet consumed). */
	public static synchronized boolean owns(String sku) {
		return current.owned.containsKey(sku);
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		Bundle answer = new Bundle();
		ArrayList<String> ids = skusBundle.getStringArrayList("ITEM_ID_LIST");
		if (ids == null) {
			answer.putInt("RESPONSE_CODE", 5);
			return answer;
		}
		ArrayList<String> details = new ArrayList<>();
		try {
			for (String[] p : PRODUCTS) {
				if (ids.contains(p[0])) {
					details.add(new JSONObject().put("productId", p[0]).put("type", "inapp")
							.put("title", p[1]).put("description", p[2]).put("price", p[3]).toString());
				}
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		answer.putInt("RESPONSE_CODE", 0);
		answer.putStringArrayList("DETAILS_LIST", details);
		return answer;
	}

	@Override
	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Bundle answer = new Bundle();
		if (owned.containsKey(sku)) {
			answer.putInt("RESPONSE_CODE", 7); // item already owned
			return answer;
		}
		PrivateKey key = paid.remove(sku);
		if (key == null) {
			// Here getBuyIntent itself reports a cancel; in the version 3 billing API, the buy
			// intent is handed out and a cancel comes back later as the purchase screen's result.
			answer.putInt("RESPONSE_CODE", 1); // the user does not pay: cancelled
			return answer;
		}
		String token = UUID.randomUUID().toString();
		String data;
		String signature;
		try {
			data = new JSONObject().put("orderId", token).put("packageName", packageName)
					.put("productId", sku).put("purchaseTime", System.currentTimeMillis())
					.put("purchaseState", 0).put("developerPayload", developerPayload)
					.put("purchaseToken", token).toString();
			Signature signer = Signature.getInstance("SHA1withRSA");
			signer.initSign(key);
			signer.update(data.getBytes(StandardCharsets.UTF_8));
			signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
		} catch (JSONException | GeneralSecurityException e) {
			answer.putInt("RESPONSE_CODE", 6);
			return answer;
		}
		// Ownership starts as soon as the buy intent is made, before any screen answers; the
		// version 3 API records a purchase only once the user completes it.
		owned.put(sku, new String[] { token, data, signature });
		// The store's purchase screen: it answers its caller with these extras.
		Intent screen = new Intent().setPackage("com.farsitel.bazaar")
				.putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", data)
				.putExtra("INAPP_DATA_SIGNATURE", signature);
		answer.putInt("RESPONSE_CODE", 0);
		answer.putParcelable("BUY_INTENT",
				PendingIntent.getActivity(context, ++orders, screen, PendingIntent.FLAG_IMMUTABLE));
		return answer;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type,
			String continuationToken) {
		ArrayList<String> skus = new ArrayList<>();
		ArrayList<String> data = new ArrayList<>();
		ArrayList<String> signatures = new ArrayList<>();
		for (Map.Entry<String, String[]> e : owned.entrySet()) {
			skus.add(e.getKey());
			data.add(e.getValue()[1]);
			signatures.add(e.getValue()[2]);
		}
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return answer;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		for (Map.Entry<String, String[]> e : owned.entrySet()) {
			if (e.getValue()[0].equals(purchaseToken)) {
				owned.remove(e.getKey());
				return 0;
			}
		}
		return 8; // item not owned
	}
}
