/*
 * Handles the two buttons of the unfavorite dialog. Delete removes the product from the favorites
 * database by its id, resets the icon, shows a toast, dismisses the dialog and finishes the
 * current activity. Close only dismisses the dialog.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

class UnfavoriteDialogClickListener implements View.OnClickListener {
    final ActivityFavoriteProductDetails activity;
    /**
     * The dialog whose buttons this listener serves, which both buttons dismiss.
     */
    private final Dialog dialog;

    UnfavoriteDialogClickListener(ActivityFavoriteProductDetails activityFavoriteProductDetails, Dialog dialog) {
        this.activity = activityFavoriteProductDetails;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (((Button) view).getId()) {
            case R.id.btnDelete:
                // Clears favorited before deleting from the database, the same order
                // FavoriteDetailsClickListener uses when it inserts.
                this.activity.favorited = false;
                BazartcheApp.database.deleteFavoriteProduct(this.activity.product.getId());
                this.activity.favoriteImage.setImageResource(R.drawable.ic_unfavorite);
                Toast.makeText(BazartcheApp.appContext, R.string.activity_favorite_product_dialog_unfavorite_success_delete, Toast.LENGTH_SHORT).show();
                // Dismisses the dialog before the activity is finished.
                this.dialog.dismiss();
                // Closes BazartcheApp.currentActivity after removal, so the details screen is left instead of
                // staying open.
                BazartcheApp.currentActivity.finish();
                return;
            case R.id.btnClose:
                this.dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
