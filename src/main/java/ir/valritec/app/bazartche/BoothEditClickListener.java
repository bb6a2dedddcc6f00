package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class BoothEditClickListener implements View.OnClickListener {
    final ActivityBoothEdit boothEdit;
    private final LinearLayout passwordLayout;
    private final ImageView toggleImage;

    BoothEditClickListener(ActivityBoothEdit boothEdit, ImageView imgToggle, LinearLayout passwordLayout) {
        this.boothEdit = boothEdit;
        this.toggleImage = imgToggle;
        this.passwordLayout = passwordLayout;
    }

    @Override
    public void onClick(View v) {
        // Casts to Button, so attach this listener only to Button views.
        Button btn = (Button) v;
        switch (btn.getId()) {
            case R.id.btnCancel:
                BazartcheApp.currentActivity.finish();
                break;
            case R.id.btnEdit:
                // Checks run in order: online, something changed, then the password or picture
                // rules. The first failure shows its toast and stops.
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_disconnect, Toast.LENGTH_SHORT).show();
                } else if (!boothEdit.hasChanges(boothEdit.booth)) {
                    Toast.makeText(BazartcheApp.appContext, R.string.activity_booth_edit_error_not_changed, Toast.LENGTH_SHORT).show();
                } else {
                    if (boothEdit.changePassword) {
                        // Both password fields must be filled and equal, with at least 4
                        // characters; for example "abc" in both fields is rejected as too short.
                        if (boothEdit.passEdit.getText().toString().equals("") || boothEdit.rePassEdit.getText().toString().equals("")) {
                            Toast.makeText(BazartcheApp.appContext, R.string.activity_booth_edit_err_empty, Toast.LENGTH_SHORT).show();
                        } else if (!boothEdit.passEdit.getText().toString().equals(boothEdit.rePassEdit.getText().toString())) {
                            Toast.makeText(BazartcheApp.appContext, R.string.activity_booth_edit_err_pass, Toast.LENGTH_SHORT).show();
                        } else if (boothEdit.passEdit.getText().toString().length() < 4) {
                            Toast.makeText(BazartcheApp.appContext, R.string.activity_booth_edit_err_short_pass, Toast.LENGTH_SHORT).show();
                        } else {
                            // Clears focus, starts the image uploads, disables the edit button and
                            // submits request type "2". The button stays disabled until an error
                            // handler re-enables it.
                            boothEdit.clearFocusFields();
                            boothEdit.uploadImages();
                            boothEdit.editButton.setEnabled(false);
                            boothEdit.requestType = "2";
                            new BoothEditTask(boothEdit).execute();
                        }
                    } else {
                        // Without a password change, both the logo and header URLs must be set
                        // before submitting.
                        if (boothEdit.logoUrl.equals("") || boothEdit.headerUrl.equals("")) {
                            Toast.makeText(BazartcheApp.appContext, R.string.activity_booth_edit_error_empty_pic, Toast.LENGTH_LONG).show();
                        } else {
                            boothEdit.clearFocusFields();
                            boothEdit.uploadImages();
                            boothEdit.editButton.setEnabled(false);
                            boothEdit.requestType = "2";
                            new BoothEditTask(boothEdit).execute();
                        }
                    }
                }
                break;
            case R.id.btnHeader:
                // The header passes 200 and the logo passes 100 as the code for
                // showImageSourceDialog.
                boothEdit.showImageSourceDialog(200);
                break;
            case R.id.btnLogo:
                boothEdit.showImageSourceDialog(100);
                break;
            case R.id.btnEditPass:
                // Toggles password change mode, showing or hiding the password fields with the
                // matching checkbox image.
                if (!boothEdit.changePassword) {
                    boothEdit.changePassword = true;
                    toggleImage.setBackgroundResource(R.drawable.checkbox_on);
                    passwordLayout.setVisibility(View.VISIBLE);
                } else if (boothEdit.changePassword) {
                    boothEdit.changePassword = false;
                    toggleImage.setBackgroundResource(R.drawable.checkbox_off);
                    passwordLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btnReloadState:
                // Reload uses request type "1" and skips all validation.
                boothEdit.requestType = "1";
                new BoothEditTask(boothEdit).execute();
                break;
            default:
                break;
        }
    }
}
