/*
 * Handles the buttons of the contact dialog for the booth shown in ActivityBoothMine. SMS and
 * phone actions build intents from the booth's mobile and phone numbers, and close dismisses the
 * dialog and sets an entry animation on the activity's contact info layout.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

class BoothMineContactClickListener implements View.OnClickListener {
    final ActivityBoothMine activity;
    private final Dialog dialog;

    BoothMineContactClickListener(ActivityBoothMine activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;

        switch (button.getId()) {
            case R.id.btnSms:
                // An empty mobile number skips the SMS intent, so the button then does nothing;
                // otherwise the number goes into both the smsto URI and the address extra, with an
                // empty message body.
                if (!activity.booth.getMobile().equals("")) {
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + activity.booth.getMobile()));
                    smsIntent.putExtra("address", activity.booth.getMobile());
                    smsIntent.putExtra("sms_body", "");
                    smsIntent.setType("vnd.android-dir/mms-sms");
                    BazartcheApp.currentActivity.startActivity(smsIntent);

                }
                break;
            case R.id.btnPhone:
                // getPhone supplies the call number; when it is empty, no call intent is
                // started.
                if (!activity.booth.getPhone().equals("")) {
                    Intent dialIntent = new Intent(Intent.ACTION_VIEW);
                    dialIntent.setData(Uri.parse("tel:" + activity.booth.getPhone()));
                    activity.startActivity(dialIntent);
                }
                break;
            case R.id.btnMobile:
                // ACTION_VIEW on a tel: URI opens the dialer with the number filled in instead of
                // placing the call directly.
                Intent callIntent = new Intent(Intent.ACTION_VIEW);
                callIntent.setData(Uri.parse("tel:" + activity.booth.getMobile()));
                activity.startActivity(callIntent);

                break;
            case R.id.btnClose:
                dialog.dismiss();

                // The same entry animation is set by BoothMineDialogKeyListener when the back key
                // closes this dialog, so both ways of closing look alike.
                Animation animation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_entry_from_left);
                activity.contactInfoLayout.setAnimation(animation);

                break;
        }

    }
}
