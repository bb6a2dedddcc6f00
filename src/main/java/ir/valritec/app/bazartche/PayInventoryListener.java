/*
 * Fills the pay screen once the billing inventory query returns. On failure it closes the loading
 * dialog and offers to open the store. On success it shows all four package rows and fills their
 * title, description and price from the SKU details. It also keeps the titles in pendingValue1..4
 * for PayPurchaseListener's toast and consumes any of the four SKUs the inventory already holds.
 */
package ir.valritec.app.bazartche;

import android.util.Log;
import android.view.View;

import ir.valritec.app.bazartche.billing.BillingResult;
import ir.valritec.app.bazartche.billing.Inventory;
import ir.valritec.app.bazartche.billing.QueryInventoryListener;
import ir.valritec.app.bazartche.controllers.Dialogs;

class PayInventoryListener implements QueryInventoryListener {

	final ActivityChargeAccountPay activity;

	PayInventoryListener(ActivityChargeAccountPay activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryInventoryFinished(BillingResult result,
			Inventory inventory) {

		Log.i("Log Tag", "Query inventory finished.");

		if (result.isFailure()) {

			Log.i("Log Tag", "Failed to query inventory : " + result);
			Dialogs.dismissLoadingDialog();
			Dialogs.showOpenBazaarDialog();

		} else {

			Log.i("Log Tag", "Query inventory was successful.");

			activity.pkg1HolderLayout.setVisibility(View.VISIBLE);
			activity.pkg2HolderLayout.setVisibility(View.VISIBLE);
			activity.pkg3HolderLayout.setVisibility(View.VISIBLE);
			activity.pkg4HolderLayout.setVisibility(View.VISIBLE);

			// The titles are kept on the activity as well as shown, because PayPurchaseListener
			// builds its success toast from them.
			activity.pendingValue1 = inventory.getSkuDetails(
					"bazartche_package1").getTitle();
			activity.pendingValue2 = inventory.getSkuDetails(
					"bazartche_package2").getTitle();
			activity.pendingValue3 = inventory.getSkuDetails(
					"bazartche_package3").getTitle();
			activity.pendingValue4 = inventory.getSkuDetails(
					"bazartche_package4").getTitle();

			activity.pkg1TitleView.setText(activity.pendingValue1);
			activity.pkg2TitleView.setText(activity.pendingValue2);
			activity.pkg3TitleView.setText(activity.pendingValue3);
			activity.pkg4TitleView.setText(activity.pendingValue4);

			activity.pkg1DescView.setText(
					inventory.getSkuDetails("bazartche_package1")
							.getDescription());
			activity.pkg2DescView.setText(
					inventory.getSkuDetails("bazartche_package2")
							.getDescription());
			activity.pkg3DescView.setText(
					inventory.getSkuDetails("bazartche_package3")
							.getDescription());
			activity.pkg4DescView.setText(
					inventory.getSkuDetails("bazartche_package4")
							.getDescription());

			activity.pkg1PriceView.setText(
					inventory.getSkuDetails("bazartche_package1").getPrice());
			activity.pkg2PriceView.setText(
					inventory.getSkuDetails("bazartche_package2").getPrice());
			activity.pkg3PriceView.setText(
					inventory.getSkuDetails("bazartche_package3").getPrice());
			activity.pricePkg4View.setText(
					inventory.getSkuDetails("bazartche_package4").getPrice());

			// Each owned SKU is consumed after paymentInProgress is set to false.
			// PayPurchaseFinishListener closes the screen only when that flag is true, so it does
			// nothing for a consume started here if it is the activity's paymentCallback. When
			// several SKUs are owned, each gets its own consume call.
			if (inventory.hasPurchase("bazartche_package1")) {
				activity.paymentInProgress = false;
				BazartcheApp.billingHelper.consume(
						inventory.getPurchase("bazartche_package1"),
						activity.paymentCallback);

			}
			if (inventory.hasPurchase("bazartche_package2")) {
				activity.paymentInProgress = false;
				BazartcheApp.billingHelper.consume(
						inventory.getPurchase("bazartche_package2"),
						activity.paymentCallback);

			}
			if (inventory.hasPurchase("bazartche_package3")) {
				activity.paymentInProgress = false;
				BazartcheApp.billingHelper.consume(
						inventory.getPurchase("bazartche_package3"),
						activity.paymentCallback);

			}
			if (inventory.hasPurchase("bazartche_package4")) {
				activity.paymentInProgress = false;
				BazartcheApp.billingHelper.consume(
						inventory.getPurchase("bazartche_package4"),
						activity.paymentCallback);

			}

			// The dialog is dismissed last, so it stays up while the views are filled and the
			// consumes are started.
			Dialogs.dismissLoadingDialog();

		}
	}
}
