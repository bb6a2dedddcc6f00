/*
 * Handles the two buttons of a dialog shown over the product-add screen. Close dismisses the
 * dialog and finishes the current activity. Charge opens ActivityChargeAccount and finishes the
 * current activity, so going back from the charge screen does not return to it.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

class ProductAddDialogListener implements View.OnClickListener {

    private final ActivityProductAdd activity;

    private final Dialog dialog;

    ProductAddDialogListener(ActivityProductAdd activity, Dialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        switch (((Button) view).getId()) {
            case R.id.btnClose:
                dialog.dismiss();
                BazartcheApp.currentActivity.finish();
                break;
            case R.id.btnCharge:
                Intent intent = new Intent(BazartcheApp.currentActivity, ActivityChargeAccount.class);
                BazartcheApp.currentActivity.startActivity(intent);
                BazartcheApp.currentActivity.finish();
                break;
        }
    }
}
