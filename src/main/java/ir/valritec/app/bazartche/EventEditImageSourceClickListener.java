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
     * Request tag passed unchanged to the gallery or camera request.
     */
    private final int tag;

    EventEditImageSourceClickListener(ActivityEventEdit activity, Dialog dialog, int tag)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.tag = tag;
    }

    @Override
    public void onClick(View view)
    {
        // The cast requires this listener to be attached only to Button views.
        switch (((Button) view).getId()) {
            case R.id.btnGallery:
                // The gallery or camera is started before the dialog is dismissed; close only
                // dismisses.
                activity.startGalleryPick(tag); // open gallery intent to pick image
                dialog.dismiss();
                break;

            case R.id.btnCamera:
                activity.launchCamera(tag); // run camera intent to take picture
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
