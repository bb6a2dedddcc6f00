/*
 * Handles the buttons of the product contact dialog: closing it, or passing the product's mobile
 * number or email to an SMS, dialer or mail app through an Intent. Every action except close reads
 * from activity.product, so that product must be set before the dialog can be used. The view is
 * cast to Button, so only Button views may be wired to this listener, and an unknown id does
 * nothing.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

class ProductDetailsContactClickListener implements View.OnClickListener {

    final ActivityProductDetails activity;
    private final Dialog dialog;

    ProductDetailsContactClickListener(ActivityProductDetails activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        switch (button.getId()) {
            case R.id.btnClose:
                dialog.dismiss();
                // setAnimation attaches the entry-from-left animation to the contact info layout
                // without calling startAnimation on it.
                Animation entryFromLeftAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_entry_from_left);
                activity.contactInfoLayout.setAnimation(entryFromLeftAnimation);
                break;
            case R.id.btnSms:
                // SMS is offered only when getMobile() is non-empty. The same value forms
                // both the smsto: URI and the address extra.
                if (!activity.product.getMobile().equals("")) {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + activity.product.getMobile()));
                    sendIntent.putExtra("address", activity.product.getMobile());
                    sendIntent.putExtra("sms_body", "");
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    // This intent is started from BazartcheApp.currentActivity, while the phone
                    // and email intents use the product details activity.
                    BazartcheApp.currentActivity.startActivity(sendIntent);
                }
                break;
            case R.id.btnPhone:
                // The phone case has no empty check, so an empty mobile gives the bare URI "tel:".
                // ACTION_VIEW on a tel: URI opens the dialer without placing the call.
                Intent callIntent = new Intent(Intent.ACTION_VIEW);
                callIntent.setData(Uri.parse("tel:" + activity.product.getMobile()));
                activity.startActivity(callIntent);
                break;
            case R.id.btnEmail:
                // Email is offered only when getEmail() is non-empty. That value becomes the single
                // recipient, and the subject puts getTitle() between two string resources.
                if (!activity.product.getEmail().equals("")) {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("text/plain");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.product.getEmail()});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, BazartcheApp.appContext.getString(R.string.activity_product_details_dialog_contact_email_title_pre) + activity.product.getTitle() + BazartcheApp.appContext.getString(R.string.activity_product_details_dialog_contact_email_title_post));
                    // The body is left empty, so only the recipient and subject are filled in.
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    // The chooser lets the user pick a mail app, and its title is the literal
                    // "Send Email".
                    activity.startActivity(Intent.createChooser(emailIntent, "Send Email"));
                }
                break;
        }
    }
}
