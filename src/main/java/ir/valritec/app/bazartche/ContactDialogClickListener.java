/*
 * Handles the buttons of the event contact dialog on ActivityEventDetails, using the contact
 * fields of activity.eventInfo. Close dismisses the dialog and phone opens the dialer. Email and
 * website act only when their field is non-empty.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

class ContactDialogClickListener implements View.OnClickListener {
    final ActivityEventDetails activity;
    private final Dialog dialog;

    ContactDialogClickListener(ActivityEventDetails activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Animation animation;
        Button button = (Button) view;
        Intent intent;
        switch (button.getId()) {
            case R.id.btnClose:
                this.dialog.dismiss();
                // After the dismiss, the entry animation is attached to layContactInfo, which is
                // the same step ContactDialogKeyListener takes on the back key.
                animation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_entry_from_left);
                this.activity.layContactInfo.setAnimation(animation);
                return;
            case R.id.btnPhone:
                // ACTION_VIEW with a tel: URI shows the number in the dialer; it does not place
                // the call.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("tel:" + this.activity.eventInfo.getPhone()));
                this.activity.startActivity(intent);
                return;
            case R.id.btnEmail:
                if (!this.activity.eventInfo.getEmail().equals("")) {
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{this.activity.eventInfo.getEmail()});
                    // The subject is the pre string, then the event title, then the post string,
                    // with both affixes taken from string resources.
                    intent.putExtra(Intent.EXTRA_SUBJECT, new StringBuilder(String.valueOf(BazartcheApp.appContext.getString(R.string.activity_product_details_dialog_contact_email_title_pre))).append(this.activity.eventInfo.getTitle()).append(BazartcheApp.appContext.getString(R.string.activity_product_details_dialog_contact_email_title_post)).toString());
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    // A chooser lets the user pick the mail app. When the email is empty the click
                    // returns without starting anything.
                    this.activity.startActivity(Intent.createChooser(intent, "Send Email"));
                    return;
                }
                return;
            case R.id.btnWebsite:
                if (!this.activity.eventInfo.getWebsite().equals("")) {
                    // openUrl is a static helper on ActivityEventDetails and gets the stored
                    // website as it is.
                    ActivityEventDetails.openUrl(this.activity.eventInfo.getWebsite());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
