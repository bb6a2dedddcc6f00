/*
 * Runs the report dialog of ActivityEventDetails. Four reason buttons act as a radio group: each
 * writes its reason code to reportReason and keeps the activity's four report flags and the four
 * checkbox icons with exactly one on. Close dismisses the dialog. When a connection exists, send
 * sets mode "3" and runs EventDetailsLoadTask, whose runnable then calls reportEvent.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class ReportDialogClickListener implements View.OnClickListener {
    final ActivityEventDetails activity;
    private final Dialog dialog;
    /**
     * The four icons mirror the activity's four report flags. The constructor takes them in the
     * order picture, about, category, contact, and then the dialog.
     */
    private final ImageView reportAboutIcon;
    private final ImageView reportCategoryIcon;
    private final ImageView reportContactIcon;
    private final ImageView reportPicIcon;

    ReportDialogClickListener(ActivityEventDetails activity, ImageView reportPicIcon, ImageView reportAboutIcon, ImageView reportCategoryIcon, ImageView reportContactIcon, Dialog dialog) {
        this.activity = activity;
        this.reportPicIcon = reportPicIcon;
        this.reportAboutIcon = reportAboutIcon;
        this.reportCategoryIcon = reportCategoryIcon;
        this.reportContactIcon = reportContactIcon;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        switch (button.getId()) {
            // Each reason button stores its own code ("1" to "4") in reportReason. It sets exactly
            // one of the four report flags, and its icon, to on and the other three to off.
            case R.id.btnReportPic:
                // Clicking the reason that is already selected returns without changes, so
                // reportReason and the icons stay as they are.
                if (!this.activity.reportPicChecked) {
                    this.activity.reportReason = "1";
                    this.activity.reportPicChecked = true;
                    this.activity.reportAboutChecked = false;
                    this.activity.reportCategoryChecked = false;
                    this.activity.reportContactChecked = false;
                    this.reportPicIcon.setImageResource(R.drawable.checkbox_on);
                    this.reportAboutIcon.setImageResource(R.drawable.checkbox_off);
                    this.reportCategoryIcon.setImageResource(R.drawable.checkbox_off);
                    this.reportContactIcon.setImageResource(R.drawable.checkbox_off);
                    return;
                }
                return;
            // Same pattern for reason "2"; only the about flag and icon are set on.
            case R.id.btnReportAbout:
                if (!this.activity.reportAboutChecked) {
                    this.activity.reportReason = "2";
                    this.activity.reportPicChecked = false;
                    this.activity.reportAboutChecked = true;
                    this.activity.reportCategoryChecked = false;
                    this.activity.reportContactChecked = false;
                    this.reportPicIcon.setImageResource(R.drawable.checkbox_off);
                    this.reportAboutIcon.setImageResource(R.drawable.checkbox_on);
                    this.reportCategoryIcon.setImageResource(R.drawable.checkbox_off);
                    this.reportContactIcon.setImageResource(R.drawable.checkbox_off);
                    return;
                }
                return;
            // The category button sets reason "3" and turns on only the category flag and icon.
            case R.id.btnReportCategory:
                if (!this.activity.reportCategoryChecked) {
                    this.activity.reportReason = "3";
                    this.activity.reportPicChecked = false;
                    this.activity.reportAboutChecked = false;
                    this.activity.reportCategoryChecked = true;
                    this.activity.reportContactChecked = false;
                    this.reportPicIcon.setImageResource(R.drawable.checkbox_off);
                    this.reportAboutIcon.setImageResource(R.drawable.checkbox_off);
                    this.reportCategoryIcon.setImageResource(R.drawable.checkbox_on);
                    this.reportContactIcon.setImageResource(R.drawable.checkbox_off);
                    return;
                }
                return;
            // The contact button sets reason "4" and turns on only the contact flag and icon.
            case R.id.btnReportContact:
                if (!this.activity.reportContactChecked) {
                    this.activity.reportReason = "4";
                    this.activity.reportPicChecked = false;
                    this.activity.reportAboutChecked = false;
                    this.activity.reportCategoryChecked = false;
                    this.activity.reportContactChecked = true;
                    this.reportPicIcon.setImageResource(R.drawable.checkbox_off);
                    this.reportAboutIcon.setImageResource(R.drawable.checkbox_off);
                    this.reportCategoryIcon.setImageResource(R.drawable.checkbox_off);
                    this.reportContactIcon.setImageResource(R.drawable.checkbox_on);
                    return;
                }
                return;
            case R.id.btnClose:
                // Closing keeps whatever reportReason and flags are already set on the activity.
                this.dialog.dismiss();
                return;
            case R.id.btnSend:
                if (NetworkUtils.isConnected()) {
                    // mode is set to "3" before execute because the runnable reads it on the UI
                    // thread to choose reportEvent. The task also shows a loading dialog for this
                    // mode, and the report dialog is dismissed only after the task has started.
                    this.activity.mode = "3";
                    new EventDetailsLoadTask(this.activity).execute(new Void[0]);
                    this.dialog.dismiss();
                    return;
                }
                // Without a connection the dialog stays open and a toast appears.
                Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
