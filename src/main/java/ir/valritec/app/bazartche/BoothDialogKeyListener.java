/*
 * Closes the booth contact dialog on the back key and plays the same entry-from-left animation on
 * the contact info layout as the close button.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class BoothDialogKeyListener implements DialogInterface.OnKeyListener {
    final ActivityBoothDetails activity;
    private final Dialog dialog;

    BoothDialogKeyListener(ActivityBoothDetails activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            Animation animation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_entry_from_left);
            activity.contactInfoLayout.setAnimation(animation);
        }
        // Returning true for every key, not just back, marks each key event as handled.
        return true;
    }
}
