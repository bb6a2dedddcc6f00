/*
 * Closes the contact dialog on the back key and replays the entry animation on the contact info
 * layout.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ProductDetailsKeyListener implements Dialog.OnKeyListener {
    private final Dialog dialog;
    final ActivityProductDetails activity;

    ProductDetailsKeyListener(ActivityProductDetails activity, Dialog dialog) {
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
        // Returns true for every key, so the dialog consumes all key events and the back key never
        // reaches its default handling.
        return true;
    }
}
