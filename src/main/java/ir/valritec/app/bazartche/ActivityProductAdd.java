/*
 * Builds and submits a new product listing for the user's booth. On creation it fetches the booth
 * over the network through a task and callback, and handleResponse fills the booth object. That
 * response seeds the location, mobile and email fields and fills the state, city and category
 * spinners from the local database. The header image runs from a camera shot or gallery pick into
 * a square crop, is shown in the header, and its file name becomes headerUrl. submitProduct posts
 * the form with a decremented account count, and a successful reply is stored locally before the
 * screen closes. The shared requestType field tells handleResponse whether a reply is the booth
 * load ("1") or the product add ("2").
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ir.valritec.app.bazartche.adapter.SpinnerCategoryAdapter;
import ir.valritec.app.bazartche.adapter.SpinnerItemAdapter;
import ir.valritec.app.bazartche.adapter.SpinnerLabelAdapter;
import ir.valritec.app.bazartche.controllers.CustomScrollView;
import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.items.Place;
import ir.valritec.app.bazartche.items.Product;
import ir.valritec.app.bazartche.items.ProductDetails;
import ir.valritec.app.bazartche.items.Region;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.DateHelper;
import ir.valritec.app.bazartche.libraries.EditTextHelper;
import ir.valritec.app.bazartche.libraries.HelperFile;
import ir.valritec.app.bazartche.libraries.NetworkUtils;
import ir.valritec.app.bazartche.libraries.RandomStringGenerator;
import ir.valritec.app.bazartche.libraries.UploadRequest;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityProductAdd extends ActivityEnhanced {

	/**
	 * Selects which branch of handleResponse parses the next reply; onCreate sets it to "1" before
	 * the booth load starts.
	 */
	String requestType = "";
	private Product product = new Product();
	/**
	 * Holds the booth and owner data from the booth reply; submitProduct reads its id and count.
	 */
	ProductDetails booth = new ProductDetails();
	boolean rulesAccepted = true;
	private RelativeLayout holderLayout;
	RelativeLayout contentLayout;
	private CustomScrollView scrollView;
	EditText titleField;
	private EditText priceField;
	EditText aboutField;
	private EditText mobileField;
	private EditText emailField;
	private Spinner stateSpinner;
	private Spinner citySpinner;
	private Spinner categorySpinner;
	private TextView headerText;
	ImageView headerImage;
	Button addButton;
	private Button reloadStateButton;
	private Button rulesButton;
	ImageView showEmailCheckBox;
	ImageView rulesCheckBox;
	private ViewGroup reloadView;
	private RelativeLayout reloadLayout;
	private Animation reloadEntryAnim;
	private Animation reloadExitAnim;
	/**
	 * Sent unchanged as product_publish; nothing in this class changes it.
	 */
	private String publish = "0";
	/**
	 * The three ids use "0" to mean nothing chosen, and isFormInvalid rejects the form while any
	 * is still "0".
	 */
	String stateId = "0";
	String cityId = "0";
	String categoryId = "0";
	/**
	 * Bare file name of the cropped header image, taken from headerPath after a crop and sent as
	 * product_headerUrl.
	 */
	String headerUrl = "";
	ArrayList<ir.valritec.app.bazartche.items.NameValuePair> states = new ArrayList();
	ArrayList<Place> cities = new ArrayList();
	ArrayList<Region> categories = new ArrayList();
	boolean showEmail = false;
	/**
	 * Becomes true once booth data arrives; only then do loadStates and loadCities preselect the
	 * booth's state and city.
	 */
	boolean boothLoaded = false;
	int scrollOffset = 0;
	/**
	 * Local path of the header image, first where the crop should write and then where it did
	 * write; uploadHeader does nothing while it is empty.
	 */
	private String headerPath = "";
	private Uri headerUri;

	/**
	 * Returns the position of the pair whose name equals stateId, or 0 when none matches so the
	 * first entry is selected. With names "3", "7", "9" and stateId "7", i reaches 2 at the match
	 * and the result is 1. If names repeat, the last match wins because the loop never stops
	 * early.
	 */
	private int findStateIndex(ArrayList list) {

		int index = 0;
		int i = 0;

		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			ir.valritec.app.bazartche.items.NameValuePair state = (ir.valritec.app.bazartche.items.NameValuePair) iterator.next();

			i++;
			if (state.getName().equals(stateId)) {

				index = i - 1;
			}
		}
		return index;
	}

	/**
	 * Opens the cropper on an image that has no target path; size is the crop edge, and reqCode
	 * routes the result back to onActivityResult.
	 */
	private void startCrop(Uri uri, int size, int reqCode) {

		Intent intent = new Intent(BazartcheApp.currentActivity, ActivityCropper.class);
		intent.putExtra("CROP_URI", uri);
		intent.putExtra("CROP_SIZE", size);
		startActivityForResult(intent, reqCode);
	}

	/**
	 * Same as startCrop but also passes the path the cropper should write to, which the gallery
	 * route needs because it has no file of its own.
	 */
	private void startCropWithPath(Uri uri, String path, int size, int reqCode) {

		Intent intent = new Intent(BazartcheApp.currentActivity, ActivityCropper.class);
		intent.putExtra("CROP_URI", uri);
		intent.putExtra("CROP_PATH", path);
		intent.putExtra("CROP_SIZE", size);
		startActivityForResult(intent, reqCode);
	}

	/**
	 * Parses one server reply according to requestType. org.json throws JSONException when a key
	 * is missing or the text is not JSON, so any malformed reply ends in the catch below.
	 */
	void handleResponse(String response) {
		try {
			JSONObject responseObject = new JSONObject(response);
			if (requestType.equals("1")) {
				if (responseObject.getString("success") != null && responseObject.getString("error") != null) {
					String success = responseObject.getString("success");
					String error = responseObject.getString("error");
					if (success.equals("1") && error.equals("0")) {
						JSONObject boothObject = responseObject.getJSONObject("booth");
						JSONObject userObject = responseObject.getJSONObject("user");
						booth.setId(boothObject.getString("booth_id"));
						booth.setOwnerId(boothObject.getString("booth_ownerId"));
						booth.setPublishState(boothObject.getString("booth_publish"));
						booth.setStateId(boothObject.getString("booth_stateId"));
						booth.setCityId(boothObject.getString("booth_cityId"));
						booth.setTitle(boothObject.getString("booth_title"));
						booth.setDescription(boothObject.getString("booth_about"));
						booth.setLogo(boothObject.getString("booth_logoUrl"));
						booth.setHeader(boothObject.getString("booth_headerUrl"));
						booth.setPhone(userObject.getString("user_phone"));
						booth.setMobile(userObject.getString("user_mobile"));
						booth.setEmail(userObject.getString("user_email"));
						booth.setPassword(userObject.getString("user_pass"));
						booth.setCount(userObject.getString("user_account"));

						// Only a success "1" with error "0" fills the form; any other pair leaves
						// the form empty with no message.
						populateBooth();
					}
				}
			} else if (requestType.equals("2")) {
				if (responseObject.getString("success") != null && responseObject.getString("error") != null) {

					// The loading dialog closes before the codes are read, so it closes on every
					// well-formed add reply, whether it succeeded or failed.
					Dialogs.dismissLoadingDialog();
					String success = responseObject.getString("success");
					String error = responseObject.getString("error");
					if (success.equals("1") && error.equals("0")) {
						JSONObject productObject = responseObject.getJSONObject("product");
						product.setId(productObject.getString("product_id"));
						product.setBoothId(productObject.getString("product_boothId"));
						product.setPublishState(productObject.getString("product_publish"));
						product.setStateId(productObject.getString("product_stateId"));
						product.setCityId(productObject.getString("product_cityId"));
						product.setCategoryId(productObject.getString("product_categoryId"));
						product.setTitle(productObject.getString("product_title"));
						product.setPrice(productObject.getString("product_price"));
						product.setMobile(productObject.getString("product_mobile"));
						product.setEmail(productObject.getString("product_email"));
						product.setAbout(productObject.getString("product_about"));
						product.setThumb(productObject.getString("product_headerUrl"));
						product.setTime(productObject.getString("product_time"));

						// The new product is stored locally before the screen finishes, so any
						// list that reads the database sees it.
						BazartcheApp.database.insertProduct(product);

						Toast.makeText(BazartcheApp.appContext, R.string.activity_product_add_success_add, Toast.LENGTH_SHORT).show();

						BazartcheApp.currentActivity.finish();
					} else if (success.equals("0") && error.equals("1")) {
						addButton.setEnabled(true);
						Toast.makeText(BazartcheApp.appContext, R.string.activity_product_add_error_add, Toast.LENGTH_SHORT)
								.show();
					} else if (success.equals("0") && error.equals("2")) {
						addButton.setEnabled(true);
						Toast.makeText(BazartcheApp.appContext, R.string.activity_product_add_error_account_update, Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		} catch (JSONException e) {
			// Any parse failure resets the UI to a retryable state: the dialog closes, the button
			// is enabled, and the reload panel appears with its default text.
			Dialogs.dismissLoadingDialog();
			addButton.setEnabled(true);
			showReload("");
			e.printStackTrace();
		}
	}

	/**
	 * Same search as findStateIndex, but over Place ids against cityId: last match wins, and 0
	 * when nothing matches.
	 */
	private int findCityIndex(ArrayList list) {
		int index = 0;
		int i = 0;

		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			Place place = (Place) iterator.next();

			i++;
			if (place.getId().equals(cityId)) {
				index = i - 1;
			}
		}
		return index;
	}

	/**
	 * Only caseId 100 is handled; any other value does nothing. The camera writes to a fresh file
	 * under the app files dir, and headerUri keeps that target because the camera result carries
	 * no image URI.
	 */
	void captureImage(int caseId) {
		switch (caseId) {
		case 100:
			String fileNamePath = buildImagePath();
			File photoFile = new File(fileNamePath);
			headerUri = Uri.fromFile(photoFile);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, headerUri);
			startActivityForResult(intent, 200);
			break;
		}
	}

	/**
	 * Replaces the city list and adapter for the given state. The listener is attached after the
	 * adapter is set, so it always listens to the current list.
	 */
	void loadCities(String stateId) {
		this.cities = BazartcheApp.database.listCitiesByState(stateId);
		citySpinner.setAdapter(new SpinnerItemAdapter(this.cities));
		if (boothLoaded) {
			citySpinner.setSelection(findCityIndex(this.cities));
		}
		citySpinner.setOnItemSelectedListener(new ProductAddCitySelectedListener(this));
	}

	/**
	 * Opens a chooser over the gallery picker with request code 300; like captureImage, it acts
	 * only on caseId 100.
	 */
	void pickImage(int caseId) {
		switch (caseId) {
		case 100:
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			Intent pickIntent = Intent.createChooser(intent, "Select Image");
			startActivityForResult(pickIntent, 300);
			break;
		}
	}

	/**
	 * Pins the reload panel to the bottom of the holder, slides it in, and wires its button. An
	 * empty msg leaves the layout's own message text in place.
	 */
	void showReload(String msg) {
		reloadLayout = (RelativeLayout) reloadView.findViewById(R.id.layReload);
		Button reloadButton = (Button) reloadView.findViewById(R.id.btnReload);
		TextView reloadText = (TextView) reloadView.findViewById(R.id.txtReloadMessage);

		BazartcheApp.applyFont(BazartcheApp.appContext, reloadLayout, "iran_sans");

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) reloadLayout.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		showReloadAnimation();

		if (msg != "") {
			reloadText.setText(msg);
		}

		reloadButton.setOnClickListener(new ProductAddReloadListener(this));
	}

	/**
	 * Uploads the cropped header only when a path exists, showing a progress dialog whose bar and
	 * percent views are handed to the request. Timeouts are 3000 ms to connect and 7000 ms to
	 * read, and the reply goes to ProductAddUploadImageCallback.
	 */
	final void uploadHeader() {
		if (!headerPath.equals("")) {
			Dialogs.showLoadingDialog(false, true, BazartcheApp.appContext.getString(R.string.dialog_loading_hint_image),
					R.drawable.ic_loading_image);
			UploadRequest uploadRequest = new UploadRequest();
			ProductAddUploadImageCallback uploadImageCallback = new ProductAddUploadImageCallback(ActivityProductAdd.this);
			uploadRequest.setUrl("http://api.market.example/UploadApi.php").setAction("uploadProductHeader")
					.setListener(uploadImageCallback).setConnectTimeout(3000).setReadTimeout(7000)
					.setFilePath(headerPath).setResize("yes").setProgressBar(Dialogs.headerProgress)
					.setProgressText(Dialogs.headerPercent).send();
		}
	}

	/**
	 * Applies the loaded booth to the form. A zero account count opens the charge dialog, but the
	 * form is still populated behind it. The state and city come from the booth, or from the app
	 * settings when the booth's value is empty. Example: a booth stateId "" with a setting of "12"
	 * gives stateId "12". boothLoaded is set before loadStates, so the spinners preselect these
	 * ids.
	 */
	private void populateBooth() {

		int count = Integer.parseInt(booth.getCount());
		if (count == 0) {
			showChargeDialog();
		}

		boothLoaded = true;

		if (!booth.getStateId().equals("")) {
			stateId = booth.getStateId();
		} else {
			stateId = BazartcheApp.currentSetting.getStateId();
		}

		if (!booth.getCityId().equals("")) {
			cityId = booth.getCityId();
		} else {
			cityId = BazartcheApp.currentSetting.getCityId();
		}

		loadStates();
		loadCategories();

		if (booth != null) {
			mobileField.setText(booth.getMobile());
			emailField.setText(booth.getEmail());
		}
		showEmailCheckBox.setImageResource(R.drawable.checkbox_off);
		rulesCheckBox.setImageResource(R.drawable.checkbox_on);
	}

	/**
	 * Returns true when any required text is empty or any id is "0". Email counts as required only
	 * while showEmail is on, matching what submitProduct sends.
	 */
	final boolean isFormInvalid() {
		return titleField.getText().toString().equals("") || priceField.getText().toString().equals("")
				|| aboutField.getText().toString().equals("") || stateId.equals("0") || cityId.equals("0") || categoryId.equals("0")
				|| mobileField.getText().toString().equals("") || (showEmail && emailField.getText().toString().equals(""));

	}

	/**
	 * Fills the state spinner from the local database and attaches the listener that reacts to
	 * state changes.
	 */
	private void loadStates() {
		this.states = BazartcheApp.database.listStates();
		stateSpinner.setAdapter(new SpinnerLabelAdapter(this.states));
		if (boothLoaded) {
			stateSpinner.setSelection(findStateIndex(this.states));
		}
		stateSpinner.setOnItemSelectedListener(new ProvinceSelectedListener(this));
	}

	/**
	 * Lists only root categories; nothing in this class ever preselects a category.
	 */
	private void loadCategories() {
		this.categories = BazartcheApp.database.listRootProductCategories();
		categorySpinner.setAdapter(new SpinnerCategoryAdapter(this.categories));
		categorySpinner.setOnItemSelectedListener(new ProductAddCategorySelectedListener(this));
	}

	final void hideKeyboards() {
		EditTextHelper.hideKeyboard(titleField);
		EditTextHelper.hideKeyboard(priceField);
		EditTextHelper.hideKeyboard(aboutField);
		EditTextHelper.hideKeyboard(mobileField);
		EditTextHelper.hideKeyboard(emailField);
	}

	/**
	 * Shows a non-cancelable dialog, so the user must press charge or close. One listener serves
	 * both buttons and receives the dialog so it can act on it.
	 */
	private void showChargeDialog() {
		Dialog dialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);
		android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.windowAnimations = R.style.AtfaAnimDialogTheme;
		dialog.setContentView(R.layout.dialog_charge_account);
		ViewGroup holderLayout = (ViewGroup) dialog.findViewById(R.id.layHolder);
		Button chargeButton = (Button) dialog.findViewById(R.id.btnCharge);
		Button closeButton = (Button) dialog.findViewById(R.id.btnClose);
		TextView titleTextView = (TextView) dialog.findViewById(R.id.txtTitle);

		BazartcheApp.applyFont(BazartcheApp.appContext, holderLayout, "iran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, titleTextView, "biran_sans");
		dialog.show();
		dialog.setCancelable(false);

		ProductAddDialogListener dialogClickListener = new ProductAddDialogListener(ActivityProductAdd.this, dialog);

		chargeButton.setOnClickListener(dialogClickListener);
		closeButton.setOnClickListener(dialogClickListener);
	}

	/**
	 * The entry animation is attached while the panel becomes visible, so it plays as the panel
	 * appears.
	 */
	private void showReloadAnimation() {
		reloadEntryAnim = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_entry_from_bot);
		reloadLayout.setVisibility(View.VISIBLE);
		reloadLayout.setAnimation(reloadEntryAnim);
	}

	/**
	 * The exit animation is attached right before the panel is hidden.
	 */
	final void hideReload() {
		reloadExitAnim = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_exit_from_bot);
		reloadLayout.setAnimation(reloadExitAnim);
		reloadLayout.setVisibility(View.GONE);
	}

	/**
	 * Shown instead of the form when there is no connection at start. One listener handles the
	 * wifi, data and reload buttons and receives networkLayout so it can work with that panel.
	 */
	private void showInternetLayout() {
		LinearLayout networkLayout = (LinearLayout) findViewById(R.id.layInternet);
		Button wifiBtn = (Button) findViewById(R.id.btnWifi);
		Button dataBtn = (Button) findViewById(R.id.btnData);
		Button reloadBtn = (Button) findViewById(R.id.btnReloade);

		networkLayout.setVisibility(View.VISIBLE);
		BazartcheApp.applyFont(BazartcheApp.appContext, networkLayout, "byekan");
		ProductAddErrorButtonListener buttonClickListener = new ProductAddErrorButtonListener(ActivityProductAdd.this, networkLayout);
		wifiBtn.setOnClickListener(buttonClickListener);
		dataBtn.setOnClickListener(buttonClickListener);
		reloadBtn.setOnClickListener(buttonClickListener);
	}

	/**
	 * Fetches the current user's booth by BazartcheApp.userBoothId with timeouts of 3000 ms to
	 * connect and 5000 ms to read; ProductAddCallback handles the reply. Without a stored user it
	 * only shows a toast.
	 */
	public void requestBooth() {
		if (!BazartcheApp.database.hasUser()) {
			Toast.makeText(BazartcheApp.appContext, R.string.activity_product_add_error_login, Toast.LENGTH_SHORT).show();
		} else {
			ApiRequest apiRequest = new ApiRequest();
			ProductAddCallback boothCallback = new ProductAddCallback(ActivityProductAdd.this);
			ArrayList<NameValuePair> boothParams = new ArrayList<NameValuePair>();
			boothParams.add(new BasicNameValuePair("booth_id", BazartcheApp.userBoothId));
			apiRequest.setUrl("http://api.market.example/BoothApi.php").setAction("getBoothById").setParams(boothParams)
					.setListener(boothCallback).setConnectTimeout(3000).setReadTimeout(5000).send();
		}

	}

	/**
	 * Opens the camera or gallery chooser as a non-cancelable dialog. The listener gets caseId so
	 * the chosen route knows which image it serves.
	 */
	public void showImageDialog(int caseId) {
		Dialog dialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);
		android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.windowAnimations = R.style.AtfaAnimDialogTheme;
		dialog.setContentView(R.layout.dialog_select_image);
		ViewGroup holderLayout = (ViewGroup) dialog.findViewById(R.id.layHolder);
		Button closeButton = (Button) dialog.findViewById(R.id.btnClose);
		Button galleryButton = (Button) dialog.findViewById(R.id.btnGallery);
		Button cameraButton = (Button) dialog.findViewById(R.id.btnCamera);

		BazartcheApp.applyFont(BazartcheApp.appContext, holderLayout, "biran_sans");
		dialog.show();
		dialog.setCancelable(false);

		ImagePickerDialogClickListener dialogClickListener = new ImagePickerDialogClickListener(ActivityProductAdd.this, dialog,
				caseId);

		closeButton.setOnClickListener(dialogClickListener);
		galleryButton.setOnClickListener(dialogClickListener);
		cameraButton.setOnClickListener(dialogClickListener);
	}

	/**
	 * Posts the form with stateId, cityId and categoryId read from fields, so it depends on the
	 * spinner listeners having stored the current choices. When showEmail is off, the email goes
	 * as an empty string, whatever the field holds.
	 */
	public void submitProduct() {

		if (!BazartcheApp.database.hasUser()) {
			Toast.makeText(BazartcheApp.appContext, R.string.activity_booth_edit_error_login, Toast.LENGTH_SHORT).show();
		} else {

			ApiRequest apiRequest = new ApiRequest();
			ProductAddUploadDataCallback uploadDataCallback = new ProductAddUploadDataCallback(ActivityProductAdd.this);
			ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
			data.add(new BasicNameValuePair("product_boothId", booth.getId()));
			data.add(new BasicNameValuePair("product_publish", publish));
			data.add(new BasicNameValuePair("product_stateId", stateId));
			data.add(new BasicNameValuePair("product_cityId", cityId));
			data.add(new BasicNameValuePair("product_categoryId", categoryId));
			data.add(new BasicNameValuePair("product_title", titleField.getText().toString()));
			data.add(new BasicNameValuePair("product_price", priceField.getText().toString()));
			data.add(new BasicNameValuePair("product_mobile", mobileField.getText().toString()));

			if (showEmail) {
				data.add(new BasicNameValuePair("product_email", emailField.getText().toString()));
			} else {
				data.add(new BasicNameValuePair("product_email", ""));
			}

			data.add(new BasicNameValuePair("product_about", aboutField.getText().toString()));
			data.add(new BasicNameValuePair("product_headerUrl", this.headerUrl));
			data.add(new BasicNameValuePair("product_time", DateHelper.tehranTimeMillis()));

			data.add(new BasicNameValuePair("user_id", BazartcheApp.database.getCurrentUser().getId()));
			// the account balance after this product is charged
			data.add(new BasicNameValuePair("user_account", String.valueOf(Integer.parseInt(booth.getCount()) - 1)));
			apiRequest.setUrl("http://api.market.example/ProductApi.php").setAction("addProduct").setParams(data)
					.setListener(uploadDataCallback).setConnectTimeout(3000).setReadTimeout(5000).send();
		}
	}

	/**
	 * Builds a unique jpg path in the app files dir from a timestamp plus random characters.
	 * Locale.US keeps the date digits in ASCII whatever the device locale is.
	 */
	public String buildImagePath() {
		char[] randomValues = RandomStringGenerator.generate(5, 5, 0, 5, 0);
		String random = "";
		for (Character c : randomValues)
			random = random + c;

		DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
		Date date = new Date();
		String dateString = dateFormat.format(date);
		return BazartcheApp.filesDir + File.separator + "IMG_" + dateString + "_" + random + ".jpg";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result only counts when its code is RESULT_OK. The cropper reports through the
		// CROP_RESULT and CROP_PATH extras, and a gallery pick reports through getData.
		if (resultCode == RESULT_OK) {
			boolean isCropped = false;
			String cropPath = "";
			Uri pickUri = null;
			if (data != null) {
				Bundle extras = data.getExtras();
				pickUri = data.getData();
				if (extras != null) {
					if (extras.containsKey("CROP_RESULT"))
						isCropped = extras.getBoolean("CROP_RESULT");
					if (extras.containsKey("CROP_PATH"))
						cropPath = extras.getString("CROP_PATH");
				}
			}
			// 200: camera capture, 300: gallery pick, 400: crop result
			switch (requestCode) {
			// The camera wrote to headerUri, so the crop starts from it at 480 with no target
			// path.
			case 200:
				startCrop(headerUri, 480, 400);
				break;
			// A gallery pick gets a fresh path for the cropper to write to; a pick with no URI is
			// ignored.
			case 300:
				if (pickUri != null) {
					headerUri = pickUri;
					headerPath = buildImagePath();
					startCropWithPath(headerUri, headerPath, 480, 400);
				}
				break;
			// Only a crop that reports success replaces headerPath. The preview is sampled at
			// screen width both ways, and headerUrl keeps the part after the last slash:
			// "a/b/IMG_x.jpg" gives "IMG_x.jpg". With no slash, lastIndexOf gives -1, so the whole
			// path is kept.
			case 400:
				if (isCropped) {
					headerPath = cropPath;
					HelperFile.setSampledImage(headerImage, headerPath, true, BazartcheApp.screenWidth, BazartcheApp.screenWidth);
					headerUrl = headerPath.substring(headerPath.lastIndexOf("/") + 1, headerPath.length());
				}
				break;
			}
		} else if (resultCode == RESULT_CANCELED) {
			Toast.makeText(BazartcheApp.appContext, R.string.result_error_cancelled, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(BazartcheApp.appContext, R.string.result_error_cancelled, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Binds the views, applies fonts, makes the header square by setting its height to the screen
	 * width, and attaches the reload layout under holderLayout. It then loads the booth or shows
	 * the offline panel, and wires the shared button listener.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_product_add);

		holderLayout = (RelativeLayout) findViewById(R.id.layHolder);
		RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.layHeader);
		RelativeLayout attentionLayout = (RelativeLayout) findViewById(R.id.layAttention);
		contentLayout = (RelativeLayout) findViewById(R.id.layContent);
		scrollView = (CustomScrollView) findViewById(R.id.scrollView);
		titleField = (EditText) findViewById(R.id.edtTitle);
		priceField = (EditText) findViewById(R.id.edtPrice);
		aboutField = (EditText) findViewById(R.id.edtAbout);
		mobileField = (EditText) findViewById(R.id.edtMobile);
		emailField = (EditText) findViewById(R.id.edtEmail);
		stateSpinner = (Spinner) findViewById(R.id.spnStates);
		citySpinner = (Spinner) findViewById(R.id.spnCities);
		categorySpinner = (Spinner) findViewById(R.id.spnCategory);
		headerText = (TextView) findViewById(R.id.txtHeader);
		Button headerButton = (Button) findViewById(R.id.btnHeader);
		addButton = (Button) findViewById(R.id.btnAdd);
		reloadStateButton = (Button) findViewById(R.id.btnReloadState);
		Button cancelButton = (Button) findViewById(R.id.btnCancel);
		Button showEmailButton = (Button) findViewById(R.id.btnShowEmail);
		rulesButton = (Button) findViewById(R.id.btnRules);
		rulesCheckBox = (ImageView) findViewById(R.id.imgRulesChBox);
		showEmailCheckBox = (ImageView) findViewById(R.id.imgShowEmailChBox);
		headerImage = (ImageView) findViewById(R.id.imgHeader);
		TextView propText = (TextView) findViewById(R.id.txtProperties);
		TextView contactText = (TextView) findViewById(R.id.txtContactsInfo);

		BazartcheApp.applyFont(BazartcheApp.appContext, contentLayout, "iran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, propText, "biran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, contactText, "biran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, headerLayout, "biran_sans");

		ViewGroup.LayoutParams headerParams = headerLayout.getLayoutParams();
		headerParams.height = BazartcheApp.screenWidth;

		reloadView = (ViewGroup) BazartcheApp.inflater.inflate(R.layout.reload, holderLayout);

		titleField.requestFocus();

		// requestType is set before the task starts so its reply is parsed as booth data; offline,
		// the form stays hidden behind the network panel.
		if (NetworkUtils.isConnected()) {
			requestType = "1";
			ProductAddTask loadTask = new ProductAddTask(ActivityProductAdd.this);
			loadTask.execute();

		} else {
			contentLayout.setVisibility(View.GONE);
			showInternetLayout();
		}

		ProductAddButtonListener buttonClickListener = new ProductAddButtonListener(ActivityProductAdd.this);
		showEmailButton.setOnClickListener(buttonClickListener);
		rulesButton.setOnClickListener(buttonClickListener);
		headerButton.setOnClickListener(buttonClickListener);
		reloadStateButton.setOnClickListener(buttonClickListener);
		addButton.setOnClickListener(buttonClickListener);
		cancelButton.setOnClickListener(buttonClickListener);

		scrollView.setScrollViewListener(new ProductAddScrollListener(ActivityProductAdd.this));

		// A device without a camera closes this screen after a toast, even though the booth load
		// has already been started.
		boolean hasCamera = HelperFile.hasCamera();
		if (!hasCamera) {
			Toast.makeText(BazartcheApp.appContext, R.string.camera_error_hardware, Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Restores the camera target, because the activity can be recreated while the camera is open,
	 * and case 200 needs headerUri to start the crop.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		headerUri = savedInstanceState.getParcelable("URI_HEADER");
	}

	/**
	 * Saves headerUri so a recreated activity can still find the photo the camera wrote.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("URI_HEADER", headerUri);
	}
}
