/*
 * Handles taps on the booth contact dialog's buttons. The phone and mobile buttons open a tel:
 * URI, and the SMS button opens an smsto: URI with the mobile number as address and an empty body.
 * Close dismisses the dialog and animates the activity's contact info layout in from the left. The
 * booth is read from the activity at click time, so it must be set before any button is pressed.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

class BoothContactClickListener implements View.OnClickListener {
    final ActivityBoothDetails activity;
    private final Dialog dialog;

    BoothContactClickListener(ActivityBoothDetails activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        switch (button.getId()) {
            case R.id.btnPhone:
                // An empty phone string skips the dial intent, so the tap does nothing.
                if (!activity.booth.getPhone().equals("")) {
                    Intent dialIntent = new Intent(Intent.ACTION_VIEW);
                    dialIntent.setData(Uri.parse("tel:" + activity.booth.getPhone()));
                    activity.startActivity(dialIntent);
                }
                break;
            case R.id.btnMobile:
                Intent callIntent = new Intent(Intent.ACTION_VIEW);
                callIntent.setData(Uri.parse("tel:" + activity.booth.getMobile()));
                activity.startActivity(callIntent);
                break;
            case R.id.btnSms:
                if (!activity.booth.getMobile().equals("")) {
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + activity.booth.getMobile()));
                    smsIntent.putExtra("address", activity.booth.getMobile());
                    smsIntent.putExtra("sms_body", "");
                    smsIntent.setType("vnd.android-dir/mms-sms");
                    // The SMS intent is started from BazartcheApp.currentActivity, not from the
                    // held activity.
                    BazartcheApp.currentActivity.startActivity(smsIntent);
                }
                break;
            case R.id.btnClose:
                dialog.dismiss();
                Animation animation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_entry_from_left);
                // The animation is set rather than started, so it plays when the layout is next
                // drawn.
                activity.contactInfoLayout.setAnimation(animation);
                break;
            default:
                break;
        }
    }
}
