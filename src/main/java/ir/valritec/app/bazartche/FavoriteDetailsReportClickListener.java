/*
 * Click handler for the report dialog on the favorite product details screen; it dispatches on the
 * clicked Button's id. The four reason buttons write shared state on the activity (reportReason
 * and the four report*Checked flags) and swap the checkbox images held here. Send passes that
 * state on by setting requestType to "2" and starting FavoriteDetailsTask, which reads the
 * activity. Neither send nor close resets reportReason or the flags, so they keep the last choice
 * after the dialog goes away.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

/**
 * Report dialog with four mutually exclusive reasons, drawn as image checkboxes, plus send and
 * close.
 */
class FavoriteDetailsReportClickListener implements View.OnClickListener {
    final ActivityFavoriteProductDetails activity;
    /**
     * The four reason images each show checkbox_on or checkbox_off. All four are redrawn by every
     * reason tap that is accepted.
     */
    private final ImageView aboutCheckbox;
    private final ImageView categoryCheckbox;
    private final ImageView contactCheckbox;
    /**
     * Dismissed by send (only when connected) and by close; reason taps leave it open.
     */
    private final Dialog dialog;
    private final ImageView picCheckbox;

    /**
     * Argument order matters: the checkboxes are picture, about, category, then contact.
     */
    FavoriteDetailsReportClickListener(ActivityFavoriteProductDetails activityFavoriteProductDetails, ImageView picCheckbox, ImageView aboutCheckbox, ImageView categoryCheckbox, ImageView contactCheckbox, Dialog dialog) {
        this.activity = activityFavoriteProductDetails;
        this.picCheckbox = picCheckbox;
        this.aboutCheckbox = aboutCheckbox;
        this.categoryCheckbox = categoryCheckbox;
        this.contactCheckbox = contactCheckbox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The cast assumes every view this listener is set on is a Button. The reason rows, send
        // and close all share this one listener.
        switch (((Button) view).getId()) {
            case R.id.btnReportPic:
                // Tapping a reason that is already checked does nothing, so at most one reason is
                // ever selected and none can be unchecked.
                if (!this.activity.reportPicChecked) {
                    // Each reason sets its code ("1" picture, "2" about, "3" category, "4"
                    // contact), clears the other three flags and redraws all four images, so flags
                    // and images stay in step.
                    this.activity.reportReason = "1";
                    this.activity.reportPicChecked = true;
                    this.activity.reportAboutChecked = false;
                    this.activity.reportCategoryChecked = false;
                    this.activity.reportContactChecked = false;
                    this.picCheckbox.setImageResource(R.drawable.checkbox_on);
                    this.aboutCheckbox.setImageResource(R.drawable.checkbox_off);
                    this.categoryCheckbox.setImageResource(R.drawable.checkbox_off);
                    this.contactCheckbox.setImageResource(R.drawable.checkbox_off);
                    return;
                }
                return;
            case R.id.btnReportAbout:
                // Same pattern as the picture reason.
                if (!this.activity.reportAboutChecked) {
                    // "2" is the about code. The flags and images below follow the same one-on,
                    // three-off layout as the picture case.
                    this.activity.reportReason = "2";
                    this.activity.reportPicChecked = false;
                    this.activity.reportAboutChecked = true;
                    this.activity.reportCategoryChecked = false;
                    this.activity.reportContactChecked = false;
                    this.picCheckbox.setImageResource(R.drawable.checkbox_off);
                    this.aboutCheckbox.setImageResource(R.drawable.checkbox_on);
                    this.categoryCheckbox.setImageResource(R.drawable.checkbox_off);
                    this.contactCheckbox.setImageResource(R.drawable.checkbox_off);
                    return;
                }
                return;
            case R.id.btnReportCategory:
                // Same pattern as the picture reason.
                if (!this.activity.reportCategoryChecked) {
                    // "3" is the category code. Only the category flag and image end up on.
                    this.activity.reportReason = "3";
                    this.activity.reportPicChecked = false;
                    this.activity.reportAboutChecked = false;
                    this.activity.reportCategoryChecked = true;
                    this.activity.reportContactChecked = false;
                    this.picCheckbox.setImageResource(R.drawable.checkbox_off);
                    this.aboutCheckbox.setImageResource(R.drawable.checkbox_off);
                    this.categoryCheckbox.setImageResource(R.drawable.checkbox_on);
                    this.contactCheckbox.setImageResource(R.drawable.checkbox_off);
                    return;
                }
                return;
            case R.id.btnReportContact:
                // Same pattern as the picture reason.
                if (!this.activity.reportContactChecked) {
                    // "4" is the contact code. Only the contact flag and image end up on.
                    this.activity.reportReason = "4";
                    this.activity.reportPicChecked = false;
                    this.activity.reportAboutChecked = false;
                    this.activity.reportCategoryChecked = false;
                    this.activity.reportContactChecked = true;
                    this.picCheckbox.setImageResource(R.drawable.checkbox_off);
                    this.aboutCheckbox.setImageResource(R.drawable.checkbox_off);
                    this.categoryCheckbox.setImageResource(R.drawable.checkbox_off);
                    this.contactCheckbox.setImageResource(R.drawable.checkbox_on);
                    return;
                }
                return;
            case R.id.btnSend:
                // Connectivity is checked before anything is changed, so an offline tap leaves
                // requestType as it was.
                if (NetworkUtils.isConnected()) {
                    // requestType "2" makes FavoriteDetailsRunnable call sendReport instead of
                    // loadProduct. The report is sent with whatever reportReason currently holds.
                    this.activity.requestType = "2";
                    new FavoriteDetailsTask(this.activity).execute();
                    // Dismissed only after the task starts. When offline, the dialog stays open
                    // and the chosen reason is kept.
                    this.dialog.dismiss();
                    return;
                }
                // When offline, no task starts, the dialog stays open and a short toast is shown.
                Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                return;
            case R.id.btnClose:
                // Close only dismisses; reportReason and the checked flags keep their values for
                // the next time the dialog is used.
                this.dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
