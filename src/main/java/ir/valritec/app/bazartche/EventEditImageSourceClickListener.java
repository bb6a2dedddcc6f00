package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

/**
 * OnClickListener for every button click on image source dialog.
 */
class EventEditImageSourceClickListener implements View.OnClickListener
{
    final ActivityEventEdit activity;
    private final Dialog dialog;
    /**
     * Slot index passed unchanged to the gallery or camera request.
     */
    private final int position;

    EventEditImageSourceClickListener(ActivityEventEdit activity, Dialog dialog, int position)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // The cast requires this listener to be attached only to Button views.
        switch (((Button) v).getId()) {
            case R.id.btnGallery:
                // The gallery or camera is started before the dialog is dismissed; close only
                // dismisses.
                activity.startGalleryPick(position); // open gallery intent to pick image
                dialog.dismiss();
                break;

            case R.id.btnCamera:
                activity.launchCamera(position); // run camera intent to take picture
                dialog.dismiss();
                break;

            case R.id.btnClose:
                dialog.dismiss();
                break;

            default:
                break;
        }
    }
}
