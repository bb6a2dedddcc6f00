/*
 * Talks to the store's billing service. startSetup binds to it and reports whether in-app items
 * are supported; until that connection arrives the service is null, and queries and consumes then
 * report -1001. queryInventory and consume run on their own thread against the service captured at
 * call time, and post results back through a main-looper Handler. launchPurchaseFlow runs on the
 * caller's thread and hands the buy screen to an activity, whose result must be passed to
 * handleActivityResult. Every signed purchase is checked with the key given at construction before
 * it becomes a PaymentMethod, and dispose unbinds and drops any pending purchase listener.
 */
package ir.valritec.app.bazartche.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * In-app billing through the store's billing service (version 3): binds to it, lists the
 * products and the owned purchases, buys and consumes. Every purchase is checked against the
 * store's signature with the app's public key; listeners are told on the UI thread.
 */
public class BillingHelper {
	/**
	 * The explicit package on the bind intent limits binding to that one app's service.
	 */
	private static final String BIND_ACTION = "ir.cafebazaar.pardakht.InAppBillingService.BIND";
	private static final String STORE_PACKAGE = "com.farsitel.bazaar";
	/**
	 * Every service call sends this version and the item type "inapp", so only in-app items are
	 * ever queried or bought here.
	 */
	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE = "inapp";

	/**
	 * Application context, so the helper holds no activity; it is used for binding and for the
	 * package name sent with each call.
	 */
	private final Context context;
	private final String base64Key;
	/**
	 * Every listener callback is delivered on the main thread; a bind failure is posted too, so
	 * startSetup never calls its listener from inside itself.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Set on connect and cleared on disconnect or dispose; background work copies it first, so a
	 * later clear does not change a query that is already running.
	 */
	private IInAppBillingService service;
	private ServiceConnection connection;
	/**
	 * Request code and listener of the one purchase in flight; a second launch before the first
	 * result replaces both.
	 */
	private int purchaseRequestCode;
	private PurchaseListener purchaseListener;

	public BillingHelper(Context context, String base64Key) {
		this.context = context.getApplicationContext();
		this.base64Key = base64Key;
	}

