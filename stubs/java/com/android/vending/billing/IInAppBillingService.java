// Stand-in: the interface of the store's in-app billing service (version 3 shape), as the
// app's BillingHelper calls it. The real store hands a binder from its own process; here the
// binder is the in-process stand-in com.farsitel.bazaar.StoreBillingService.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	abstract class Stub extends Binder implements IInAppBillingService {
		static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

		protected Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/** The service behind a binder that lives in this process, or null. */
		public static IInAppBillingService asInterface(IBinder binder) {
			// A binder from another process gives null here, whereas AIDL-generated stubs wrap it
			// in a proxy.
			return binder == null ? null : (IInAppBillingService) binder.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
