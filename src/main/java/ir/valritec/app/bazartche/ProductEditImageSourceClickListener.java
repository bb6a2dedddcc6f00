package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

/**
 * Image source dialog buttons. The index is passed unchanged to whichever launcher the user
 * chooses.
 */
class ProductEditImageSourceClickListener implements View.OnClickListener {

    final ActivityProductEdit activity;
    private final Dialog dialog;
    private final int index;

    ProductEditImageSourceClickListener(ActivityProductEdit activity, Dialog dialog, int index) {
        this.activity = activity;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Button b = (Button) v;
        switch (b.getId()) {
            case R.id.btnClose:
                dialog.dismiss();
                break;
            case R.id.btnGallery:
                // The launcher starts before the dialog closes. Every branch dismisses the dialog.
                activity.launchGalleryPicker(index);
                dialog.dismiss();
                break;
            case R.id.btnCamera:
                activity.launchCameraIntent(index);
                dialog.dismiss();
                break;
        }
    }
}
