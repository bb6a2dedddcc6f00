/*
 * Routes the three buttons of an image source dialog to the booth edit screen: camera and gallery
 * start the matching action on the activity and then dismiss the dialog, while close only
 * dismisses it.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

/**
 * Button handler for the image source dialog. The mode is passed unchanged to the camera or
 * gallery action.
 */
class BoothEditImageDialogClickListener implements View.OnClickListener {
    final ActivityBoothEdit activity;
    private final int mode;
    private final Dialog dialog;

    BoothEditImageDialogClickListener(ActivityBoothEdit activity, Dialog dialog, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;

        // A button with any other id matches no case, so the dialog stays open.
        switch (button.getId()) {
            case R.id.btnCamera:
                activity.startCapture(mode);
                dialog.dismiss();
                break;
            case R.id.btnGallery:
                activity.startPick(mode);
                dialog.dismiss();
                break;
            case R.id.btnClose:
                dialog.dismiss();
                break;
        }

    }
}
