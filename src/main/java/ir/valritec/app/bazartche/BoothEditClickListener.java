/*
 * Handles the main buttons of the booth edit form. Cancel finishes the current activity. Edit
 * validates the form, then uploads images, disables itself and starts a BoothEditTask with
 * requestType "2". Header and logo each open the image source dialog with their own request code.
 * The password button toggles the activity's changePassword flag together with the checkbox image
 * and the password fields. Reload state starts a BoothEditTask with requestType "1".
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class BoothEditClickListener implements View.OnClickListener {
    final ActivityBoothEdit activity;
    private final LinearLayout passwordLayout;
    private final ImageView toggleImage;

    BoothEditClickListener(ActivityBoothEdit activity, ImageView toggleImage, LinearLayout passwordLayout) {
        this.activity = activity;
        this.toggleImage = toggleImage;
        this.passwordLayout = passwordLayout;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        switch (button.getId()) {
            case R.id.btnCancel:
                BazartcheApp.currentActivity.finish();
                break;
            case R.id.btnEdit:
                // Checks run in order: connectivity, then whether hasChanges sees an edit against
                // the loaded booth, then the password or picture rules; the first failing check
                // shows its toast and stops.
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_disconnect, Toast.LENGTH_SHORT).show();
                } else if (!activity.hasChanges(activity.booth)) {
                    Toast.makeText(BazartcheApp.appContext, R.string.activity_booth_edit_error_not_changed, Toast.LENGTH_SHORT).show();
                } else {
                    if (activity.changePassword) {
                        // With a password change, both fields must be filled, must match exactly
                        // and must be at least 4 characters. For example, "abc" typed twice passes
                        // the first two checks and fails on length.
                        if (activity.passEdit.getText().toString().equals("") || activity.rePassEdit.getText().toString().equals("")) {
                            Toast.makeText(BazartcheApp.appContext, R.string.activity_booth_edit_err_empty, Toast.LENGTH_SHORT).show();
                        } else if (!activity.passEdit.getText().toString().equals(activity.rePassEdit.getText().toString())) {
                            Toast.makeText(BazartcheApp.appContext, R.string.activity_booth_edit_err_pass, Toast.LENGTH_SHORT).show();
                        } else if (activity.passEdit.getText().toString().length() < 4) {
                            Toast.makeText(BazartcheApp.appContext, R.string.activity_booth_edit_err_short_pass, Toast.LENGTH_SHORT).show();
                        } else {
                            // Focus is cleared and images are uploaded before the task starts;
                            // BoothEditUploadListener re-enables the edit button when the upload
                            // request fails.
                            activity.clearFocusFields();
                            activity.uploadImages();
                            activity.editButton.setEnabled(false);
                            activity.requestType = "2";
                            new BoothEditTask(activity).execute();
                        }
                    } else {
                        // Without a password change, both a logo URL and a header URL must already
                        // be set, otherwise a long toast asks for the pictures.
                        if (activity.logoUrl.equals("") || activity.headerUrl.equals("")) {
                            Toast.makeText(BazartcheApp.appContext, R.string.activity_booth_edit_error_empty_pic, Toast.LENGTH_LONG).show();
                        } else {
                            activity.clearFocusFields();
                            activity.uploadImages();
                            activity.editButton.setEnabled(false);
                            activity.requestType = "2";
                            new BoothEditTask(activity).execute();
                        }
                    }
                }
                break;
            case R.id.btnHeader:
                // The header passes RESULT_CAPTURE_HEADER and the logo passes RESULT_CAPTURE_LOGO
                // as the code for showImageSourceDialog.
                activity.showImageSourceDialog(activity.RESULT_CAPTURE_HEADER);
                break;
            case R.id.btnLogo:
                activity.showImageSourceDialog(activity.RESULT_CAPTURE_LOGO);
                break;
            case R.id.btnEditPass:
                // The else-if always matches when reached, so each press flips the flag and shows
                // or hides the password fields.
                if (!activity.changePassword) {
                    activity.changePassword = true;
                    toggleImage.setBackgroundResource(R.drawable.checkbox_on);
                    passwordLayout.setVisibility(View.VISIBLE);
                } else if (activity.changePassword) {
                    activity.changePassword = false;
                    toggleImage.setBackgroundResource(R.drawable.checkbox_off);
                    passwordLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btnReloadState:
                activity.requestType = "1";
                new BoothEditTask(activity).execute();
                break;
            default:
                break;
        }
    }
}
