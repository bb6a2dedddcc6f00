/*
 * Lets a signed-in owner edit a booth: its title, description, location, phone numbers, password,
 * logo and header image. On create, the booth is requested from the server, and
 * handleBoothResponse fills the form through showBooth, which drives the state and city spinners.
 * Images come from the camera or gallery, pass through ActivityCropper, and are shown locally;
 * only their file names go into logoUrl and headerUrl. Comparing those names with the originals
 * decides what counts as changed, which uploads run in uploadImages, and which flags updateBooth
 * sends. The shared requestType field tells handleBoothResponse whether a reply is the initial
 * load ("1") or an update ("2").
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.valritec.app.bazartche.adapter.SpinnerItemAdapter;
import ir.valritec.app.bazartche.adapter.SpinnerLabelAdapter;
import ir.valritec.app.bazartche.controllers.CircleImageView;
import ir.valritec.app.bazartche.controllers.CustomScrollView;
import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.items.Comment;
import ir.valritec.app.bazartche.items.Place;
import ir.valritec.app.bazartche.items.ProductDetails;
import ir.valritec.app.bazartche.items.NameValuePair;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.Crypto;
import ir.valritec.app.bazartche.libraries.EditTextHelper;
import ir.valritec.app.bazartche.libraries.HelperFile;
import ir.valritec.app.bazartche.libraries.NetworkUtils;
import ir.valritec.app.bazartche.libraries.RandomStringGenerator;
import ir.valritec.app.bazartche.libraries.UploadRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity to edit a booth and its owner's contact details
 */

public class ActivityBoothEdit extends ActivityEnhanced {

    
    /*              ***********                  Class Constants                    *************                  */

    
    final int RESULT_CAPTURE_LOGO = 100;
    /**
     * RESULT_CAPTURE_LOGO and RESULT_CAPTURE_HEADER are modes passed to startCapture and
     * startPick, not request codes; those methods turn them into the distinct request codes below,
     * which onActivityResult switches on.
     */
    final int RESULT_CAPTURE_HEADER = 200;
    /**
     * The camera has finished writing to logoUri; the next step is cropping that file.
     */
    private final int RESULT_CAPTURE_LOGO_AFTER = 300;
    private final int RESULT_CAPTURE_HEADER_AFTER = 400;
    /**
     * Gallery picks return a content Uri in the result intent rather than using a stored file Uri.
     */
    private final int RESULT_PICK_LOGO = 500;
    private final int RESULT_PICK_HEADER = 600;
    /**
     * Cropper results carry CROP_RESULT and CROP_PATH extras that finish the logo or header
     * change.
     */
    private final int RESULT_CROP_LOGO = 700;
    private final int RESULT_CROP_HEADER = 800;
    /**
     * Edge length in pixels passed to the cropper as CROP_SIZE for the logo, and sent as imageSize
     * with the logo upload.
     */
    private final int LOGO_SIZE = 256;
    /**
     * Crop edge length for the header; header uploads send no size and use setResize("no").
     */
    private final int HEADER_SIZE = 480;


    
    /*              ***********                 Variables and Objects               *************                  */

    
    RelativeLayout contentLayout;
    /**
     * Made visible by the header image listeners while the remote header loads.
     */
    RelativeLayout headerLoadingLayout;
    ImageView headerImage;
    Button editButton;
    EditText passEdit;
    EditText rePassEdit;
    /**
     * "1" marks the initial booth load and "2" an update; it is read by handleBoothResponse to
     * choose how to parse the reply.
     */
    String requestType = "";
    /**
     * Filled from the server reply and used as the baseline that hasChanges compares the form
     * against.
     */
    ProductDetails booth = new ProductDetails();
    /**
     * Currently chosen state id; "0" until a booth is loaded or the spinner changes it, and sent
     * as booth_stateId.
     */
    String stateId = "0";
    String cityId = "0";
    /**
     * File name only, not a full URL; showBooth adds the server folder before loading it, and a
     * crop replaces it with the new local file name.
     */
    String headerUrl = "";
    String logoUrl = "";
    ArrayList<NameValuePair> states = new ArrayList<>();
    ArrayList<Place> cities = new ArrayList<>();
    /**
     * When true, updateBooth and hasChanges take the password from passEdit instead of reusing the
     * stored hash.
     */
    boolean changePassword = false;

