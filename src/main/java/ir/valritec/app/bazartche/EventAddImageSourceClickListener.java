package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

/**
 * tag passes unchanged to the gallery or camera picker; the dialog is dismissed after
 * starting either, or on close.
 */
class EventAddImageSourceClickListener implements View.OnClickListener {

	private final int tag;
	private final Dialog dialog;
	final ActivityEventAdd activity;
	EventAddImageSourceClickListener(ActivityEventAdd eventAddActivity, Dialog imageSourceDialog, int tag) {
		activity = eventAddActivity;
		dialog = imageSourceDialog;
		this.tag = tag;
	}

	@Override
	public void onClick(View view) {
		switch (((Button) view).getId()) {
		case R.id.btnClose:
			dialog.dismiss();
			break;
		case R.id.btnGallery:
			activity.startGalleryPick(tag);
			dialog.dismiss();
			break;
		case R.id.btnCamera:
			activity.launchCamera(tag);
			dialog.dismiss();
			break;
		}
	}

}
