/*
 * Edits an existing product listing. The launching intent fills the text fields, the spinners and
 * the header image, and a copy of each starting value is kept so the edit button can tell whether
 * anything changed. The state, city and category spinners are chained: a state selection loads its
 * cities, and loading cities also reloads the categories. On submit, a newly cropped header image
 * is uploaded first, and only after that succeeds does updateProduct post every field.
 * handleUpdateResponse then stores the server's copy in the local database and closes the screen,
 * while any failure re-enables the edit button.
 */
package ir.valritec.app.bazartche;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import ir.valritec.app.bazartche.adapter.SpinnerCategoryAdapter;
import ir.valritec.app.bazartche.adapter.SpinnerItemAdapter;
import ir.valritec.app.bazartche.adapter.SpinnerLabelAdapter;
import ir.valritec.app.bazartche.controllers.CustomScrollView;
import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.controllers.ScrollListener;
import ir.valritec.app.bazartche.items.NameValuePair;
import ir.valritec.app.bazartche.items.Place;
import ir.valritec.app.bazartche.items.Product;
import ir.valritec.app.bazartche.items.Region;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.DateHelper;
import ir.valritec.app.bazartche.libraries.EditTextHelper;
import ir.valritec.app.bazartche.libraries.HelperFile;
import ir.valritec.app.bazartche.libraries.RandomStringGenerator;
import ir.valritec.app.bazartche.libraries.LoadCallback;
import ir.valritec.app.bazartche.libraries.UploadCallback;
import ir.valritec.app.bazartche.libraries.UploadRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All listener inner classes read and write this activity's fields directly, so the id, header and
 * flag fields below are shared state between the form, the spinner callbacks and the network
 * callbacks.
 */
public class ActivityProductEdit extends ActivityEnhanced{
	
	Button editButton;
	EditText aboutEdit;
	ImageView emailCheckBox;
	ImageView headerImage;
	RelativeLayout headerLoadingLayout;
	
	private RelativeLayout holderLayout;
	private RelativeLayout contentLayout;
	private RelativeLayout reloadLayout;
	private ViewGroup reloadView;	
	private CustomScrollView scrollView;
	private TextView headerText;
	private Button headerButton;
	private Button reloadStateButton;
	private EditText titleEdit;
	private EditText priceEdit;
	private EditText mobileEdit;
	private EditText emailEdit;
	
	private Spinner stateSpinner;
	private Spinner citySpinner;
	private Spinner categorySpinner;	
	private Animation reloadEntryAnimation;
	private Animation reloadExitAnimation;
	
	/**
	 * Set to "1" just before each updateProduct call; handleUpdateResponse ignores any response
	 * while it holds another value.
	 */
	String requestType = "";
	
	/**
	 * Receives the form values when edit is pressed and, after a successful update, the server's
	 * returned values, which are then written to the local database.
	 */
	Product product = new Product();
	private String productId = "";
	/**
	 * Ids of the current spinner selections, or the intent's ids before any selection;
	 * isFormInvalid treats "0" as no selection.
	 */
	String stateId = "";
	String cityId = "";
	String categoryId = "";
	private String title = "";	
	private String price = "";
	private String mobile = "";
	private String email = "";
	private String about = "";
	/**
	 * File name of the header image; it differs from originalHeaderUrl only after a crop succeeds,
	 * and that difference is what marks the header as new throughout the class.
	 */
	String headerUrl = "";
	private String originalHeaderUrl = "";
	private String time = "";
	
	/**
	 * Starting values captured from the intent; hasChanges compares the live form against them.
	 */
	private String originalTitle = "";
	private String originalAbout = "";
	private String originalPrice = "";
	private String originalStateId = "";
	private String originalCityId = "";
	private String originalCategoryId = "";
	private String originalMobile = "";
	private String originalEmail = "";
	/**
	 * Sent as product_publish with every update.
	 */
	private String publishValue = "0";
	/**
	 * Read from PRODUCT_PUBLISH and used only in the header-age check in loadIntentExtras.
	 */
	private String publishFromIntent = "0";
	
	/**
	 * Raw lists refilled from the local database; the casts in the index helpers and spinner
	 * listeners expect NameValuePair states, Place cities and Region categories.
	 */
	ArrayList states = new ArrayList();
	ArrayList cities = new ArrayList();
	ArrayList categories = new ArrayList();
	boolean hasEmail = false;
	/**
	 * True while the spinners should be preselected from the intent ids; loadCategories clears it,
	 * so later rebuilds start at the first item.
	 */
	private boolean initialLoad = false;
	int scrollOffset = 0;
	
	/**
	 * Local path of the cropped image that uploadHeaderImage sends; empty until a crop succeeds.
	 */
	private String imagePath = "";
	/**
	 * Camera output target, saved in the instance state so the camera result can still be cropped
	 * if the activity is recreated meanwhile.
	 */
	private Uri imageUri;