    /**
     * File Uri given to the camera as EXTRA_OUTPUT, or the Uri of a gallery pick; saved in
     * onSaveInstanceState so the capture result can still find the file.
     */
    private Uri logoUri;
    private Uri headerUri;
    /**
     * Root returned by inflating the reload layout into holderLayout; showReloadLayer looks up the
     * reload views inside it.
     */
    private ViewGroup reloadParent;
    private RelativeLayout reloadLayout;
    private Animation reloadEntryAnimation;
    private Animation reloadExitAnimation;
    private RelativeLayout holderLayout;
    private CustomScrollView scrollView;
    private EditText titleEdit;
    private EditText phoneEdit;
    private EditText mobileEdit;
    private EditText aboutEdit;
    private CircleImageView logoImage;
    private Spinner statesSpinner;
    private Spinner citiesSpinner;
    private Button reloadStateButton;
    /**
     * Sent unchanged as booth_publish by updateBooth; no shown code changes it from "0".
     */
    private String publish = "0";
    /**
     * Names as loaded from the server; comparing them with headerUrl and logoUrl shows whether a
     * new image was chosen.
     */
    private String originalHeaderUrl = "";
    private String originalLogoUrl = "";
    /**
     * Target size used when decoding the cropped logo into logoImage, and used in onCreate to
     * offset the logo over the header.
     */
    private int logoWidth = 110;
    private int logoHeight = 110;
    private boolean isEdit = false;
    /**
     * Set by showBooth so the next spinner fills select the booth's state and city; loadStates
     * leaves it set and loadCities clears it, so the city is chosen only once.
     */
    private boolean pendingSelection = false;
    int headerImageTop = 0;
    /**
     * Local file of the new logo; uploadImages sends it only when this is non-empty and logoUrl
     * differs from originalLogoUrl.
     */
    private String logoPath = "";
    private String headerPath = "";


    
    /*              ***********                   Private Methods                   *************                  */

    
    /**
     * @param list
     * ArrayList of NameValuePair (states)
     */
    private int findStateIndex(ArrayList list) {
        // Counts items seen so far, so the index of the current item is searchPosition - 1.
        int searchPosition = 0;
        int position = 0;
        // The whole list is scanned with no break, so if ids repeat the last match wins; with no
        // match the result stays 0, the first item. For ids "3","7","9" and stateId "7" it returns
        // 1.
        for (Object item : list) {
            NameValuePair state = (NameValuePair) item;
            searchPosition++;
            // A state's id is kept in the pair's name and compared with the stateId field, not
            // with any parameter.
            if (state.getName().equals(stateId)) {
                position = searchPosition - 1;
            }
        }
        return position;
    }

    /**
     * @param list
     * ArrayList of Place
     */
    private int findCityIndex(ArrayList list) {
        // Same scan as findStateIndex but matches Place ids against the cityId field; no match
        // gives 0.
        int searchPosition = 0;
        int position = 0;
        for (Object item : list) {
            Place place = (Place) item;
            searchPosition++;
            if (place.getId().equals(cityId)) {
                position = searchPosition - 1;
            }
        }
        return position;
    }

    /**
     * @param booth
     * ProductDetails object. Details of the booth to be displayed inside the form
     */
    private void showBooth(ProductDetails booth) {

        // Must be set before loadStates, so that both spinners select the booth's values instead
        // of their first items.
        pendingSelection = true;

        // These fields have to be set before loadStates, because findStateIndex and findCityIndex
        // read them and not the booth argument.
        stateId     = booth.getStateId();
        cityId      = booth.getCityId();

        loadStates();
        titleEdit.setText(booth.getTitle());
        phoneEdit.setText(booth.getPhone());
        mobileEdit.setText(booth.getMobile());
        aboutEdit.setText(booth.getDescription());

        logoUrl = booth.getLogo();
        // Keeping the loaded names lets hasChanges, updateBooth and uploadImages tell a newly
        // chosen image from the original.
        originalLogoUrl = logoUrl;

        headerUrl = booth.getHeader();
        originalHeaderUrl = headerUrl;

        // An empty logo name skips loading, so logoImage keeps whatever image the layout gives it.
        if (!booth.getLogo().equals("")) {

            String image = "http://api.store.example/images/booths/logos/" + logoUrl;

            ImageLoader.getInstance().displayImage(image, logoImage,BazartcheApp.thumbOptions);
        } // </> if

        if (!booth.getHeader().equals("")) {

            String image = "http://api.store.example/images/booths/headers/" + headerUrl;

            // The header load reports through listeners, so loading state and progress can be
            // shown while it downloads.
            ImageLoader.getInstance().displayImage(image, headerImage,
                    BazartcheApp.imageOptions,new BoothEditImageListener(this), new BoothEditImageProgressListener(this));
        } // </> if

    } // end method

