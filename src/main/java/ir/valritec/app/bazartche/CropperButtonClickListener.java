/*
 * Handles the cropper screen's buttons. Crop saves the cropped bitmap to the activity's cropPath,
 * returns RESULT_OK with CROP_RESULT and CROP_PATH extras, then finishes. Rotate turns the image
 * by 90 in the crop view and leaves the screen open.
 */
package ir.valritec.app.bazartche;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.edmodo.cropper.CropImageView;
import ir.valritec.app.bazartche.libraries.HelperFile;

class CropperButtonClickListener implements View.OnClickListener {

	final ActivityCropper cropperActivity;
	private final CropImageView cropView;
	
	CropperButtonClickListener(ActivityCropper cropActivity, CropImageView view) {
		cropperActivity = cropActivity;
		cropView = view;
	}


	@Override
	public void onClick(View view) {
		switch (((Button) view).getId()) {
		case R.id.btnCrop:
			// The bitmap is kept on the activity and written to cropPath before the result is set,
			// so the caller can read the file named by CROP_PATH once this activity finishes.
			cropperActivity.bitmap = cropView.getCroppedImage();
			HelperFile.saveBitmap(cropperActivity.cropPath, cropperActivity.bitmap);
			Intent resultIntent = new Intent();
			resultIntent.putExtra("CROP_RESULT", true);
			resultIntent.putExtra("CROP_PATH", cropperActivity.cropPath);
			cropperActivity.setResult(Activity.RESULT_OK, resultIntent);
			cropperActivity.finish();
			break;
		case R.id.btnRotate:
			cropView.rotateImage(90);
			break;
		}
		
	}

}
