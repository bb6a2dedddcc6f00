/*
 * Sends a tap in the image picker dialog to the activity's camera or gallery flow and then closes
 * the dialog. The close button only dismisses it.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

/**
 * Handles the camera, gallery and close buttons of the image picker dialog. caseId is passed
 * unchanged to captureImage or pickImage.
 */
class ImagePickerDialogClickListener implements Button.OnClickListener {
    private final Dialog dialog;
    private final int caseId;
    final ActivityProductAdd activity;

    ImagePickerDialogClickListener(ActivityProductAdd activity, Dialog dialog, int caseId) {
        this.activity = activity;
        this.dialog = dialog;
        this.caseId = caseId;
    }

    @Override
    public void onClick(View view) {

        Button button = (Button) view;
        // A button with any other id matches no case and leaves the dialog open.
        switch (button.getId()) {

            case R.id.btnCamera:
                activity.captureImage(caseId);
                dialog.dismiss();
                break;

            case R.id.btnGallery:
                activity.pickImage(caseId);
                dialog.dismiss();
                break;

            case R.id.btnClose:
                dialog.dismiss();
                break;

        }
    }
}
