/*
 * Opens ActivityBoothDetails for one booth when its row is tapped, passing the booth's id under
 * the extra key BOOTH_ID.
 */
package ir.valritec.app.bazartche.adapter;

import android.content.Intent;
import android.view.View;

import ir.valritec.app.bazartche.ActivityBoothDetails;
import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.items.ProductDetails;

class BoothClickListener implements View.OnClickListener {
    final BoothsListViewHolder holder;
    private final ProductDetails booth;

    BoothClickListener(BoothsListViewHolder holder, ProductDetails booth) {
        this.holder = holder;
        this.booth = booth;
    }

    @Override
    public void onClick(View view) {
        // The screen is started from BazartcheApp.currentActivity, so that field must point to a
        // running activity when the click arrives.
        Intent intent = new Intent(BazartcheApp.currentActivity, ActivityBoothDetails.class);
        intent.putExtra("BOOTH_ID", booth.getId());
        BazartcheApp.currentActivity.startActivity(intent);
    }

}
