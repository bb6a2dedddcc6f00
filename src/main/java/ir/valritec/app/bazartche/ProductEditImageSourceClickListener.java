/*
 * Handles the header image source dialog's three buttons: close, gallery and camera.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

/**
 * Image source dialog buttons. The edit type is passed unchanged to whichever launcher the user
 * chooses.
 */
class ProductEditImageSourceClickListener implements View.OnClickListener {

    final ActivityProductEdit activity;
    private final Dialog dialog;
    private final int editType;

    ProductEditImageSourceClickListener(ActivityProductEdit activity, Dialog dialog, int editType) {
        this.activity = activity;
        this.dialog = dialog;
        this.editType = editType;
    }

    @Override
    public void onClick(View view) {
        // The view is cast to Button, so only Buttons may be wired to this listener, and an
        // unknown id does nothing.
        Button button = (Button) view;
        switch (button.getId()) {
            case R.id.btnClose:
                dialog.dismiss();
                break;
            case R.id.btnGallery:
                // The launcher is called first and the dialog is dismissed after it. Both the
                // gallery and camera cases close the dialog once they have handed off.
                activity.launchGalleryPicker(editType);
                dialog.dismiss();
                break;
            case R.id.btnCamera:
                activity.launchCameraIntent(editType);
                dialog.dismiss();
                break;
        }
    }
}
