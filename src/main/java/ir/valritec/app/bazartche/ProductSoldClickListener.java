/*
 * Drives the delete dialog on the product details screen. Three reason buttons work as a radio
 * group over the activity's deleteSold, deleteSoldOther and deleteNotSold flags and the matching
 * checkbox images. Each sets deleteReason to its code. Delete starts a ProductDetailsLoadTask once
 * its checks pass, and close dismisses the dialog.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class ProductSoldClickListener implements Button.OnClickListener {
    /**
     * One checkbox image per reason; every selection redraws all three.
     */
    private final ImageView soldCheckbox;
    private final ImageView otherSoldCheckbox;
    private final ImageView notSoldCheckbox;
    private final Dialog dialog;
    /**
     * The reason flags and deleteReason live on the activity, so the last choice remains in its
     * fields after the dialog closes.
     */
    final ActivityProductDetails activity;

    ProductSoldClickListener(ActivityProductDetails activity, ImageView soldCheckbox, ImageView otherSoldCheckbox, ImageView notSoldCheckbox, Dialog dialog) {
        this.activity = activity;
        this.soldCheckbox = soldCheckbox;
        this.otherSoldCheckbox = otherSoldCheckbox;
        this.notSoldCheckbox = notSoldCheckbox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        switch (button.getId()) {
            case R.id.btnClose:
                dialog.dismiss();
                break;
            case R.id.btnBazartSold:
                // A tap on the reason already chosen is ignored, because its flag is already true.
                if (!activity.deleteSold) {
                    // Codes: btnBazartSold "1", btnOtherSold "2", btnNotSold "3". deleteReason
                    // holds the code of the last chosen button.
                    activity.deleteReason = "1";
                    activity.deleteSold = true;
                    activity.deleteSoldOther = false;
                    activity.deleteNotSold = false;
                    // Setting all three images leaves exactly one checked box, matching the single
                    // true flag.
                    soldCheckbox.setImageResource(R.drawable.checkbox_on);
                    otherSoldCheckbox.setImageResource(R.drawable.checkbox_off);
                    notSoldCheckbox.setImageResource(R.drawable.checkbox_off);
                }
                break;
            case R.id.btnOtherSold:
                if (!activity.deleteSoldOther) {
                    activity.deleteReason = "2";
                    activity.deleteSold = false;
                    activity.deleteSoldOther = true;
                    activity.deleteNotSold = false;
                    soldCheckbox.setImageResource(R.drawable.checkbox_off);
                    otherSoldCheckbox.setImageResource(R.drawable.checkbox_on);
                    notSoldCheckbox.setImageResource(R.drawable.checkbox_off);
                }
                break;
            case R.id.btnNotSold:
                if (!activity.deleteNotSold) {
                    activity.deleteReason = "3";
                    activity.deleteSold = false;
                    activity.deleteSoldOther = false;
                    activity.deleteNotSold = true;
                    soldCheckbox.setImageResource(R.drawable.checkbox_off);
                    otherSoldCheckbox.setImageResource(R.drawable.checkbox_off);
                    notSoldCheckbox.setImageResource(R.drawable.checkbox_on);
                }
                break;
            case R.id.btnDelete:
                // Offline, the tap does nothing and the dialog stays open. Delete needs
                // BazartcheApp.userBoothId to equal the product's booth id. requestType "4" is set
                // before the task is created. No reason is required, so deleteReason may hold an
                // earlier value.
                if (NetworkUtils.isConnected()) {
                    // On a mismatch only a toast appears and the dialog stays open.
                    if (BazartcheApp.userBoothId.equals(activity.product.getBoothId())) {
                        activity.requestType = "4";
                        new ProductDetailsLoadTask(activity).execute();
                        // Dismissed after the task starts, so a failed check above keeps the
                        // dialog open for another try.
                        dialog.dismiss();
                    } else {
                        Toast.makeText(BazartcheApp.appContext, R.string.activity_product_details_error_delete_not_access, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
    }
}