    /**
     * @param response
     * Response from API in json format. This response contains details of a booth or error
     *
     */
    void handleBoothResponse(String response) {
        // Any missing key or malformed reply goes to the catch, which only dismisses the loading
        // dialog and prints the trace.
        try {
            JSONObject jsonResult = new JSONObject(response);
            // Initial load: the reply fills the booth object and then the form.
            if (requestType.equals("1")) {
                if (jsonResult.getString("success") != null &&
                        jsonResult.getString("error") != null) {

                    String success = jsonResult.getString("success");
                    String error = jsonResult.getString("error");

                    if (success.equals("1") &&
                            error.equals("0")) {

                        JSONObject jsonBooth = jsonResult.getJSONObject("booth");
                        JSONObject jsonUser = jsonResult.getJSONObject("user");

                        booth.setId(jsonBooth.getString("booth_id"));
                        booth.setOwnerId(jsonBooth.getString("booth_ownerId"));
                        booth.setPublishState(jsonBooth.getString("booth_publish"));
                        booth.setStateId(jsonBooth.getString("booth_stateId"));
                        booth.setCityId(jsonBooth.getString("booth_cityId"));
                        booth.setTitle(jsonBooth.getString("booth_title"));
                        booth.setDescription(jsonBooth.getString("booth_about"));
                        booth.setLogo(jsonBooth.getString("booth_logoUrl"));
                        booth.setHeader(jsonBooth.getString("booth_headerUrl"));

                        booth.setPhone(jsonUser.getString("user_phone"));
                        booth.setMobile(jsonUser.getString("user_mobile"));
                        booth.setEmail(jsonUser.getString("user_email"));
                        // Stores the password value the server sends back for the user.
                        booth.setPassword(jsonUser.getString("user_pass"));
                        booth.setCount(jsonUser.getString("user_account"));

                        // showBooth also resets the spinner selections and records the original
                        // image names.
                        showBooth(booth);

                    } else {
                        Log.i("Log Tag",
                                "*************** Error in find and show booth details ***************");
                    } // end if

                } // end if
            } else if (requestType.equals("2")) {
                // Update reply: it refreshes the booth object, the stored user and the current
                // user, then closes the screen or moves on.
                if (jsonResult.getString("success") != null &&
                        jsonResult.getString("error") != null) {

                    // The loading dialog is closed as soon as both status keys are read, whether
                    // the update succeeded or not.
                    Dialogs.dismissLoadingDialog();

                    String success = jsonResult.getString("success");
                    String error = jsonResult.getString("error");

                    if (success.equals("1") &&
                            error.equals("0")) {

                        JSONObject jsonBooth = jsonResult.getJSONObject("booth");
                        JSONObject jsonUser = jsonResult.getJSONObject("user");

                        booth.setId(jsonBooth.getString("booth_id"));
                        booth.setOwnerId(jsonBooth.getString("booth_ownerId"));
                        booth.setPublishState(jsonBooth.getString("booth_publish"));
                        booth.setStateId(jsonBooth.getString("booth_stateId"));
                        booth.setCityId(jsonBooth.getString("booth_cityId"));
                        booth.setTitle(jsonBooth.getString("booth_title"));
                        booth.setDescription(jsonBooth.getString("booth_about"));
                        booth.setLogo(jsonBooth.getString("booth_logoUrl"));
                        booth.setHeader(jsonBooth.getString("booth_headerUrl"));

                        booth.setPhone(jsonUser.getString("user_phone"));
                        booth.setMobile(jsonUser.getString("user_mobile"));
                        booth.setEmail(jsonUser.getString("user_email"));
                        booth.setPassword(jsonUser.getString("user_pass"));
                        booth.setCount(jsonUser.getString("user_account"));

                        // edit user values
                        Comment user;
                        user = new Comment();
                        // The local user id is reused because the reply carries contact data and
                        // password but not the id the database key needs.
                        user.setId(BazartcheApp.database.getCurrentUser().getId());
                        user.setPhone(jsonUser.getString("user_phone"));
                        user.setMobile(jsonUser.getString("user_mobile"));
                        user.setPassword(jsonUser.getString("user_pass"));

                        // save edited user
                        BazartcheApp.database.updateUser(user);

                        // Reloaded from the database so the cached current user matches what was
                        // just stored.
                        BazartcheApp.currentUser = BazartcheApp.database.getCurrentUser();

                        // Editing an existing booth ends with a toast and closes the screen;
                        // first-time setup goes on to the dialog for adding the first product,
                        // using the booth id.
                        if (isEdit) {

                            Toast.makeText(BazartcheApp.appContext, R.string.activity_booth_edit_success, Toast.LENGTH_SHORT).show();
                            BazartcheApp.currentActivity.finish();

                        } else {

                            Dialogs.showAddFirstProductDialog(booth.getId());
                        }

                    } else {
                        Log.i("Log Tag",
                                "****************** Error occured in update user OR booth");

                        // Enabling the edit button again lets the user retry after a failed
                        // update.
                        editButton.setEnabled(true);
                        Toast.makeText(BazartcheApp.appContext, R.string.activity_booth_edit_error_update, Toast.LENGTH_SHORT).show();

                    } // end if
                } // end if
            } // end if
        } catch (JSONException e) {

            // Without this the loading dialog shown for an update would stay open after a bad
            // reply.
            Dialogs.dismissLoadingDialog();
            e.printStackTrace();

        } // end try catch
    } // end method

    // Start Image Capture with Dialog
    void startCapture(int mode) {

        // A mode other than the two capture constants matches no case, so no camera is started.
        Intent cameraIntent;

        switch (mode) {
            case RESULT_CAPTURE_LOGO:

                // The camera writes straight to this file; the result intent is not needed, and
                // onActivityResult later crops logoUri.
                logoUri = Uri.fromFile(new File(createImageFilePath()));
                cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, logoUri);
                startActivityForResult(cameraIntent,RESULT_CAPTURE_LOGO_AFTER);

                break;

            case RESULT_CAPTURE_HEADER:

                headerUri = Uri.fromFile(new File(createImageFilePath()));
                cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, headerUri);
                startActivityForResult(cameraIntent,RESULT_CAPTURE_HEADER_AFTER);

