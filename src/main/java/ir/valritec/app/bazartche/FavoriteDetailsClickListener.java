/*
 * Handles clicks on the favorite product details screen. The favorite button adds the product to
 * the local database or opens the removal dialog, and the other buttons open the contact, report
 * or booth screens. The listener keeps no state of its own and only reads and writes the
 * activity's favorited, product and favoriteImage fields.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

class FavoriteDetailsClickListener implements View.OnClickListener {
    final ActivityFavoriteProductDetails activity;

    FavoriteDetailsClickListener(ActivityFavoriteProductDetails activityFavoriteProductDetails) {
        this.activity = activityFavoriteProductDetails;
    }

    @Override
    public void onClick(View view) {
        // Casts the view to Button before reading its id, so this listener may only be attached to
        // Button views.
        switch (((Button) view).getId()) {
            case R.id.btnFavorite:
                // Adding happens at once with no confirmation, while removal goes through the
                // unfavorite dialog, whose listener clears favorited.
                if (!this.activity.favorited) {
                    this.activity.favorited = true;
                    BazartcheApp.database.insertFavoriteProduct(this.activity.product);
                    this.activity.favoriteImage.setImageResource(R.drawable.ic_favorite);
                    return;
                } else if (this.activity.favorited) {
                    this.activity.showUnfavoriteDialog();
                    return;
                } else {
                    return;
                }
            case R.id.btnContactInfo:
                this.activity.showContactInfoDialog();
                return;
            case R.id.btnReport:
                this.activity.showReportDialog();
                return;
            case R.id.btnMoreProducts:
                // The intent is built and started from BazartcheApp.currentActivity, not from
                // this.activity.
                Intent intent = new Intent(BazartcheApp.currentActivity, ActivityBoothDetails.class);
                // Passes the product's booth id as the BOOTH_ID extra.
                intent.putExtra("BOOTH_ID", this.activity.product.getBoothId());
                BazartcheApp.currentActivity.startActivity(intent);
                return;
            default:
                return;
        }
    }
}
