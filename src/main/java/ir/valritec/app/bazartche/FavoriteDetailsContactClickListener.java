/*
 * Click handler for the contact dialog on the favorite product details screen. It dispatches on
 * the clicked Button's id and reads the contact details from activity.product. SMS, email and call
 * each launch an external app through an intent. Close dismisses the dialog and replays the entry
 * animation on activity.contactInfoLayout, which FavoriteDetailsKeyListener also does for the back
 * key.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

/**
 * Buttons of the contact dialog. SMS and call use product.getMobile() as the number, and
 * email uses product.getEmail() as the address.
 */
class FavoriteDetailsContactClickListener implements View.OnClickListener {
    final ActivityFavoriteProductDetails activity;
    /**
     * The dialog these buttons sit in; only the close button dismisses it.
     */
    private final Dialog dialog;

    FavoriteDetailsContactClickListener(ActivityFavoriteProductDetails activityFavoriteProductDetails, Dialog dialog) {
        this.activity = activityFavoriteProductDetails;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (((Button) view).getId()) {
            case R.id.btnSms:
                // An empty value skips the SMS intent and leaves the dialog open.
                if (!this.activity.product.getMobile().equals("")) {
                    // A mobile of 12345 gives the URI smsto:12345, and the same number also goes
                    // into the address extra.
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + this.activity.product.getMobile()));
                    smsIntent.putExtra("address", this.activity.product.getMobile());
                    smsIntent.putExtra("sms_body", "");
                    smsIntent.setType("vnd.android-dir/mms-sms");
                    // SMS is started from BazartcheApp.currentActivity, while email and call are
                    // started from this.activity.
                    BazartcheApp.currentActivity.startActivity(smsIntent);
                    return;
                }
                return;
            case R.id.btnEmail:
                // Same rule for email: an empty getEmail() does nothing.
                if (!this.activity.product.getEmail().equals("")) {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("text/plain");
                    // EXTRA_EMAIL takes an array, so the single address is wrapped in a
                    // one-element array.
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{this.activity.product.getEmail()});
                    // The subject is built as the pre string, then the product title, then the
                    // post string.
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, BazartcheApp.appContext.getString(R.string.activity_product_details_dialog_contact_email_title_pre) + this.activity.product.getTitle() + BazartcheApp.appContext.getString(R.string.activity_product_details_dialog_contact_email_title_post));
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    // createChooser shows the app picker on every send instead of silently using a
                    // default mail app.
                    this.activity.startActivity(Intent.createChooser(emailIntent, "Send Email"));
                    return;
                }
                return;
            case R.id.btnPhone:
                // Unlike SMS and email, the call has no empty check and does not dismiss the
                // dialog.
                Intent callIntent = new Intent(Intent.ACTION_VIEW);
                // A mobile of 12345 gives tel:12345. ACTION_VIEW with a tel URI opens the dialer
                // with the number filled in; it does not place the call.
                callIntent.setData(Uri.parse("tel:" + this.activity.product.getMobile()));
                this.activity.startActivity(callIntent);
                return;
            case R.id.btnClose:
                // Dismisses first, then replays the entry animation on contactInfoLayout.
                this.dialog.dismiss();
                Animation anim = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_entry_from_left);
                this.activity.contactInfoLayout.setAnimation(anim);
                return;
            default:
                return;
        }
    }
}
