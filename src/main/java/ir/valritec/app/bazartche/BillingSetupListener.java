package ir.valritec.app.bazartche;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ir.valritec.app.bazartche.billing.QueryInventoryListener;
import ir.valritec.app.bazartche.billing.BillingListener;
import ir.valritec.app.bazartche.billing.BillingResult;

class BillingSetupListener implements BillingListener {
    private final QueryInventoryListener inventoryListener;

    BillingSetupListener(QueryInventoryListener inventoryListener) {
        this.inventoryListener = inventoryListener;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        Log.i("Log Tag", "Setup finished.");
        // A failed setup only writes a log line; no inventory query follows.
        if (!result.isSuccess()) {
            Log.i("Log Tag", "Problem setting up In-app Billing: " + result);
        } else {
            // Setup successful. Query inventory.
            Log.i("Log Tag", "Setup successful. Querying inventory.");
            // Requests details for these four product ids. The query goes through the shared
            // BazartcheApp.billingHelper, and the inventory listener held by this listener is passed as the last
            // argument.
            List<String> moreSkus = new ArrayList();
            moreSkus.add("bazartche_package1");
            moreSkus.add("bazartche_package2");
            moreSkus.add("bazartche_package3");
            moreSkus.add("bazartche_package4");
            BazartcheApp.billingHelper.queryInventory(true, moreSkus, inventoryListener);
        }
    }
}
