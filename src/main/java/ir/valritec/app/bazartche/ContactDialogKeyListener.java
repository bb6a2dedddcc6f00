/*
 * Closes the event contact dialog on the back key, the same way the close button in
 * ContactDialogClickListener does: it dismisses the dialog, then replays the entry animation on
 * layContactInfo.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ContactDialogKeyListener implements DialogInterface.OnKeyListener {
    final ActivityEventDetails activity;
    private final Dialog dialog;

    ContactDialogKeyListener(ActivityEventDetails activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Back key
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog.dismiss();
            Animation animation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_entry_from_left);
            this.activity.layContactInfo.setAnimation(animation);
        }
        // Returning true marks every key event as handled, including keys other than back, so none
        // of them reaches the dialog's default handling.
        return true;
    }
}
