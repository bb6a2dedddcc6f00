/*
 * Drives the report dialog on the product details screen. Four reason buttons act as a radio
 * group. Each sets reportReason to its code and turns on exactly one of the four report flags and
 * checkbox images, so the activity fields and images stay in step. Send starts a
 * ProductDetailsLoadTask with requestType "5" when connected, and close dismisses the dialog.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class ProductReportClickListener implements Button.OnClickListener {
    /**
     * The four checkbox images, one per reason, all redrawn on every selection.
     */
    private final ImageView picCheckbox;
    private final ImageView aboutCheckbox;
    private final ImageView categoryCheckbox;
    private final ImageView contactCheckbox;
    private final Dialog dialog;
    /**
     * The activity owns reportReason and the four flags, so they outlive this listener and its
     * dialog.
     */
    final ActivityProductDetails activity;

    ProductReportClickListener(ActivityProductDetails activity, ImageView picCheckbox, ImageView aboutCheckbox, ImageView categoryCheckbox, ImageView contactCheckbox, Dialog dialog) {
        this.activity = activity;
        this.picCheckbox = picCheckbox;
        this.aboutCheckbox = aboutCheckbox;
        this.categoryCheckbox = categoryCheckbox;
        this.contactCheckbox = contactCheckbox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        switch (button.getId()) {
            case R.id.btnClose:
                dialog.dismiss();
                break;
            case R.id.btnReportPic:
                // A tap on the reason already chosen is ignored, since its flag is already true.
                if (!activity.reportPicture) {
                    // Codes: btnReportPic "1", btnReportAbout "2", btnReportCategory "3",
                    // btnReportContact "4".
                    activity.reportReason = "1";
                    activity.reportPicture = true;
                    activity.reportAbout = false;
                    activity.reportCategory = false;
                    activity.reportContact = false;
                    // All four images are set, not just the new one, so whichever box was on
                    // before is cleared.
                    picCheckbox.setImageResource(R.drawable.checkbox_on);
                    aboutCheckbox.setImageResource(R.drawable.checkbox_off);
                    categoryCheckbox.setImageResource(R.drawable.checkbox_off);
                    contactCheckbox.setImageResource(R.drawable.checkbox_off);
                }
                break;
            case R.id.btnReportAbout:
                if (!activity.reportAbout) {
                    activity.reportReason = "2";
                    activity.reportPicture = false;
                    activity.reportAbout = true;
                    activity.reportCategory = false;
                    activity.reportContact = false;
                    picCheckbox.setImageResource(R.drawable.checkbox_off);
                    aboutCheckbox.setImageResource(R.drawable.checkbox_on);
                    categoryCheckbox.setImageResource(R.drawable.checkbox_off);
                    contactCheckbox.setImageResource(R.drawable.checkbox_off);
                }
                break;
            case R.id.btnReportCategory:
                if (!activity.reportCategory) {
                    activity.reportReason = "3";
                    activity.reportPicture = false;
                    activity.reportAbout = false;
                    activity.reportCategory = true;
                    activity.reportContact = false;
                    picCheckbox.setImageResource(R.drawable.checkbox_off);
                    aboutCheckbox.setImageResource(R.drawable.checkbox_off);
                    categoryCheckbox.setImageResource(R.drawable.checkbox_on);
                    contactCheckbox.setImageResource(R.drawable.checkbox_off);
                }
                break;
            case R.id.btnReportContact:
                if (!activity.reportContact) {
                    activity.reportReason = "4";
                    activity.reportPicture = false;
                    activity.reportAbout = false;
                    activity.reportCategory = false;
                    activity.reportContact = true;
                    picCheckbox.setImageResource(R.drawable.checkbox_off);
                    aboutCheckbox.setImageResource(R.drawable.checkbox_off);
                    categoryCheckbox.setImageResource(R.drawable.checkbox_off);
                    contactCheckbox.setImageResource(R.drawable.checkbox_on);
                }
                break;
            // No reason is required before sending; reportReason is sent as the activity last held
            // it.
            case R.id.btnSend:
                // Offline, a toast is shown and the dialog stays open, so the user can retry after
                // reconnecting.
                if (NetworkUtils.isConnected()) {
                    activity.requestType = "5";
                    new ProductDetailsLoadTask(activity).execute();
                    // The dialog is dismissed only after the task starts, and requestType "5" is
                    // set before the task is created.
                    dialog.dismiss();
                } else {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
}
