/*
 * Handles the two buttons of the unfavorite dialog on the product details screen. Delete clears
 * the activity's favorite flag, removes the product from the local favorites table, swaps the
 * icon, shows a toast, dismisses the dialog and finishes the current activity. Close only
 * dismisses the dialog.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

class DeleteFavoriteClickListener implements Button.OnClickListener {
    private final Dialog dialog;
    final ActivityProductDetails activity;

    DeleteFavoriteClickListener(ActivityProductDetails activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        switch (button.getId()) {

            case R.id.btnDelete:
                activity.favorite = false;
                BazartcheApp.database.deleteFavoriteProduct(activity.product.getId());
                activity.favoriteImage.setImageResource(R.drawable.ic_unfavorite);
                Toast.makeText(BazartcheApp.appContext, R.string.activity_favorite_product_dialog_unfavorite_success_delete, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                // The dialog is dismissed before BazartcheApp.currentActivity is finished.
                BazartcheApp.currentActivity.finish();
                break;

            case R.id.btnClose:
                dialog.dismiss();
                break;

        }
    }
}