	// Position of the last state whose id matches stateId, or 0
	private int indexOfState(ArrayList list){
		// Example: with ids ["1","5","5"] and stateId "5", count reaches 2 and 3 on the matches,
		// so the result is 2; with no match the spinner falls back to position 0.
		int count = 0;
		int index = 0;
		
		for (Object item: list){
			count ++;
			NameValuePair state = (NameValuePair) item;
			if (state.getName().equals(stateId))
				index = count - 1;
		}		
		
		return index;
	}
	
	// Position of the last city whose id matches cityId, or 0
	private int indexOfCity(ArrayList list){
		// Same scan as indexOfState, but matching Place ids against cityId.
		int count = 0;
		int index = 0;
		
		for (Object item: list){
			count ++;
			Place city = (Place) item;
			if (city.getId().equals(cityId))
				index = count - 1;
		}		
		
		return index;
	}
	
	// Position of the last category whose id matches categoryId, or 0
	private int indexOfCategory(ArrayList list){
		// Same scan, matching Region codes against categoryId.
		int count = 0;
		int index = 0;
		
		for (Object item: list){
			count ++;
			Region category = (Region) item;
			if (category.getCode().equals(categoryId))
				index = count - 1;
		}		
		
		return index;
	}	
	
	private void loadIntentExtras(){
		// Set before loadStates runs so the spinner chain preselects the intent's ids instead of
		// the first items.
		initialLoad = true;
		
		Bundle bundle = getIntent().getExtras();
		// Every key is optional; a missing key leaves that field at its default, which is "" for
		// ids and texts.
		if (bundle != null){
			if (bundle.containsKey("PRODUCT_ID"))
				productId = bundle.getString("PRODUCT_ID");
			if (bundle.containsKey("PRODUCT_PUBLISH"))
				publishFromIntent = bundle.getString("PRODUCT_PUBLISH");
			if (bundle.containsKey("PRODUCT_CITY_ID")){
				// cityId is stored before loadStates starts the state, city and category chain, so
				// the city lookup can find it.
				cityId = bundle.getString("PRODUCT_CITY_ID");
				originalCityId = cityId;
			}
			if (bundle.containsKey("PRODUCT_STATE_ID")){
				stateId = bundle.getString("PRODUCT_STATE_ID");
				originalStateId = stateId;
				loadStates();
			}		
			if (bundle.containsKey("PRODUCT_CATEGORY_ID")){
				categoryId = bundle.getString("PRODUCT_CATEGORY_ID");
				originalCategoryId = categoryId;
			}
			if (bundle.containsKey("PRODUCT_TITLE")){
				title = bundle.getString("PRODUCT_TITLE");
				originalTitle = title;
				titleEdit.setText(title);
			}
			if (bundle.containsKey("PRODUCT_PRICE")){
				price = bundle.getString("PRODUCT_PRICE");
				originalPrice = price;
				priceEdit.setText(price);
			}
			if (bundle.containsKey("PRODUCT_MOBILE")){
				mobile = bundle.getString("PRODUCT_MOBILE");
				originalMobile = mobile;
				mobileEdit.setText(mobile);
			}
			
			if (bundle.containsKey("PRODUCT_EMAIL")){
				email = bundle.getString("PRODUCT_EMAIL");
				originalEmail = email;
				// An empty stored email means the checkbox starts off and the email is left out of
				// validation and the update.
				if (email.equals("")){
					emailCheckBox.setBackgroundResource(R.drawable.checkbox_off);
					hasEmail = false;
				}
				else{
					emailEdit.setText(email);
					emailCheckBox.setBackgroundResource(R.drawable.checkbox_on);
					hasEmail = true;
				}
			}
			
			if (bundle.containsKey("PRODUCT_ABOUT")){
				about = bundle.getString("PRODUCT_ABOUT");
				originalAbout = about;
				aboutEdit.setText(about);
			}
			
			if (bundle.containsKey("PRODUCT_HEADER_URL")){
				headerUrl = bundle.getString("PRODUCT_HEADER_URL");
				originalHeaderUrl = headerUrl;
				// Only a non-empty name is fetched; the listener shows and hides the loading
				// overlay over the header while the image loads.
				if (!headerUrl.equals("")){					
					ImageLoader.getInstance().displayImage("http://api.shop.example/images/products/" + headerUrl, headerImage, BazartcheApp.imageOptions,
							new ProductEditImageListener(this), new ProductEditImageProgressListener());
				}
			}
			
			if (bundle.containsKey("PRODUCT_TIME")){
				time = bundle.getString("PRODUCT_TIME");			
				// Header editing is hidden for products older than 24 hours
				long timeDelta = DateHelper.hoursBetween(time, DateHelper.tehranTimeMillis());
				// Example: a product 30 hours old with publish "1" hides the header controls,
				// while the same age with any publish value other than "0" or "1" keeps them
				// visible. Without PRODUCT_TIME the layout's own visibility stays.
				if (timeDelta > 24 && (publishFromIntent.equals("0") || publishFromIntent.equals("1"))){
					headerText.setVisibility(View.GONE);
					headerButton.setVisibility(View.GONE);
				}
				else{
					headerText.setVisibility(View.VISIBLE);
					headerButton.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	final void loadStates(){			
		// Rebuilds the adapter each time, so the reload button can repopulate the states after a
		// failure.
		states = BazartcheApp.database.listStates();
		stateSpinner.setAdapter(new SpinnerLabelAdapter(states));
		if (initialLoad) stateSpinner.setSelection(indexOfState(states));
		// The listener is attached after the preselection; its callback loads the cities for
		// whichever state ends up selected.
		stateSpinner.setOnItemSelectedListener(new ProductEditStateSelectedListener(this));
	}

	void loadCities(String state_id){		
		// Called from the state listener on every state selection, so the city list always belongs
		// to the currently selected state.
		cities = BazartcheApp.database.listCitiesByState(state_id);
		citySpinner.setAdapter(new SpinnerItemAdapter(cities));
		if (initialLoad) citySpinner.setSelection(indexOfCity(cities));
		citySpinner.setOnItemSelectedListener(new ProductEditCitySelectedListener(this));
				
		// Categories are reloaded on every state change, which also makes this chain the place
		// where initialLoad ends.
		loadCategories();
	}
	
	final void loadCategories(){
		categories = BazartcheApp.database.listRootProductCategories();
		categorySpinner.setAdapter(new SpinnerCategoryAdapter(categories));
		if (initialLoad){
			categorySpinner.setSelection(indexOfCategory(categories));
			// Cleared here, as the last step of the chain, so the intent ids are applied only
			// once.
			initialLoad = false;
		}
		categorySpinner.setOnItemSelectedListener(new ProductEditCategorySelectedListener(this));
		
	}
	
	final boolean isFormInvalid(){
		// The title is not required; the email is required only while the checkbox is on, and an
		// id of "0" counts as missing.
		return priceEdit.getText().toString().equals("") || aboutEdit.getText().toString().equals("") ||
				stateId.equals("0") || cityId.equals("0") || categoryId.equals("0") ||
				mobileEdit.getText().toString().equals("") ||
				(hasEmail && emailEdit.getText().toString().equals(""));
	}
	
	final void hideKeyboards(){
		EditTextHelper.hideKeyboard(priceEdit);
		EditTextHelper.hideKeyboard(aboutEdit);
		EditTextHelper.hideKeyboard(mobileEdit);
		EditTextHelper.hideKeyboard(emailEdit);		
	}
	
	private void showReloadAnimated(){
		// A fresh animation is stored in the field each time because the scroll listener compares
		// the running animation against it by identity.
		reloadEntryAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_entry_from_bot);
		reloadLayout.setVisibility(View.VISIBLE);		
		reloadLayout.setAnimation(reloadEntryAnimation);
	}

	final void hideReloadLayout(){
		reloadExitAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_exit_from_bot);
		reloadLayout.setAnimation(reloadExitAnimation);
		reloadLayout.setVisibility(View.GONE);		
	}
		
	void showReloadLayout(String error){
		RelativeLayout.LayoutParams layoutParams;
		// reloadLayout is first assigned here, so it stays null until a request fails; the scroll
		// listener checks for that null.
		reloadLayout = (RelativeLayout) reloadView.findViewById(R.id.layReload);
		Button btnReload = (Button) reloadView.findViewById(R.id.btnReload);
		TextView txtReloadMessage = (TextView) reloadView.findViewById(R.id.txtReloadMessage);
		
		BazartcheApp.applyFont(BazartcheApp.appContext, reloadLayout, "iran_sans");		
		
		layoutParams = (RelativeLayout.LayoutParams) reloadLayout.getLayoutParams();
		// Pins the reload bar to the bottom of the holder layout it was inflated into.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		showReloadAnimated();
		
		if (error != "") txtReloadMessage.setText(error);
		
		// The reload button re-applies the intent extras rather than retrying the request.
		btnReload.setOnClickListener(new ProductEditReloadClickListener(this));
	}
		
	final void uploadHeaderImage(){
		// Runs only when a crop produced a file and the header name changed; both happen together
		// in onActivityResult, so otherwise the call does nothing.
		if (!imagePath.equals("") && !headerUrl.equals(originalHeaderUrl)){
			// The dialog is shown with its progress views so the request can drive the header
			// progress bar and percent text below.
			Dialogs.showLoadingDialog(false, true, BazartcheApp.appContext.getString(R.string.dialog_loading_hint_image), R.drawable.ic_loading_image);
			
			UploadRequest request = new UploadRequest();
			ProductEditImageUploadListener uploadListener = new ProductEditImageUploadListener(this);
			
			request.setUrl("http://api.shop.example/UploadApi.php")
			.setAction("uploadProductHeader")
			.setListener(uploadListener)
			.setConnectTimeout(3000)
			.setReadTimeout(7000)
			.setFilePath(imagePath)
			.setResize("yes")
			.setProgressBar(Dialogs.headerProgress)
			.setProgressText(Dialogs.headerPercent)
			.send();			
		}
	}
	
	public void updateProduct(){
		// Without a local user no request is sent and only a toast is shown.
		if (!BazartcheApp.database.hasUser())
			Toast.makeText(BazartcheApp.appContext, R.string.activity_product_edit_error_login, Toast.LENGTH_SHORT).show();
		else{
			// When a new header is uploaded the loading dialog is already shown
			if (headerUrl.equals(originalHeaderUrl))
				Dialogs.showLoadingDialog(false, false, BazartcheApp.appContext.getString(R.string.dialog_loading_hint_data), R.drawable.ic_loading_upload);	
			
			ApiRequest request = new ApiRequest();
			ProductEditUploadListener uploadListener = new ProductEditUploadListener();
			ArrayList params = new ArrayList();
			params.add(new BasicNameValuePair("product_id", productId));	
			params.add(new BasicNameValuePair("product_publish", publishValue));
			params.add(new BasicNameValuePair("product_title", titleEdit.getText().toString()));
			params.add(new BasicNameValuePair("product_stateId", stateId));
			params.add(new BasicNameValuePair("product_cityId", cityId));
			params.add(new BasicNameValuePair("product_categoryId", categoryId));
			params.add(new BasicNameValuePair("product_price", priceEdit.getText().toString()));
			params.add(new BasicNameValuePair("product_mobile", mobileEdit.getText().toString()));			
			// An unchecked email is sent as an empty string, which clears it on the update.
			if (hasEmail)
				params.add(new BasicNameValuePair("product_email", emailEdit.getText().toString()));
			else
				params.add(new BasicNameValuePair("product_email", ""));
			params.add(new BasicNameValuePair("product_about", aboutEdit.getText().toString()));
			params.add(new BasicNameValuePair("product_headerUrl", headerUrl));
			// is_new_header and product_old_headerUrl tell the server whether headerUrl names a
			// newly uploaded file and, if so, which name it replaces; an unchanged header sends
			// "0" and an empty old name.
			if (headerUrl.equals(originalHeaderUrl)){
				params.add(new BasicNameValuePair("is_new_header", "0"));
				params.add(new BasicNameValuePair("product_old_headerUrl", ""));
			}
			else{
				params.add(new BasicNameValuePair("is_new_header", "1"));
				params.add(new BasicNameValuePair("product_old_headerUrl", originalHeaderUrl));
			}
				
			// Connect timeout 3000 ms and read timeout 5000 ms; the outcome arrives in
			// ProductEditUploadListener.
			request.setUrl("http://api.shop.example/ProductApi.php")
			.setAction("updateProduct")
			.setParams(params)
			.setListener(uploadListener)
			.setConnectTimeout(3000)
			.setReadTimeout(5000)
			.send();
		}
	}
		
	void handleUpdateResponse(String response){		
		try {			
			JSONObject object = new JSONObject(response);
						
			// Only responses to a request sent after requestType was set to "1" are processed; any
			// other value leaves the dialog and button as they are.
			if (requestType.equals("1")){
				// getString throws JSONException for a missing key, so a response without success
				// or error ends in the catch block rather than this check.
				if (object.getString("success") != null && object.getString("error") != null){
					Dialogs.dismissLoadingDialog();
					String success = object.getString("success"); 
					String error = object.getString("error");
					// Only the pair success "1" with error "0" counts as success; any other
					// combination dismisses the dialog and nothing else.
					if (success.equals("1") && error.equals("0")){
						// The local product is rebuilt from the server's returned product object,
						// not from the form, before it is stored.
						JSONObject productObj = object.getJSONObject("product");
						product.setId(productObj.getString("product_id"));
						product.setPublishState(productObj.getString("product_publish"));
						product.setStateId(productObj.getString("product_stateId"));
						product.setCityId(productObj.getString("product_cityId"));				
						product.setCategoryId(productObj.getString("product_categoryId"));
						product.setTitle(productObj.getString("product_title"));
						product.setPrice(productObj.getString("product_price"));
						product.setMobile(productObj.getString("product_mobile"));
						product.setEmail(productObj.getString("product_email"));
						product.setAbout(productObj.getString("product_about"));
						product.setThumb(productObj.getString("product_headerUrl"));
												
						BazartcheApp.database.updateProduct(product);
						Toast.makeText(BazartcheApp.appContext, R.string.activity_product_edit_success_update, Toast.LENGTH_LONG).show();
						// Finishes the activity registered as current in BazartcheApp, which is
						// expected to be this screen.
						BazartcheApp.currentActivity.finish();
					}
					else if (success.equals("0") && error.equals("1")){
						editButton.setEnabled(true);
						Toast.makeText(BazartcheApp.appContext, R.string.activity_product_edit_error_update, Toast.LENGTH_SHORT).show();
					}
				}						
			}
	
		} catch (JSONException e) {
			// Malformed JSON or a missing key ends here: dialog dismissed, button re-enabled,
			// connection error shown.
			Dialogs.dismissLoadingDialog();
			editButton.setEnabled(true);
			Toast.makeText(BazartcheApp.appContext, R.string.connection_error_connect, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}			
	}

	boolean hasChanges(Product product){
		// The email is compared as "" while the checkbox is off. Example: a product stored with an
		// email and then unchecked counts as changed even though the text box still holds that
		// email.
		return (!originalTitle.equals(titleEdit.getText().toString()) ||
				!originalAbout.equals(aboutEdit.getText().toString()) ||
				!originalPrice.equals(priceEdit.getText().toString()) ||
				!originalStateId.equals(stateId) ||
				!originalCityId.equals(cityId) ||
				!originalCategoryId.equals(categoryId) ||
				!originalMobile.equals(mobileEdit.getText().toString()) ||
				!originalEmail.equals(hasEmail ? emailEdit.getText().toString() : "") ||
						!headerUrl.equals(originalHeaderUrl));
	}
	
	void launchCameraIntent(int editType){
		Intent intent;
		switch (editType){
		// Only edit type 100, the header, is handled; other values start nothing.
		case 100:
			// The camera writes the photo to a new file at imageUri, and request code 200 sends it
			// on to the cropper.
			imageUri = Uri.fromFile(new File(createImagePath()));
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, 200);
			break;
		}
	}
	
	void launchGalleryPicker(int editType){
		Intent intent;
		switch (editType){
		case 100:
			// Request code 300; the picked image's URI arrives in the result intent's data.
			intent = Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Select Image");
			startActivityForResult(intent, 300);
			break;
		}
	}
	
	public void showImageSourceDialog(int editType){
		// The dialog is attached to the activity registered as current in BazartcheApp, which is
		// expected to be this screen.
		final Dialog dialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();		
		params.windowAnimations = R.style.AtfaAnimDialogTheme;
		dialog.setContentView(R.layout.dialog_select_image);
		
		ViewGroup holder = (ViewGroup)dialog.findViewById(R.id.layHolder);
		Button close = (Button)dialog.findViewById(R.id.btnClose);
		Button gallery = (Button)dialog.findViewById(R.id.btnGallery);
		Button camera = (Button)dialog.findViewById(R.id.btnCamera);		
		
		BazartcheApp.applyFont(BazartcheApp.appContext, holder, "biran_sans");
		
		dialog.show();
		// Not cancelable, so only the three buttons can close it.
		dialog.setCancelable(false);
		
		// One listener serves all three buttons and switches on the view id, carrying editType
		// through to the launch methods.
		ProductEditImageSourceClickListener listener = new ProductEditImageSourceClickListener(this, dialog, editType);
		close.setOnClickListener(listener);
		gallery.setOnClickListener(listener);
		camera.setOnClickListener(listener);
	}
	
	private void startCropper(Uri imageUri, int outputDimen, int requestCode){
		// No save path is passed, so onActivityResult takes the saved file's location from the
		// cropper's CROP_PATH extra.
		Intent cropIntent = new Intent(BazartcheApp.currentActivity, ActivityCropper.class);
		cropIntent.putExtra("CROP_URI", imageUri);	
		cropIntent.putExtra("CROP_SIZE", outputDimen);
		startActivityForResult(cropIntent, requestCode);
	}
	
	private void startCropperWithPath(Uri imageUri, String saveToPath, int outputDimen, int requestCode){
		// Passes a chosen save path along with the source URI; the result still returns its
		// CROP_PATH.
		Intent cropIntent = new Intent(BazartcheApp.currentActivity, ActivityCropper.class);
		cropIntent.putExtra("CROP_URI", imageUri);		
		cropIntent.putExtra("CROP_PATH", saveToPath);
		cropIntent.putExtra("CROP_SIZE", outputDimen);
		startActivityForResult(cropIntent, requestCode);
	}
	
	public String createImagePath() {  
	// The random characters plus the second-resolution timestamp keep two images created in the
	// same second from sharing a name.
	char[] randomChars = RandomStringGenerator.generate(5, 5, 0, 5, 0);	
	String randomString = "";
	for (char c : randomChars) 
		randomString = randomString + c;

    // Locale.US keeps the timestamp digits ASCII regardless of the device language, giving
    // IMG_yyyyMMdd_HHmmss_xxxxx.jpg under BazartcheApp.filesDir.
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    return BazartcheApp.filesDir + File.separator + "IMG_" + timeStamp + "_" + randomString + ".jpg";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if (resultCode == RESULT_OK){
			Uri selectedImageUri = null;
			boolean selectedResult = false;
			String croppedImagePath = "";
			// Camera results may carry no data intent, since the photo is already at imageUri; the
			// crop and gallery values are read only when data is present.
			if (data != null){
				Bundle bundle = data.getExtras();
				selectedImageUri = data.getData();
				if (bundle != null){
					if (bundle.containsKey("CROP_RESULT"))
						selectedResult = bundle.getBoolean("CROP_RESULT");
					if (bundle.containsKey("CROP_PATH"))
						croppedImagePath = bundle.getString("CROP_PATH");
				}
			}
			
			switch (requestCode){
			case 200:
				// Camera photo goes to the cropper at 480 output size, and its result returns as
				// 400.
				startCropper(imageUri, 480, 400);
				break;
			case 300:
				// The gallery URI is cropped into a new app-owned path, so imagePath is set before
				// the crop finishes.
				if (selectedImageUri != null){
					imageUri = selectedImageUri;
					imagePath = createImagePath();
					startCropperWithPath(imageUri, imagePath, 480, 400);
				}
				break;
			case 400:
				// A failed or unreported crop (CROP_RESULT missing or false) leaves the previous
				// header untouched.
				if (selectedResult){	
					imagePath = croppedImagePath;				
					// Shows a sampled preview sized to the screen width, matching the square
					// header.
					HelperFile.setSampledImage(headerImage, imagePath, 
							true, BazartcheApp.screenWidth, BazartcheApp.screenWidth);				
					// headerUrl becomes the file name after the last slash. Example:
					// ".../IMG_20200101_120000_ab12c.jpg" gives "IMG_20200101_120000_ab12c.jpg",
					// which now differs from originalHeaderUrl and marks the header as new.
					headerUrl = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());					
				}
				break;
			}		
		}
		else if (resultCode == RESULT_CANCELED)
			Toast.makeText(BazartcheApp.appContext, R.string.result_error_cancelled, Toast.LENGTH_LONG).show();
		else
			Toast.makeText(BazartcheApp.appContext, R.string.result_error_cancelled, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_edit);
		
		holderLayout = (RelativeLayout) findViewById(R.id.layHolder);
		RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.layHeader);
		headerLoadingLayout = (RelativeLayout) findViewById(R.id.layHeaderLoading);
		contentLayout = (RelativeLayout) findViewById(R.id.layContent);
		scrollView = (CustomScrollView) findViewById(R.id.scrollView);
		
		titleEdit = (EditText) findViewById(R.id.edtTitle);
		priceEdit = (EditText) findViewById(R.id.edtPrice);
		aboutEdit = (EditText) findViewById(R.id.edtAbout);
		mobileEdit = (EditText) findViewById(R.id.edtMobile);
		emailEdit = (EditText) findViewById(R.id.edtEmail);

		stateSpinner = (Spinner) findViewById(R.id.spnStates);
		citySpinner = (Spinner) findViewById(R.id.spnCities);
		categorySpinner = (Spinner) findViewById(R.id.spnCategory);
		
		headerText = (TextView) findViewById(R.id.txtHeader);
		headerButton = (Button) findViewById(R.id.btnHeader);
		editButton = (Button) findViewById(R.id.btnEdit);
		reloadStateButton = (Button) findViewById(R.id.btnReloadState);
		Button closeButton = (Button) findViewById(R.id.btnCancel);
		Button emailCheckButton = (Button) findViewById(R.id.btnShowEmail);		
		emailCheckBox = (ImageView) findViewById(R.id.imgShowEmailChBox);
		headerImage = (ImageView) findViewById(R.id.imgHeader);
		TextView propertiesText = (TextView) findViewById(R.id.txtProperties);
		TextView contactText = (TextView) findViewById(R.id.txtContactsInfo);
				
		BazartcheApp.applyFont(BazartcheApp.appContext, contentLayout, "iran_sans");		
		BazartcheApp.applyFont(BazartcheApp.appContext, propertiesText, "biran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, contactText, "biran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, headerLayout, "biran_sans");
		
		ViewGroup.LayoutParams layParams = headerLayout.getLayoutParams();
		// Setting the header height to the screen width makes the header square.
		layParams.height = BazartcheApp.screenWidth;
		
		// Inflating with a root attaches the reload layout to holderLayout and returns that root,
		// so reloadView is the holder that showReloadLayout searches.
		reloadView = (ViewGroup) BazartcheApp.inflater.inflate(R.layout.reload, holderLayout);
		
		// Must run after all findViewById calls because it writes into the fields, the checkbox
		// and the header views.
		loadIntentExtras();
				
		priceEdit.requestFocus();
		
		ProductEditClickListener listener = new ProductEditClickListener(this);	
		emailCheckButton.setOnClickListener(listener);
		headerButton.setOnClickListener(listener);		
		reloadStateButton.setOnClickListener(listener);
		editButton.setOnClickListener(listener);
		closeButton.setOnClickListener(listener);
		scrollView.setScrollViewListener(new ProductEditScrollListener(this));
		
		boolean hasCamera = HelperFile.hasCamera();
		// Without camera hardware the screen closes right after setup.
		if (!hasCamera){
			Toast.makeText(BazartcheApp.appContext, R.string.camera_error_hardware, Toast.LENGTH_LONG).show();
			finish();
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the camera output URI so a 200 result can still be cropped after recreation.
		imageUri = savedInstanceState.getParcelable("URI_HEADER");				
	}
	
	@Override
	protected void onSaveInstanceState(Bundle state) {
	    super.onSaveInstanceState(state);
	    state.putParcelable("URI_HEADER", imageUri);
	}
	
	class ProductEditImageListener implements ImageLoadingListener{
		private Activity activity;
		ProductEditImageListener(Activity activity){
			this.activity = activity;
		}
		
		@Override
		public void onLoadingCancelled(String imageUri, View view) {}
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// The loading overlay is hidden on both completion and failure, so it never stays over
			// the header after a finished load.
			headerLoadingLayout.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			Toast.makeText(activity, R.string.image_loading_error, Toast.LENGTH_LONG).show();
			headerLoadingLayout.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			headerLoadingLayout.setVisibility(View.VISIBLE);
		}
	}