	public void startSetup(final BillingListener listener) {
		connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				service = IInAppBillingService.Stub.asInterface(binder);
				BillingResult result;
				try {
					// A null interface gives code 3 (Billing unavailable in BillingResult's
					// table); otherwise the store's isBillingSupported code is wrapped, so 0 means
					// in-app billing works.
					result = service == null ? new BillingResult(3, "Billing service unavailable on device.")
							: new BillingResult(service.isBillingSupported(API_VERSION,
									context.getPackageName(), ITEM_TYPE));
				} catch (RemoteException e) {
					// -1001 lies outside the store's table, so the given text is shown instead.
					result = new BillingResult(-1001, "RemoteException while setting up in-app billing.");
				}
				listener.onSetupFinished(result);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				service = null;
			}
		};
		Intent intent = new Intent(BIND_ACTION).setPackage(STORE_PACKAGE);
		// When bindService returns false no connection callback follows, so the connection is
		// dropped (dispose then skips unbinding) and the failure is posted instead.
		if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
			connection = null;
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onSetupFinished(new BillingResult(3, "Billing service unavailable on device."));
				}
			});
		}
	}

	public void queryInventory(final boolean querySkuDetails, final List<String> moreSkus,
			final QueryInventoryListener listener) {
		// If setup never connected this is null, and the NullPointerException it causes is caught
		// below as a RuntimeException and reported as -1001.
		final IInAppBillingService store = service;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A new inventory on each call; after a failure the listener still gets whatever
				// was added before it.
				final Inventory inventory = new Inventory();
				BillingResult result;
				try {
					result = queryPurchases(store, inventory);
					// Product details are fetched only when asked for and only after the owned
					// purchases were read without error; a failed read keeps its own code.
					if (result.isSuccess() && querySkuDetails && moreSkus != null && !moreSkus.isEmpty()) {
						result = querySkuDetails(store, inventory, moreSkus);
					}
				} catch (RemoteException | JSONException | RuntimeException e) {
					result = new BillingResult(-1001, "Error refreshing inventory: " + e);
				}
				final BillingResult answer = result;
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onQueryInventoryFinished(answer, inventory);
					}
				});
			}
		}).start();
	}

	private BillingResult queryPurchases(IInAppBillingService store, Inventory inventory)
			throws RemoteException, JSONException {
		// No continuation token is passed, so the single list this call returns is all that is
		// read.
		Bundle owned = store.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE, null);
		int response = owned.getInt("RESPONSE_CODE");
		if (response != 0) {
			return new BillingResult(response);
		}
		ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
		// The two lists are parallel: entry i of the data is signed by entry i of the signatures.
		// One bad signature stops the refresh with -1003, and purchases added before it stay in
		// the inventory.
		for (int i = 0; i < data.size(); i++) {
			if (!verify(data.get(i), signatures.get(i))) {
				Log.i("Log Tag", "Purchase signature verification failed: " + data.get(i));
				return new BillingResult(-1003, "Purchase signature verification failed.");
			}
			// Inventory keys purchases by product id, so two purchases of the same sku keep only
			// the later one.
			inventory.add(new PaymentMethod(data.get(i)));
		}
		return new BillingResult(0, "Inventory refresh successful.");
	}

	private BillingResult querySkuDetails(IInAppBillingService store, Inventory inventory, List<String> skus)
			throws RemoteException, JSONException {
		Bundle query = new Bundle();
		query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus));
		Bundle answer = store.getSkuDetails(API_VERSION, context.getPackageName(), ITEM_TYPE, query);
		int response = answer.getInt("RESPONSE_CODE");
		if (response != 0) {
			return new BillingResult(response);
		}
		// A details entry that is not JSON throws JSONException, which queryInventory turns into
		// -1001.
		for (String json : answer.getStringArrayList("DETAILS_LIST")) {
			inventory.add(new SkuDetails(json));
		}
		return new BillingResult(0, "Inventory refresh successful.");
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener,
			String developerPayload) throws RemoteException, IntentSender.SendIntentException {
		// Errors here are thrown to the caller, not reported; PaymentMethod later reads the
		// developer payload back out of the signed purchase data.
		Bundle answer = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE,
				developerPayload);
		int response = answer.getInt("RESPONSE_CODE");
		if (response != 0) {
			// A non-zero code is reported at once and nothing is stored, so no activity result is
			// waited for.
			listener.onPurchaseFinished(new BillingResult(response), null);
			return;
		}
		PendingIntent buyIntent = answer.getParcelable("BUY_INTENT");
		// Stored before the buy screen starts, so handleActivityResult can match its result to
		// this purchase.
		purchaseRequestCode = requestCode;
		purchaseListener = listener;
		activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
	}

	/** Takes the store's answer to a purchase started here; false when the result is not ours. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with another request code, or arriving when no purchase is pending, are left to
		// the caller.
		if (purchaseListener == null || requestCode != purchaseRequestCode) {
			return false;
		}
		PurchaseListener listener = purchaseListener;
		// Cleared before any callback, so each purchase result is delivered once and a repeat with
		// the same code returns false.
		purchaseListener = null;
		if (resultCode != Activity.RESULT_OK) {
			// Any result other than RESULT_OK is reported as code 1, which BillingResult's table
			// reads as User cancelled.
			listener.onPurchaseFinished(new BillingResult(1), null);
			return true;
		}
		// A missing Intent counts as code 6 (Error); a missing RESPONSE_CODE extra defaults to 0
		// and goes on to the signature check. Example: RESULT_OK with data null gives
		// BillingResult(6) with the text Error.
		int response = data == null ? 6 : data.getIntExtra("RESPONSE_CODE", 0);
		if (response != 0) {
			listener.onPurchaseFinished(new BillingResult(response), null);
			return true;
		}
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		// Both extras must be present and must pass verify; otherwise the result is -1003 with no
		// purchase.
		if (purchaseData == null || signature == null || !verify(purchaseData, signature)) {
			listener.onPurchaseFinished(new BillingResult(-1003, "Purchase signature verification failed."), null);
			return true;
		}
		try {
			// Data that is signed but is not JSON gives -1002 instead.
			listener.onPurchaseFinished(new BillingResult(0, "Success"), new PaymentMethod(purchaseData));
		} catch (JSONException e) {
			listener.onPurchaseFinished(new BillingResult(-1002, "Failed to parse purchase data."), null);
		}
		return true;
	}

	public void consume(final PaymentMethod purchase, final PaymentCallback callback) {
		final IInAppBillingService store = service;
		new Thread(new Runnable() {
			@Override
			public void run() {
				BillingResult result;
				try {
					int response = store.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
					// Only response 0 names the sku in its text; any other code takes
					// BillingResult's table text.
					result = response == 0 ? new BillingResult(0, "Successful consume of sku " + purchase.getSku())
							: new BillingResult(response);
				} catch (RemoteException | RuntimeException e) {
					result = new BillingResult(-1001, "Error consuming sku " + purchase.getSku() + ": " + e);
				}
				final BillingResult answer = result;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onPaymentFinished(purchase, answer);
					}
				});
			}
		}).start();
	}

	/**
	 * Unbinds only when a bind succeeded; after this, queries and consumes report -1001 until
	 * startSetup runs again.
	 */
	public void dispose() {
		if (connection != null) {
			context.unbindService(connection);
			connection = null;
		}
		service = null;
		// A purchase result that arrives after dispose makes handleActivityResult return false.
		purchaseListener = null;
	}

	/** Whether the store signed signedData (Base64 SHA1withRSA signature) with the app's key. */
	private boolean verify(String signedData, String signature) {
		try {
			// The key is decoded and parsed on each check; bad Base64 in the key or the signature
			// throws IllegalArgumentException, which is caught and counts as a failed check.
			PublicKey key = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			// The exact UTF-8 bytes of the data string are checked, so the purchase JSON must be
			// passed on unchanged.
			verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return false;
		}
	}
}
