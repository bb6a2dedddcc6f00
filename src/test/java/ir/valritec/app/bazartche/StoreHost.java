/*
 * Wires the in-process StoreBillingService into the Robolectric device so the app can bind to a
 * store and buy through it. register installs the store package and maps the bind intent to a new
 * service, which becomes the instance the static StoreBillingService calls act on. givePurchase
 * pairs one fresh RSA key: its public half goes to BazartcheApp.billingKey and its private half
 * goes to the service to sign the next buy. finishPurchase then plays the store's purchase screen,
 * feeding that screen's extras back into the activity's result.
 */
package ir.valritec.app.bazartche;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.farsitel.bazaar.StoreBillingService;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;

/** Puts the store's billing-service stand-in on the Robolectric device, as a device has the store. */
public class StoreHost {
	static final String STORE_PACKAGE = "com.farsitel.bazaar";

	/** The store installed, and its billing service answering the app's bind intent. */
	public static void register(Application app) {
		PackageInfo store = new PackageInfo();
		store.packageName = STORE_PACKAGE;
		// The package manager now lists the store's package.
		shadowOf(app.getPackageManager()).installPackage(store);
		// Robolectric hands back the service only for an intent equal to this one in action and
		// package, so the app's bind intent must match both.
		Intent bind = new Intent("ir.cafebazaar.pardakht.InAppBillingService.BIND").setPackage(STORE_PACKAGE);
		// Each call builds a new service, replacing the one earlier givePurchase and owns calls
		// reached, along with its paid and owned state.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(STORE_PACKAGE, StoreBillingService.class.getName()), new StoreBillingService(app));
	}

	/**
	 * The user pays for the next buy of sku. The store signs that purchase with a fresh key pair,
	 * whose public half becomes the app's billing key: call it after the key has been fetched and
	 * before ActivityChargeAccountPay is created.
	 */
	public static void givePurchase(String sku) throws GeneralSecurityException {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A 2048-bit key, used by the service with SHA1withRSA.
		generator.initialize(2048);
		KeyPair pair = generator.generateKeyPair();
		// getEncoded gives the X.509 form of the public key, Base64 with padding; this replaces
		// whatever billing key the app held.
		BazartcheApp.billingKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
		StoreBillingService.givePurchase(sku, pair.getPrivate());
	}

	/** The store's purchase screen, started by the buy, answers the activity with its purchase. */
	public static void finishPurchase(Activity activity) {
		// Needs a buy to have been started with startIntentSenderForResult; with none, request is
		// null and the next line throws NullPointerException.
		ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
		// Robolectric's IntentSender carries the PendingIntent the service made, and
		// getSavedIntent returns the screen intent holding RESPONSE_CODE, INAPP_PURCHASE_DATA and
		// INAPP_DATA_SIGNATURE.
		Intent screen = shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent();
		// The extras are copied into a new intent and sent with the request's own code, so the
		// activity matches the result to its buy.
		shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, new Intent().putExtras(screen));
	}
}