	class ProductEditClickListener implements View.OnClickListener{
		private Activity activity;
		ProductEditClickListener(Activity activity){
			this.activity = activity;
		}
		
		@Override
		public void onClick(View view) {
			switch (view.getId()){
			case R.id.btnCancel:
				activity.finish();
				break;
			case R.id.btnEdit:
				// Before the form is valid, a press does nothing at all.
				if (!isFormInvalid()){
					// The form values are copied into product before the change check.
					product.setTitle(titleEdit.getText().toString());
					product.setPrice(priceEdit.getText().toString());
					product.setAbout(aboutEdit.getText().toString());
					product.setStateId(stateId);
					product.setCityId(cityId);
					product.setCategoryId(categoryId);
					product.setMobile(mobileEdit.getText().toString());
					if (hasEmail)
						product.setEmail(emailEdit.getText().toString());
					else
						product.setEmail("");
					
					if (hasChanges(product) || !headerUrl.equals(originalHeaderUrl)){
						// Disabled until the request chain ends; every failure callback re-enables
						// it, and success finishes the screen.
						editButton.setEnabled(false);
						// A new header is uploaded first; the product is updated once the upload succeeds
						if (!headerUrl.equals(originalHeaderUrl))
							uploadHeaderImage();
						else{
							requestType = "1";
							updateProduct();
						}
					}
					else
						Toast.makeText(BazartcheApp.appContext, R.string.activity_product_edit_error_no_change, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btnShowEmail:
				// Toggles only the flag and the checkbox image; the email text is kept so
				// re-checking restores it.
				if (hasEmail){
					hasEmail = false;
					emailCheckBox.setBackgroundResource(R.drawable.checkbox_off);
				}
				else{
					hasEmail = true;
					emailCheckBox.setBackgroundResource(R.drawable.checkbox_on);
				}
				break;	
			case R.id.btnReloadState:
				// Rebuilds the state spinner and hides the reload bar with its exit animation.
				loadStates();
				hideReloadLayout();
				break;
			case R.id.btnHeader:
				showImageSourceDialog(100);
				break;
			}
		}
	}

	class ProductEditReloadClickListener implements View.OnClickListener{
		private Activity activity;
		
		ProductEditReloadClickListener(Activity activity){
			this.activity = activity;
		}
		
		@Override
		public void onClick(View view) {
			// Re-applying the launch extras overwrites any edits in the form with the starting
			// values, then hides the bar without animation.
			loadIntentExtras();
			reloadLayout.setVisibility(View.GONE);
		}	
	}	

	class ProductEditImageProgressListener implements ImageLoadingProgressListener{
		@Override
		public void onProgressUpdate(String imageUri, View view, int current, int total) {
		}		
	}
	
	class ProductEditImageUploadListener implements UploadCallback{
		private Activity activity;
		ProductEditImageUploadListener(Activity activity){
			this.activity = activity;
		}
		
		public void onStart() {	}
		
		public void onConnectionTimeout() {	
			Dialogs.dismissLoadingDialog();
			editButton.setEnabled(true);
			Toast.makeText(BazartcheApp.appContext, R.string.connection_error_time_out, Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onError(int error) {	
			Dialogs.dismissLoadingDialog();
			editButton.setEnabled(true);
			Toast.makeText(BazartcheApp.appContext, R.string.connection_upload_error_pre, Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onSuccess(final String response) {
			// The result is handled on the UI thread because it touches dialogs, views and toasts.
			activity.runOnUiThread(new Runnable() {				
				@Override
				public void run() {
					// An empty response is treated as a connection failure.
					if (response.length() == 0){
						Dialogs.dismissLoadingDialog();
						editButton.setEnabled(true);
						Toast.makeText(BazartcheApp.appContext, R.string.connection_error_connect, Toast.LENGTH_SHORT).show();
					}
					else{
						try {				
							JSONObject object = new JSONObject(response);
										
							if (object.getString("success") != null && object.getString("error") != null){									
								String success = object.getString("success"); 
								String error = object.getString("error");
								if (success.equals("1") && error.equals("0")){										
									// The loading dialog stays open into updateProduct, which
									// skips showing a second one because headerUrl now differs
									// from the original.
									requestType = "1";
									updateProduct();
								}
								else if (success.equals("0") && error.equals("1")){
									Dialogs.dismissLoadingDialog();
									editButton.setEnabled(true);
									Toast.makeText(BazartcheApp.appContext, R.string.activity_product_edit_error_image, Toast.LENGTH_SHORT).show();
								}
							}
				
						} catch (JSONException e) {					
							// Unparsable JSON re-enables the form without a toast.
							Dialogs.dismissLoadingDialog();
							editButton.setEnabled(true);
							e.printStackTrace();
						}			
					}
				}
			});			
		}

		public void onProgressUpdate(final int updatedValue) {
		}
	}
	
	class ProductEditUploadListener implements LoadCallback{
		public void onConnectionTimeout() {
			Dialogs.dismissLoadingDialog();
			editButton.setEnabled(true);
			Toast.makeText(BazartcheApp.appContext, R.string.connection_error_time_out, Toast.LENGTH_SHORT).show();
			// Both the toast and the reload bar report the failure; the bar offers the reload
			// button.
			showReloadLayout(BazartcheApp.appContext.getString(R.string.connection_error_time_out));
		}
		
		@Override
		public void onError(int error) {
			Dialogs.dismissLoadingDialog();
			editButton.setEnabled(true);
			Toast.makeText(BazartcheApp.appContext, R.string.connection_error_connect, Toast.LENGTH_SHORT).show();
			showReloadLayout(BazartcheApp.appContext.getString(R.string.connection_error_connect));
		}
		
		@Override
		public void onSuccess(String response) {
			// A null response is handled like a connection error; anything else is parsed by
			// handleUpdateResponse.
			if (response == null){
				Dialogs.dismissLoadingDialog();
				editButton.setEnabled(true);
				Toast.makeText(BazartcheApp.appContext, R.string.connection_error_connect, Toast.LENGTH_SHORT).show();
				showReloadLayout(BazartcheApp.appContext.getString(R.string.connection_error_connect));
			}
			else
				handleUpdateResponse(response);			
		}

		public void onStart() {}		
	}
	
	class ProductEditStateSelectedListener implements AdapterView.OnItemSelectedListener{
		private Activity activity;
		ProductEditStateSelectedListener(Activity activity){
			this.activity = activity;
		}
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Walks the list to the selected position. Example: position 2 stops on the third
			// state. A position past the end leaves stateId unchanged.
			int count = -1;
			for (Object item: states){
				count ++;
				if (count == position){
					NameValuePair state = (NameValuePair) item;
					stateId = state.getName();
					// Every state selection reloads the cities, and through them the categories.
					loadCities(stateId);
					break;
				}
			}
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	}
	
	class ProductEditCitySelectedListener implements AdapterView.OnItemSelectedListener{
		private Activity activity;
		ProductEditCitySelectedListener(Activity activity){
			this.activity = activity;
		}
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// Same positional walk as for states; only cityId changes, with no further loading.
			int count = -1;
			for (Object item: cities){
				count ++;
				if (count == position){
					Place city = (Place) item;
					cityId = city.getId();
					break;
				}
			}	
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	class ProductEditCategorySelectedListener implements AdapterView.OnItemSelectedListener{
		private Activity activity;
		ProductEditCategorySelectedListener(Activity activity){
			this.activity = activity;
		}
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// Same positional walk; only categoryId changes.
			int count = -1;
			for (Object item: categories){
				count ++;
				if (count == position){
					Region category = (Region) item;
					categoryId = category.getCode();
					break;
				}
			}	
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	class ProductEditImageSourceClickListener implements View.OnClickListener{
		private Activity activity;
		private Dialog dialog;
		private int editType;
		ProductEditImageSourceClickListener(Activity activity, Dialog dialog, int editType){
			this.activity = activity;
			this.dialog = dialog;
			this.editType = editType;
		}
		
		@Override
		public void onClick(View view) {
			switch (view.getId()){
			case R.id.btnClose:
				// The dialog is cancelled before the picker or camera opens, so it is gone when
				// the result returns.
				dialog.cancel();
				break;
			case R.id.btnGallery:
				dialog.cancel();
				launchGalleryPicker(editType);
				break;
			case R.id.btnCamera:
				dialog.cancel();
				launchCameraIntent(editType);
				break;
			}
		}
	}
	
	class ProductEditScrollListener implements ScrollListener{
		private Activity activity;
		ProductEditScrollListener(Activity activity){
			this.activity = activity;
		}
		
		@Override
		public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldX, int oldY) {
			// Hide the reload bar while scrolling down, show it again while scrolling up
			int difference = oldY - y;
			if (difference > 3){	
				// An entry animation still running is cancelled before the exit animation starts,
				// so the two don't overlap.
				if (reloadLayout != null && reloadLayout.getVisibility() == View.VISIBLE && 
						reloadLayout.getAnimation() == reloadEntryAnimation && !reloadEntryAnimation.hasEnded())
					reloadEntryAnimation.cancel();
				if (reloadLayout != null && reloadLayout.getVisibility() == View.VISIBLE && 
						reloadLayout.getAnimation() != reloadExitAnimation)
					hideReloadLayout();	
			}
			else if (difference < -3){
				// Likewise, a running exit animation is cancelled before the bar is shown again.
				if (reloadLayout != null && reloadLayout.getVisibility() == View.VISIBLE && 
						reloadLayout.getAnimation() == reloadExitAnimation && !reloadExitAnimation.hasEnded())
					reloadExitAnimation.cancel();
				if (reloadLayout != null && reloadLayout.getVisibility() == View.INVISIBLE)
					showReloadAnimated();	
			}
		}
		
	}
}