                break;
        } // end switch case
    } // end method

    // Start Pick Image with Dialog
    void startPick(int mode) {

        Intent galleryIntent;

        switch (mode) {
            case RESULT_CAPTURE_LOGO:

                // Opens the gallery through a chooser; the picked image's Uri comes back in the
                // result intent's data.
                galleryIntent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Intent.createChooser(galleryIntent,"Select Image"), RESULT_PICK_LOGO);

                break;

            case RESULT_CAPTURE_HEADER:

                galleryIntent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Intent.createChooser(galleryIntent,"Select Image"), RESULT_PICK_HEADER);

                break;
        } // end switch case
    } // end method

    // Open Crop Activity by a Uri
    private void startCrop(Uri uri, int size, int result) {

        // Open Image Crop Activity
        Intent intent = new Intent(BazartcheApp.currentActivity, ActivityCropper.class);

        // Set Image Uri as Input
        intent.putExtra("CROP_URI", uri);
        // Set Size
        intent.putExtra("CROP_SIZE", size);

        // Get Cropped Image as Result
        startActivityForResult(intent, result);

    } // end method

    // Open Crop Activity by a path
    private void startCropWithPath(Uri uri, String path, int size, int result) {

        // Open Image Crop Activity
        Intent intent = new Intent(BazartcheApp.currentActivity, ActivityCropper.class);

        // Set Image Uri as Input
        intent.putExtra("CROP_URI", uri);
        // The destination for the crop after a gallery pick; onActivityResult has just created it
        // with createImageFilePath.
        intent.putExtra("CROP_PATH", path);
        // Set Size
        intent.putExtra("CROP_SIZE", size);

        // Get Cropped Image as Result
        startActivityForResult(intent, result);

    } // end method

    /**
     * @param stateId
     * String. Id of a state that was selected by user
     */
    void loadCities(String stateId) {

        // Replaces the city list on each call, so the adapter and findCityIndex always see the
        // selected state's cities.
        cities = BazartcheApp.database.listCitiesByState(stateId);

        citiesSpinner.setAdapter(new SpinnerItemAdapter(cities));

        // Only the first fill after showBooth restores the saved city; later state changes leave
        // the city spinner at its default position.
        if (pendingSelection) {

            citiesSpinner.setSelection(findCityIndex(cities));
            pendingSelection = false;

        } // end if

        // The listener is attached after setSelection, so the restored selection is in place
        // before it is assigned.
        citiesSpinner.setOnItemSelectedListener(new BoothEditSubcategoryListener(this));
    } // end method

    /**
     * @param booth
     * ProductDetails object. Details of the booth
     */
    boolean hasChanges(ProductDetails booth) {
        // Any difference in text fields, location ids, or image file names counts as a change; all
        // comparisons are exact, so added whitespace counts too.
        if ((!titleEdit.getText().toString().equals(booth.getTitle())) ||
                (!aboutEdit.getText().toString().equals(booth.getDescription())) ||
                (!phoneEdit.getText().toString().equals(booth.getPhone())) ||
                (!mobileEdit.getText().toString().equals(booth.getMobile())) ||
                (!stateId.equals(booth.getStateId())) ||
                (!cityId.equals(booth.getCityId())) ||
                (!logoUrl.equals(originalLogoUrl)) ||
                (!headerUrl.equals(originalHeaderUrl))) {

            return true;
        }

        // A new password counts only when both fields are non-empty and its encoded form differs
        // from the current user's stored password, so entering the same password is not a change.
        if (changePassword) {
            if (!passEdit.getText().toString().equals("") &&
                    !rePassEdit.getText().toString().equals("")) {

                String password = Crypto.encodePassword(passEdit.getText().toString());

                if (!BazartcheApp.currentUser.getPassword().equals(password)) {

                    return true;
                }
            }
        }

        return false;
    } // end method

    // Load States and Cities
    private void loadStates() {

        // Replaces the state list from the local database and refreshes the spinner.
        states = BazartcheApp.database.listStates();

        statesSpinner.setAdapter(new SpinnerLabelAdapter(states));
        if (pendingSelection) {

            // The index comes from stateId, which showBooth set from the loaded booth.
            statesSpinner.setSelection(findStateIndex(states));

            // $pendingSelection is cleared in loadCities, so that the city
            // gets selected too
        } // end if

        statesSpinner.setOnItemSelectedListener(new BoothEditCategoryListener(this));
    } // end method

    // Clear Focus From Fields
    final void clearFocusFields() {

        // Hides the keyboard for every editable field, including the password fields when the
        // password section is hidden.
        EditTextHelper.hideKeyboard(titleEdit);
        EditTextHelper.hideKeyboard(aboutEdit);
        EditTextHelper.hideKeyboard(phoneEdit);
        EditTextHelper.hideKeyboard(mobileEdit);
        EditTextHelper.hideKeyboard(passEdit);
        EditTextHelper.hideKeyboard(rePassEdit);

    } // end method

    /**
     *  Create a new File with unique name for saving captured image
     *  returns file's path
     */
    public String createImageFilePath() {

        // Random characters are added to the timestamp so that two images created in the same
        // second still get different names.
        char[] hash;
        String hashString = "";
        hash = RandomStringGenerator.generate(5,5,0,5,0);

        for (char ch : hash) {

            hashString += ch;

        }

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        String photoDirectory = BazartcheApp.filesDir + File.separator;

        // Only a path is built here, and no file is created; the result looks like
        // filesDir/IMG_<yyyyMMdd_HHmmss>_<random>.jpg.
        return photoDirectory + imageFileName + hashString + ".jpg";
    }

    /**
     * @param mode
     * Logo or header mode, passed on to the dialog's click listener
     */
    public void showImageSourceDialog(int mode) {
        final Dialog imageSourceDialog;
        Button backButton;
        Button galleryButton;
        Button cameraButton;
        ViewGroup layHolder;

        // Built against the current activity so it shows on top of this screen.
        imageSourceDialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);
        imageSourceDialog.getWindow().getAttributes().windowAnimations = R.style.AtfaAnimDialogTheme;
        imageSourceDialog.setContentView(R.layout.dialog_select_image);

        layHolder = (ViewGroup) imageSourceDialog.findViewById(R.id.layHolder);

        backButton = (Button) imageSourceDialog.findViewById(R.id.btnClose);
        galleryButton = (Button) imageSourceDialog.findViewById(R.id.btnGallery);
        cameraButton = (Button) imageSourceDialog.findViewById(R.id.btnCamera);

        BazartcheApp.applyFont(BazartcheApp.appContext, layHolder, "biran_sans");

        imageSourceDialog.show();

        // With cancelable off, back and outside touches do not close the dialog; only its buttons,
        // through the listener, act on it.
        imageSourceDialog.setCancelable(false);

        BoothEditImageDialogClickListener listener;
        // The listener gets the dialog and the mode, so camera and gallery buttons know whether
        // they are for the logo or the header.
        listener = new BoothEditImageDialogClickListener(this, imageSourceDialog, mode);

        backButton.setOnClickListener(listener);
        galleryButton.setOnClickListener(listener);
        cameraButton.setOnClickListener(listener);
    }

    /**
     * Show Reload Message and Button To Reload App Data Once Clicked
     */
    void showReloadLayer(String message) {
        // Looks inside reloadParent, the reload layout that onCreate inflated into holderLayout.
        reloadLayout = (RelativeLayout) reloadParent.findViewById(R.id.layReload);
        Button reloadButton = (Button) reloadParent.findViewById(R.id.btnReload);
        TextView reloadText = (TextView) reloadParent.findViewById(R.id.txtReloadMessage);

        BazartcheApp.applyFont(BazartcheApp.appContext, reloadLayout, "iran_sans");
        ((RelativeLayout.LayoutParams)reloadLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        showReloadAnimation();

        // An empty message keeps the layout's default reload text.
        if (message != "") {
            reloadText.setText(message);
        }

        reloadButton.setOnClickListener(new BoothEditReloadListener(this));
    }

    private void showReloadAnimation() {
        reloadEntryAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_entry_from_bot);
        // The layout is made visible before the entry animation is attached, so the animation
        // plays on a shown view.
        reloadLayout.setVisibility(RelativeLayout.VISIBLE);
        reloadLayout.setAnimation(reloadEntryAnimation);
    }

    final void hideReloadLayer() {
        // The exit animation is attached just before the layout is hidden.
        reloadExitAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_exit_from_bot);
        reloadLayout.setAnimation(reloadExitAnimation);
        reloadLayout.setVisibility(RelativeLayout.GONE);
    }

    private void showNoInternetLayer() {
        LinearLayout internetLayout = (LinearLayout) findViewById(R.id.layInternet);
        Button wifiButton = (Button) findViewById(R.id.btnWifi);
        Button dataButton = (Button) findViewById(R.id.btnData);
        Button reloadButton = (Button) findViewById(R.id.btnReloade);

        // Shown when onCreate finds no connection and hides the form; the listener gets this
        // layout so its buttons can act on it.
        internetLayout.setVisibility(LinearLayout.VISIBLE);
        BazartcheApp.applyFont(BazartcheApp.appContext, internetLayout, "byekan");

        BoothEditActionListener listener;
        listener = new BoothEditActionListener(this, internetLayout);

        wifiButton.setOnClickListener(listener);
        dataButton.setOnClickListener(listener);
        reloadButton.setOnClickListener(listener);
    }

    public void loadBooth() {

        // A booth is looked up only for a stored user; otherwise only the login error toast
        // appears and no request is sent.
        if (BazartcheApp.database.hasUser()) {

            ApiRequest apiRequest = new ApiRequest();
            BoothEditLoadListener callback = new BoothEditLoadListener(this);
            ArrayList parameters = new ArrayList<>();
            // The booth is found by owner, using the id of the locally stored user.
            parameters.add(new BasicNameValuePair("booth_ownerId", BazartcheApp.database.getCurrentUser().getId()));

            // Reply handling goes through BoothEditLoadListener; connect and read timeouts are
            // 3000 and 5000 ms.
            apiRequest.setUrl("https://api.store.example/BoothApi.php")
                    .setAction("getBoothByOwnerId")
                    .setParams(parameters)
                    .setListener(callback)
                    .setConnectTimeout(3000).setReadTimeout(5000)
                    .send();
        } else {

            Toast.makeText(BazartcheApp.appContext, R.string.activity_booth_edit_error_login, Toast.LENGTH_SHORT).show();
        }
    }

    public void updateBooth() {
        if (BazartcheApp.database.hasUser()) {

            ApiRequest apiRequest = new ApiRequest();
            BoothEditUploadListener callback = new BoothEditUploadListener(this);
            ArrayList parameters = new ArrayList<>();
            // User and booth fields are sent together in one request, and the update reply
            // refreshes both.
            parameters.add(new BasicNameValuePair("user_id",BazartcheApp.currentUser.getId()));
            parameters.add(new BasicNameValuePair("user_phone",phoneEdit.getText().toString()));
            parameters.add(new BasicNameValuePair("user_mobile",mobileEdit.getText().toString()));

            // Without a password change, the stored hash is sent again, so the server always
            // receives a user_pass value.
            if (changePassword) {
                String password = Crypto.encodePassword(passEdit.getText().toString());

                parameters.add(new BasicNameValuePair("user_pass",password));
            } else {

                parameters.add(new BasicNameValuePair("user_pass",BazartcheApp.currentUser.getPassword()));
            }

            parameters.add(new BasicNameValuePair("booth_id",booth.getId()));
            parameters.add(new BasicNameValuePair("booth_publish",publish));
            parameters.add(new BasicNameValuePair("booth_stateId",stateId));
            parameters.add(new BasicNameValuePair("booth_cityId",cityId));
            parameters.add(new BasicNameValuePair("booth_title",titleEdit.getText().toString()));
            parameters.add(new BasicNameValuePair("booth_about",aboutEdit.getText().toString()));
            parameters.add(new BasicNameValuePair("booth_logoUrl",logoUrl));
            parameters.add(new BasicNameValuePair("booth_headerUrl",headerUrl));

            // The old header name is sent only when a new header was chosen; otherwise the flag is
            // "0" and the old name is empty.
            if (headerUrl.equals(originalHeaderUrl)) {
                parameters.add(new BasicNameValuePair("is_new_header","0"));
                parameters.add(new BasicNameValuePair("booth_old_headerUrl",""));
            } else {
                parameters.add(new BasicNameValuePair("is_new_header","1"));
                parameters.add(new BasicNameValuePair("booth_old_headerUrl",originalHeaderUrl));
            }

            // The logo gets the same flag and old-name pair as the header.
            if (logoUrl.equals(originalLogoUrl)) {
                parameters.add(new BasicNameValuePair("is_new_logo","0"));
                parameters.add(new BasicNameValuePair("booth_old_logoUrl",""));
            } else {

                parameters.add(new BasicNameValuePair("is_new_logo","1"));
                parameters.add(new BasicNameValuePair("booth_old_logoUrl",originalLogoUrl));
            }

            // Same endpoint and timeouts as loadBooth, with the updateBooth action.
            apiRequest.setUrl("https://api.store.example/BoothApi.php")
                    .setAction("updateBooth")
                    .setParams(parameters)
                    .setListener(callback)
                    .setConnectTimeout(3000).setReadTimeout(5000)
                    .send();
        } else {

            Toast.makeText(BazartcheApp.appContext, R.string.activity_booth_edit_error_login, Toast.LENGTH_SHORT).show();
        }
    }

    // Upload the logo and header images
    final void uploadImages() {

        // The first two dialog arguments follow which images changed: a new logo only gives (true,
        // false), a new header only gives (false, true), and neither gives (false, false) with the
        // data hint and the upload icon.
        if (!logoUrl.equals(originalLogoUrl) &&
                !headerUrl.equals(originalHeaderUrl)) {

            Dialogs.showLoadingDialog(true,
                    true,
                    BazartcheApp.appContext.getString(R.string.dialog_loading_hint_image),
                    R.drawable.ic_loading_image);

        } else if (!logoUrl.equals(originalLogoUrl) &&
                headerUrl.equals(originalHeaderUrl)) {

            Dialogs.showLoadingDialog(true,
                    false,
                    BazartcheApp.appContext.getString(R.string.dialog_loading_hint_image),
                    R.drawable.ic_loading_image);

        } else if (logoUrl.equals(originalLogoUrl) &&
                !headerUrl.equals(originalHeaderUrl)) {

            Dialogs.showLoadingDialog(false,
                    true,
                    BazartcheApp.appContext.getString(R.string.dialog_loading_hint_image),
                    R.drawable.ic_loading_image);

        } else {

            Dialogs.showLoadingDialog(false,
                    false,
                    BazartcheApp.appContext.getString(R.string.dialog_loading_hint_data),
                    R.drawable.ic_loading_upload);
        } // end if

        // A new logo is uploaded only when there is a local file and its name differs from the
        // original; both conditions are needed.
        if (!logoPath.equals("")) {
            if (!logoUrl.equals(originalLogoUrl)) {

                UploadRequest uploader = new UploadRequest();
                BoothImageUploadListener logoListener = new BoothImageUploadListener(this);

                ArrayList data = new ArrayList<>();
                HashMap size = new HashMap();
                // Sends LOGO_SIZE (256) to the server as a string with the logo upload.
                size.put("imageSize",String.valueOf(LOGO_SIZE));
                data.add(size);

                // The progress widgets come from the loading dialog just shown, so it has to be
                // created before this upload starts.
                uploader.setUrl("http://api.store.example/UploadApi.php")
                        .setAction("uploadBoothLogo")
                        .setParams(data)
                        .setListener(logoListener)
                        .setConnectTimeout(3000).setReadTimeout(7000)
                        .setFilePath(logoPath)
                        .setResize("yes")
                        .setProgressBar(Dialogs.logoProgress)
                        .setProgressText(Dialogs.logoPercent)
                        .send();
            }
        }

        // The header upload uses the same checks as the logo upload.
        if (!headerPath.equals("")) {
            if (!headerUrl.equals(originalHeaderUrl)) {

                UploadRequest uploader = new UploadRequest();
                // Header results go to a different callback type than logo results.
                BoothEditUploadCallback headerListener = new BoothEditUploadCallback(this);

                uploader.setUrl("http://api.store.example/UploadApi.php")
                        .setAction("uploadBoothHeader")
                        .setListener(headerListener)
                        .setConnectTimeout(3000).setReadTimeout(7000)
                        .setFilePath(headerPath)
                        .setResize("no")
                        .setProgressBar(Dialogs.headerProgress)
                        .setProgressText(Dialogs.headerPercent)
                        .send();
            } // end if
        } // end if
    } // end method


    /*              ***********               Overridden Activity Methods             *************                  */


    @Override
    public void onBackPressed() {
        // Back is ignored during first-time booth setup; only editing an existing booth can be
        // left this way.
        if (!isEdit) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booth_edit);

        // Views are looked up before any listener or load below uses them.
        holderLayout = (RelativeLayout) findViewById(R.id.layHolder);
        FrameLayout layFrameMain = (FrameLayout) findViewById(R.id.frameLayout);
        RelativeLayout layHeader = (RelativeLayout) findViewById(R.id.layHeader);
        RelativeLayout layLogo = (RelativeLayout) findViewById(R.id.layLogo);
        headerLoadingLayout = (RelativeLayout) findViewById(R.id.layHeaderLoading);
        LinearLayout passwordLayout = (LinearLayout) findViewById(R.id.layPass);
        contentLayout = (RelativeLayout) findViewById(R.id.layContent);
        scrollView = (CustomScrollView) findViewById(R.id.scrollView);
        titleEdit = (EditText) findViewById(R.id.edtTitle);
        phoneEdit = (EditText) findViewById(R.id.edtPhone);
        mobileEdit = (EditText) findViewById(R.id.edtMobile);
        aboutEdit = (EditText) findViewById(R.id.edtAbout);
        passEdit = (EditText) findViewById(R.id.edtPass);
        statesSpinner = (Spinner) findViewById(R.id.spnStates);
        citiesSpinner = (Spinner) findViewById(R.id.spnCities);
        Button btnHeader = (Button) findViewById(R.id.btnHeader);
        Button btnLogo = (Button) findViewById(R.id.btnLogo);
        editButton = (Button) findViewById(R.id.btnEdit);
        reloadStateButton = (Button) findViewById(R.id.btnReloadState);
        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        Button btnEditPass = (Button) findViewById(R.id.btnEditPass);
        ImageView imgEditPassChBox = (ImageView) findViewById(R.id.imgEditPassChBox);
        headerImage = (ImageView) findViewById(R.id.imgHeader);
        logoImage = (CircleImageView) findViewById(R.id.imgLogo);
        rePassEdit = (EditText) findViewById(R.id.edtRePass);
        TextView txtProperties = (TextView) findViewById(R.id.txtProperties);
        TextView txtContact = (TextView) findViewById(R.id.txtContactsInfo);

        // Get passed info
        Bundle extras = getIntent().getExtras();
        // IS_EDIT is false unless the starting intent sets it, which puts the screen in
        // first-setup mode.
        if (extras != null) {
            if (extras.containsKey("IS_EDIT")) {
                isEdit = extras.getBoolean("IS_EDIT");
            } // end if
        } // end if

        // Apply Font to Activity ViewGroup
        BazartcheApp.applyFont(BazartcheApp.appContext, contentLayout, "iran_sans");
        BazartcheApp.applyFont(BazartcheApp.appContext, txtProperties, "biran_sans");
        BazartcheApp.applyFont(BazartcheApp.appContext, txtContact, "biran_sans");
        BazartcheApp.applyFont(BazartcheApp.appContext, layHeader, "biran_sans");
        BazartcheApp.applyFont(BazartcheApp.appContext, layLogo, "biran_sans");

        // manually set the height of header view
        layHeader.getLayoutParams().height = BazartcheApp.screenWidth;

        // set margin for $layLogo
        int margin = BazartcheApp.screenWidth - logoHeight;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        params.setMargins(0,margin,0,0);

        // The logo is removed and added again so the frame uses the new gravity and margin params.
        layFrameMain.removeView(layLogo);
        layFrameMain.addView(layLogo,params);


        // Add reload/reloading button to this activity's background
        reloadParent = (ViewGroup) BazartcheApp.inflater.inflate(R.layout.reload, holderLayout);

        titleEdit.requestFocus();

        // Load the user's booth from server
        if (NetworkUtils.isConnected()) {

            // Must be set before the task starts so handleBoothResponse parses the reply as an
            // initial load.
            requestType = "1";

            new BoothEditTask(this).execute();
        } else {

            // Without a connection the form is hidden and only the no-internet layer with its
            // buttons is shown.
            contentLayout.setVisibility(ViewGroup.GONE);

            showNoInternetLayer();
        }

        // buttons handlers
        BoothEditClickListener editClickListener;
        // A single listener handles all form buttons; it gets the password checkbox image and
        // password layout so it can toggle the password section.
        editClickListener = new BoothEditClickListener(this,imgEditPassChBox, passwordLayout);

        btnEditPass.setOnClickListener(editClickListener);
        btnLogo.setOnClickListener(editClickListener);
        btnHeader.setOnClickListener(editClickListener);
        editButton.setOnClickListener(editClickListener);
        reloadStateButton.setOnClickListener(editClickListener);
        btnCancel.setOnClickListener(editClickListener);

        // scroll listener
        scrollView.setScrollViewListener(new BoothEditScrollListener(this));

        // Without camera hardware the screen shows a long toast and closes, even though gallery
        // picks would not need a camera.
        if (!HelperFile.hasCamera()) {

            Toast.makeText(BazartcheApp.appContext, R.string.camera_error_hardware, Toast.LENGTH_LONG).show();

            ActivityBoothEdit.this.finish();

        } // end if
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Every result, including crop results, has to be OK; a cancel or any other code only
        // shows the cancelled toast.
        if (resultCode == RESULT_OK) {

            // Result Recepients
            Uri uri = null;
            String resultPath = "";
            boolean resultIsOK = false;

            // Get Result Data
            if (intent != null) {

                Bundle extras = intent.getExtras();
                // Holds the picked image's Uri for gallery results; camera results do not rely on
                // it.
                uri = intent.getData();

                if (extras != null) {

                    // Both crop extras default to false and an empty path, so a crop result
                    // without them changes nothing.
                    if (extras.containsKey("CROP_RESULT")) {

                        resultIsOK = extras.getBoolean("CROP_RESULT");
                    }

                    if (extras.containsKey("CROP_PATH")) {

                        resultPath = extras.getString("CROP_PATH");
                    }
                }
            }

            switch (requestCode) {
                case RESULT_CAPTURE_LOGO_AFTER:

                    // The file the camera just wrote to is cropped to 256 pixels.
                    startCrop(logoUri, LOGO_SIZE, RESULT_CROP_LOGO);

                    break;

                case RESULT_CAPTURE_HEADER_AFTER:

                    startCrop(headerUri, HEADER_SIZE, RESULT_CROP_HEADER);

                    break;

                case RESULT_PICK_LOGO:

                    // A pick with no Uri is ignored and leaves the current image in place.
                    if (uri != null) {

                        logoUri = uri;
                        // A new path is created for the crop output, since the picked image has no
                        // file of this app's own.
                        logoPath = createImageFilePath();
                        startCropWithPath(logoUri, logoPath, LOGO_SIZE, RESULT_CROP_LOGO);
                    }

                    break;

                case RESULT_PICK_HEADER:

                    if (uri != null) {

                        headerUri = uri;
                        headerPath = createImageFilePath();
                        startCropWithPath(headerUri, headerPath, HEADER_SIZE, RESULT_CROP_HEADER);
                    }

                    break;

                // The crop result is the step that actually changes the logo: path, preview and
                // file name are all set here.
                case RESULT_CROP_LOGO:

                    // Check CropActivity's Result
                    if (resultIsOK) {

                        // Set Cropped Image's path as current file to send
                        logoPath = resultPath;

                        // Resize Cropped Image and Set to ImageView
                        HelperFile.setSampledImage(logoImage,
                                logoPath,
                                true,
                                logoWidth,
                                logoHeight);

                        // Keeps only the file name after the last '/'; for example, a path ending
                        // in /IMG_a_b.jpg gives IMG_a_b.jpg, which now differs from
                        // originalLogoUrl.
                        logoUrl = logoPath.substring(logoPath.lastIndexOf("/")+1,logoPath.length());
                    }

                    break;

                case RESULT_CROP_HEADER:

                    // Check CropActivity's Result
                    if (resultIsOK) {

                        // Set Cropped Image's path as current file to send
                        headerPath = resultPath;

                        // Resize Cropped Image and Set to ImageView
                        HelperFile.setSampledImage(headerImage,
                                headerPath,
                                true,
                                BazartcheApp.screenWidth,
                                BazartcheApp.screenWidth);

                        // The file name now differs from originalHeaderUrl, which marks a header
                        // change for hasChanges, updateBooth and uploadImages.
                        headerUrl = headerPath.substring(headerPath.lastIndexOf("/")+1,headerPath.length());
                    }

                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {

            // Show Error - Cancelled
            Toast.makeText(BazartcheApp.appContext, R.string.result_error_cancelled, Toast.LENGTH_LONG).show();

        } else {

            // Show Error - Other
            Toast.makeText(BazartcheApp.appContext, R.string.result_error_cancelled, Toast.LENGTH_LONG).show();

        } // end if
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Gets back the capture Uris so that a camera result delivered after the activity was
        // recreated can still start cropping.
        logoUri = savedInstanceState.getParcelable("URI_LOGO");
        headerUri = savedInstanceState.getParcelable("URI_HEADER");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The capture target Uris exist only in memory, so they are saved here to survive
        // recreation while the camera or gallery is open.
        outState.putParcelable("URI_LOGO", logoUri);
        outState.putParcelable("URI_HEADER", headerUri);
    }
}
