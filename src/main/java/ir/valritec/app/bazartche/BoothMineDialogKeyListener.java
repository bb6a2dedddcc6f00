/*
 * Closes the booth contact dialog on the back key and sets the same entry animation on the contact
 * info layout that the dialog's close button uses.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class BoothMineDialogKeyListener implements DialogInterface.OnKeyListener {
    final ActivityBoothMine activity;
    private final Dialog dialog;

    BoothMineDialogKeyListener(ActivityBoothMine activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog.dismiss();
            Animation animation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_entry_from_left);
            activity.contactInfoLayout.setAnimation(animation);
        }

        // Returning true marks every key as handled, keys other than back included, so the dialog
        // applies none of its own key handling.
        return true;
    }

}
