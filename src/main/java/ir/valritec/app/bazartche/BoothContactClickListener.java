package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

class BoothContactClickListener implements View.OnClickListener {
    final ActivityBoothDetails boothActivity;
    private final Dialog dialog;

    BoothContactClickListener(ActivityBoothDetails boothActivity, Dialog dialog) {
        this.boothActivity = boothActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Casts to Button, so this listener must only be attached to Button views.
        Button btn = (Button) v;
        switch (btn.getId()) {
            case R.id.btnPhone:
                // Dials only when a landline number is present; an empty string skips the action.
                if (!boothActivity.booth.getSummary().equals("")) {
                    // ACTION_VIEW with a tel: URI opens the dialer with the number filled in,
                    // rather than placing the call.
                    Intent dialIntent = new Intent(Intent.ACTION_VIEW);
                    dialIntent.setData(Uri.parse("tel:" + boothActivity.booth.getSummary()));
                    boothActivity.startActivity(dialIntent);
                }
                break;
            case R.id.btnMobile:
                Intent callIntent = new Intent(Intent.ACTION_VIEW);
                callIntent.setData(Uri.parse("tel:" + boothActivity.booth.getUrl()));
                boothActivity.startActivity(callIntent);
                break;
            case R.id.btnSms:
                if (!boothActivity.booth.getUrl().equals("")) {
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + boothActivity.booth.getUrl()));
                    // The address extra repeats the smsto: number, and sms_body starts the message
                    // empty.
                    smsIntent.putExtra("address", boothActivity.booth.getUrl());
                    smsIntent.putExtra("sms_body", "");
                    smsIntent.setType("vnd.android-dir/mms-sms");
                    // Started from the current activity rather than from the booth screen.
                    BazartcheApp.currentActivity.startActivity(smsIntent);
                }
                break;
            case R.id.btnClose:
                // Dismisses the dialog, then applies the btn_entry_from_left animation to the
                // contact info layout.
                dialog.dismiss();
                Animation animation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_entry_from_left);
                boothActivity.contactInfoLayout.setAnimation(animation);
                break;
            default:
                break;
        }
    }
}
