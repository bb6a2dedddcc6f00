/*
 * Runs the delete-event dialog. The yes and no buttons act as a radio pair that writes
 * deleteReason and the yesChecked/noChecked flags on ActivityEventDetails. The delete button
 * starts the deletion through EventDetailsLoadTask, but only for the event's owner.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class DeleteDialogClickListener implements View.OnClickListener {
    final ActivityEventDetails activity;
    private final Dialog dialog;
    private final ImageView noIcon;
    private final ImageView yesIcon;

    DeleteDialogClickListener(ActivityEventDetails activity, ImageView yesIcon, ImageView noIcon, Dialog dialog) {
        this.activity = activity;
        this.yesIcon = yesIcon;
        this.noIcon = noIcon;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        switch (button.getId()) {
            case R.id.btnYes:
                // Clicking the option that is already selected does nothing. Otherwise
                // deleteReason becomes "1" for yes or "0" for no, and the flags and icons are set
                // so that exactly one of the two is on.
                if (!this.activity.yesChecked) {
                    this.activity.deleteReason = "1";
                    this.activity.yesChecked = true;
                    this.activity.noChecked = false;
                    this.yesIcon.setImageResource(R.drawable.checkbox_on);
                    this.noIcon.setImageResource(R.drawable.checkbox_off);
                    return;
                }
                return;
            case R.id.btnNo:
                if (!this.activity.noChecked) {
                    this.activity.deleteReason = "0";
                    this.activity.yesChecked = false;
                    this.activity.noChecked = true;
                    this.yesIcon.setImageResource(R.drawable.checkbox_off);
                    this.noIcon.setImageResource(R.drawable.checkbox_on);
                    return;
                }
                return;
            case R.id.btnClose:
                this.dialog.dismiss();
                return;
            case R.id.btnDelete:
                if (NetworkUtils.isConnected()) {
                    // Only the event's owner may delete it
                    if (BazartcheApp.currentUser.getId().equals(this.activity.eventInfo.getOwnerId())) {
                        // mode must be set before execute. EventDetailsLoadRunnable reads it on
                        // the UI thread to call deleteEvent, and EventDetailsLoadTask shows its
                        // loading dialog for mode "2".
                        this.activity.mode = "2";
                        new EventDetailsLoadTask(this.activity).execute(new Void[0]);
                        this.dialog.dismiss();
                        return;
                    }
                    // A non-owner gets a toast and the dialog stays open. Without a connection the
                    // click does nothing at all.
                    Toast.makeText(BazartcheApp.appContext, R.string.activity_event_details_error_delete_not_access, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
