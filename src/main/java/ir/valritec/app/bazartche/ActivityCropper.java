/*
 * Lets the user crop an image passed in by URI. onCreate reads the caller's extras, loads a
 * downsampled bitmap into the CropImageView and sets its fixed-aspect flag and square ratio. It
 * then hands the rotate and crop buttons and the guideline spinner to listener objects that get
 * this activity and the view. Backing out returns RESULT_CANCELED with CROP_RESULT false, and the
 * two aspect fields are carried across recreation through the instance-state bundle.
 */
package ir.valritec.app.bazartche;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Spinner;

import com.edmodo.cropper.CropImageView;
import ir.valritec.app.bazartche.libraries.HelperFile;

public class ActivityCropper extends Activity {

	/**
	 * Both start at 1 and are written out by onSaveInstanceState and read back by
	 * onRestoreInstanceState.
	 */
	private int aspectRatioX = 1;
	private int aspectRatioY = 1;

	/**
	 * Stays empty when no CROP_URI extra arrives; otherwise it is CROP_PATH or, if that extra is
	 * absent, the URI's own path.
	 */
	String cropPath = "";

	Bitmap bitmap;
	private int cropSize = 0;
	private boolean fixedAspect = true;
	private Uri cropUri = null;

	@Override
	public void onBackPressed() {
		// The result has to be set before super.onBackPressed finishes the activity, or the caller
		// would receive no CROP_RESULT extra.
		Intent intent = new Intent();
		intent.putExtra("CROP_RESULT", false);
		setResult(Activity.RESULT_CANCELED, intent);

		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cropper);

		final ViewGroup layContent = (ViewGroup) findViewById(R.id.layContent);
		final CropImageView imgCropper = (CropImageView) findViewById(R.id.imgCropper);
		final Button btnRotate = (Button) findViewById(R.id.btnRotate);
		final Button btnCrop = (Button) findViewById(R.id.btnCrop);
		final Spinner spnShowGuidelines = (Spinner) findViewById(R.id.spnShowGuidelines);

		BazartcheApp.applyFont(BazartcheApp.appContext, layContent,
				"iran_sans");

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("CROP_URI")) {

				// The image is loaded only when a URI is passed; without CROP_URI the cropper is
				// left with no bitmap.
				cropUri = extras.getParcelable("CROP_URI");
				imgCropper.setImageBitmap(HelperFile.decodeSampledBitmap(BazartcheApp.appContext,
						cropUri, 2500));
				
				if (extras.containsKey("CROP_PATH"))
					cropPath = extras.getString("CROP_PATH");
				else
					cropPath = cropUri.getPath();

			}
			if (extras.containsKey("CROP_SIZE")) {
				cropSize = extras.getInt("CROP_SIZE");
			}
			if (extras.containsKey("CROP_FIXED")) {
				fixedAspect = extras.getBoolean("CROP_FIXED");
			}
		}

		if (fixedAspect)
			imgCropper.setFixedAspectRatio(true);
		else
			imgCropper.setFixedAspectRatio(false);

		spnShowGuidelines.setSelection(1);

		// Both branches pass equal sides, so the frame is always square: a CROP_SIZE of 300 gives
		// 300:300, the same 1:1 as the fallback.
		if (cropSize != 0)
			imgCropper.setAspectRatio(cropSize, cropSize);
		else
			imgCropper.setAspectRatio(1, 1);

		// A single listener instance is shared by both buttons and is given this activity and the
		// crop view.
		CropperButtonClickListener buttonClickListener = new CropperButtonClickListener(
				this, imgCropper);

		btnRotate.setOnClickListener(buttonClickListener);
		btnCrop.setOnClickListener(buttonClickListener);
		spnShowGuidelines
				.setOnItemSelectedListener(new CropperGuidelineListener(this,
						imgCropper));
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Bundle.getInt returns 0 for a missing key, so a bundle without these entries sets both
		// fields to 0.
		aspectRatioX = savedInstanceState.getInt("ASPECT_RATIO_X");
		aspectRatioY = savedInstanceState.getInt("ASPECT_RATIO_Y");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("ASPECT_RATIO_X", aspectRatioX);
		outState.putInt("ASPECT_RATIO_Y", aspectRatioY);

	}

}
