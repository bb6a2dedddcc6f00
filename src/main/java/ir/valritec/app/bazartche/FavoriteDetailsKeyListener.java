/*
 * Key listener for the favorite details contact dialog that makes the back key dismiss the dialog
 * and replay the entry animation on activity.contactInfoLayout.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class FavoriteDetailsKeyListener implements DialogInterface.OnKeyListener {
    final ActivityFavoriteProductDetails activity;
    /**
     * The dialog this listener is attached to. It is dismissed directly rather than through the
     * dialogInterface argument.
     */
    private final Dialog dialog;

    FavoriteDetailsKeyListener(ActivityFavoriteProductDetails activityFavoriteProductDetails, Dialog dialog) {
        this.activity = activityFavoriteProductDetails;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Back key
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Mirrors the close button in FavoriteDetailsContactClickListener.
            this.dialog.dismiss();
            // The animation is attached after the dismiss, in the same order the close button
            // uses.
            Animation anim = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_entry_from_left);
            this.activity.contactInfoLayout.setAnimation(anim);
        }
        // Returns true for every key, so all key events are consumed and back is the only one with
        // an effect.
        return true;
    }
}
