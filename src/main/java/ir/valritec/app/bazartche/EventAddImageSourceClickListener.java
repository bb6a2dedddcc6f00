package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

/**
 * position passes unchanged to the gallery or camera picker; the dialog is dismissed after
 * starting either, or on close.
 */
class EventAddImageSourceClickListener implements View.OnClickListener {

	private final int position;
	private final Dialog dialog;
	final ActivityEventAdd activity;
	EventAddImageSourceClickListener(ActivityEventAdd eventAddActivity, Dialog imageSourceDialog, int itemPosition) {
		activity = eventAddActivity;
		dialog = imageSourceDialog;
		position = itemPosition;
	}

	@Override
	public void onClick(View view) {
		switch (((Button) view).getId()) {
		case R.id.btnClose:
			dialog.dismiss();
			break;
		case R.id.btnGallery:
			activity.startGalleryPick(position);
			dialog.dismiss();
			break;
		case R.id.btnCamera:
			activity.launchCamera(position);
			dialog.dismiss();
			break;
		}
	}

}
