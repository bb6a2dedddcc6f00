package ir.valritec.app.bazartche.adapter;

import android.content.Intent;
import android.view.View;

import ir.valritec.app.bazartche.ActivityBoothDetails;
import ir.valritec.app.bazartche.ActivityEventDetails;
import ir.valritec.app.bazartche.ActivityProductDetails;
import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.items.Order;

/**
 * Opens a detail screen for a search result, choosing the screen from the result's type
 * code.
 */
class SlidingMenuClickListener implements View.OnClickListener {
    final BoothViewHolder owner;
    private final Order result;

    SlidingMenuClickListener(BoothViewHolder owner, Order result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(View view) {
        // "1" opens product details, "2" booth details and "3" event details, each keyed by the
        // result id. Any other code does nothing.
        if (result.getType().equals("1")) {
            Intent intent = new Intent(BazartcheApp.currentActivity, ActivityProductDetails.class);
            intent.putExtra("PRODUCT_ID", result.getId());
            BazartcheApp.currentActivity.startActivity(intent);
        } else if (result.getType().equals("2")) {
            Intent intent = new Intent(BazartcheApp.currentActivity, ActivityBoothDetails.class);
            intent.putExtra("BOOTH_ID", result.getId());
            BazartcheApp.currentActivity.startActivity(intent);
        } else if (result.getType().equals("3")) {
            Intent intent = new Intent(BazartcheApp.currentActivity, ActivityEventDetails.class);
            intent.putExtra("EVENT_ID", result.getId());
            BazartcheApp.currentActivity.startActivity(intent);
        }
    }

}
