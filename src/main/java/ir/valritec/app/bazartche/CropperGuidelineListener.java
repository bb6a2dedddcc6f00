/*
 * Connects a spinner to the crop view's guideline mode by passing the selected item's position
 * straight to setGuidelines. When the selection is cleared, nothing changes.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.AdapterView;

import com.edmodo.cropper.CropImageView;

class CropperGuidelineListener implements AdapterView.OnItemSelectedListener {

	final ActivityCropper cropperActivity;
	private final CropImageView cropView;
	
	CropperGuidelineListener(ActivityCropper cropActivity, CropImageView view) {
		cropperActivity = cropActivity;
		cropView = view;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The position is used as the mode value itself, so the spinner entries must stay in the
		// order the crop view expects.
		cropView.setGuidelines(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
