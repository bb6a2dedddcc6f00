/*
 * Lets a user edit an existing event: the activity fills a form from intent extras, lets the user
 * replace the header image by camera or gallery followed by a cropper, lets them pick a map place,
 * and sends the edited fields to a remote API. The saved state, city and category ids pick the
 * first spinner entries through loadStates, loadCities and loadCategories while editMode is true,
 * and loadCategories then turns it off. Image picks pass through onActivityResult by request code,
 * from capture or gallery to the cropper and back, leaving uploadPath and headerUrl set.
 * submitEvent and uploadHeaderImage compare headerUrl with oldHeaderUrl to tell whether the header
 * is new. Network results come back through listener objects that are given this activity.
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

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.valritec.app.bazartche.controllers.CustomScrollView;
import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.items.NameValuePair;
import ir.valritec.app.bazartche.items.Place;
import ir.valritec.app.bazartche.items.Region;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.DateHelper;
import ir.valritec.app.bazartche.libraries.EditTextHelper;
import ir.valritec.app.bazartche.libraries.HelperFile;
import ir.valritec.app.bazartche.libraries.NetworkUtils;
import ir.valritec.app.bazartche.libraries.RandomStringGenerator;
import ir.valritec.app.bazartche.libraries.UploadRequest;
import ir.valritec.app.bazartche.adapter.SpinnerCategoryAdapter;
import ir.valritec.app.bazartche.adapter.SpinnerItemAdapter;
import ir.valritec.app.bazartche.adapter.SpinnerLabelAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields without the private modifier are package-visible so the EventEdit listener classes built
 * with this activity can reach them.
 */
public class ActivityEventEdit extends ActivityEnhanced {
  private CustomScrollView scrollView;
  EditText titleInput;
  private EditText startYearInput;
  private EditText startMonthInput;
  private EditText startDayInput;
  private EditText startHourInput;
  private EditText startMinuteInput;
  private EditText endYearInput;
  private EditText endMonthInput;
  private EditText endDayInput;
  private EditText endHourInput;
  private EditText endMinuteInput;
  private Spinner statesSpinner;
  private Spinner citiesSpinner;
  private Spinner categorySpinner;
  EditText aboutInput;
  private EditText addressInput;
  private EditText organizerInput;
  private EditText phoneInput;
  EditText emailInput;
  private EditText websiteInput;
  ImageView headerImage;
  private TextView headerText;
  private TextView titleText;
  Button editButton;
  private Button reloadStateButton;
  private Button selectPlaceButton;
  private TextView placeBoldText;
  private TextView placeText;
  private LinearLayout mapLayout;
  private ImageView mapImage;
  private RelativeLayout holderLayout;
  RelativeLayout headerLoadingLayout;
  RelativeLayout contentLayout;
  private RelativeLayout reloadLayout;
  private Uri headerUri;
  private ViewGroup reloadView;
  private Animation reloadEntryAnimation;
  private Animation reloadExitAnimation;
  /**
   * Starts empty and is never changed here; handleUpdateResponse acts on a response only when it
   * is "1".
   */
  String mode = "";
  private String eventId = "";
  /**
   * Sent unchanged as event_publish with every update.
   */
  private String eventPublish = "0";
  /**
   * headerUrl is the header file name now in use, and oldHeaderUrl is the one the event arrived
   * with; the two differ only after a new crop, which is how a new picture is detected.
   */
  String headerUrl = "";
  private String oldHeaderUrl = "";
  private String eventTitle = "";
  /**
   * The string "0" means nothing is selected, and isFormIncomplete treats any of these three as
   * missing while it is still "0".
   */
  String stateId = "0";
  String cityId = "0";
  String categoryId = "0";
  /**
   * These first hold the values from the extras and are overwritten in submitEvent with the
   * timestamps built from the form.
   */
  private String startDate = "0";
  private String endDate = "0";
  private String about = "";
  private String address = "";
  private String organizer = "";
  private String phone = "";
  private String email = "";
  private String website = "";
  String latitude = "";
  String longitude = "";
  private String extraText = "";
  ArrayList<NameValuePair> states = new ArrayList();
  ArrayList<Place> cities = new ArrayList();
  ArrayList<Region> categories = new ArrayList();
  /**
   * True only between loadEventExtras and the end of loadCategories, so the spinners jump to the
   * saved ids only on the first load and later reloads keep their first item.
   */
  private boolean editMode = false;
  int lastScrollTop = 0;
  /**
   * Local path of the cropped header file; empty until a crop succeeds, and uploadHeaderImage
   * sends nothing while it is empty.
   */
  private String uploadPath = "";

  /**
   * Returns the position of the last entry whose name equals stateId, or 0 when none match or the
   * list is empty, so the spinner then shows its first item. For example, names "3","7","7" with
   * stateId "7" give 2.
   */
  private int findStateIndex(ArrayList states) {
    int index = 0;
    int count = 0;
    Iterator iterator = states.iterator();
    while (iterator.hasNext()) {
      count++;
      if (((NameValuePair) iterator.next()).getName().equals(stateId))
        index = count - 1;
    }
    return index;
  }

  /**
   * Used after a camera capture: the cropper gets only the source Uri and the crop size, and its
   * result comes back to onActivityResult with the given request code.
   */
  private void startCrop(Uri uriToCrop, int size, int tag) {
    Intent intent = new Intent(BazartcheApp.currentActivity, ActivityCropper.class);
    intent.putExtra("CROP_URI", uriToCrop);
    intent.putExtra("CROP_SIZE", size);
    startActivityForResult(intent, tag);
  }

  /**
   * Used after a gallery pick: besides the source Uri the cropper is given a target file path,
   * which it reports back as CROP_PATH.
   */
  private void startCropWithPath(Uri uriToCrop, String pathToCrop, int size, int tag) {
    Intent intent = new Intent(BazartcheApp.currentActivity, ActivityCropper.class);
    intent.putExtra("CROP_URI", uriToCrop);
    intent.putExtra("CROP_PATH", pathToCrop);
    intent.putExtra("CROP_SIZE", size);
    startActivityForResult(intent, tag);
  }

  /**
   * Parses the update reply given to it as a JSON string. getString throws JSONException when a
   * key is absent, so a reply without success or error lands in the catch, which still closes the
   * loading dialog.
   */
  void handleUpdateResponse(String response) {
    try {
      JSONObject object = new JSONObject(response);
      // Responses are handled only while mode equals "1"; otherwise the loading dialog stays
      // open. On success the activity closes. On a reported error the edit button is enabled again
      // for another try.
      if (this.mode.equals("1"))
        if ((object.getString("success") != null) && (object.getString("error") != null)) {
          // The dialog is closed for any pair of values, but only the pairs 1/0 and 0/1 give a
          // toast; any other pair leaves the edit button as it was.
          Dialogs.dismissLoadingDialog();
          String success = object.getString("success");
          String error = object.getString("error");
          if ((success.equals("1")) && (error.equals("0"))) {
            Toast.makeText(BazartcheApp.appContext, R.string.activity_event_edit_success_update, Toast.LENGTH_SHORT).show();
            BazartcheApp.currentActivity.finish();
          } else if ((success.equals("0")) && (error.equals("1"))) {
            this.editButton.setEnabled(true);
            Toast.makeText(BazartcheApp.appContext, R.string.activity_event_edit_error_update, Toast.LENGTH_SHORT).show();
          }
        }
    } catch (JSONException e) {
      Dialogs.dismissLoadingDialog();
      e.printStackTrace();
    }
  }

  /**
   * Same scan as findStateIndex but matching Place ids against cityId: the last match wins and no
   * match gives 0.
   */
  private int findCityIndex(ArrayList cities) {
    int index = 0;
    int count = 0;
    Iterator iterator = cities.iterator();
    while (iterator.hasNext()) {
      count++;
      if (((Place) iterator.next()).getId().equals(this.cityId))
        index = count - 1;
    }
    return index;
  }

  /**
   * Only tag 100 falls through the switch to the capture code; any other tag returns at once.
   */
  void launchCamera(int tag) {
    switch (tag) {
      default:
        return;
      case 100:
    }
    // The output file's Uri is stored in a field because the capture result is read from headerUri,
    // not from the returned intent. onSaveInstanceState keeps it if the activity is recreated
    // meanwhile.
    this.headerUri = Uri.fromFile(new File(createImageFilePath()));
    // The camera result returns with request code 200, which onActivityResult sends on to the
    // cropper.
    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.headerUri);
    startActivityForResult(cameraIntent, 200);
  }

  /**
   * Fills the city spinner with the cities of the given state id and then always reloads the
   * categories, so a state change also rebuilds the category spinner.
   */
  void loadCities(String id) {
    this.cities = BazartcheApp.database.listCitiesByState(id);
    this.citiesSpinner.setAdapter(new SpinnerItemAdapter(this.cities));
    // Selection is made before the listener is attached.
    if (this.editMode)
      this.citiesSpinner.setSelection(findCityIndex(this.cities));
    this.citiesSpinner.setOnItemSelectedListener(new EventEditCitySelectListener(this));
    loadCategories();
  }

  /**
   * Matches Region codes against categoryId; the last match wins and no match or an empty list
   * gives 0.
   */
  private int findCategoryIndex(ArrayList categories) {
    int index = 0;
    int count = 0;
    Iterator iterator = categories.iterator();
    while (iterator.hasNext()) {
      count++;
      if (((Region) iterator.next()).getCode().equals(this.categoryId))
        index = count - 1;
    }
    return index;
  }

  /**
   * Both dialogs come from Dialogs; the image variant passes true as its second flag, and the
   * upload writes its progress into Dialogs.headerProgress and Dialogs.headerPercent.
   */
  final void uploadHeaderImage() {
    // The image-loading dialog is shown only when the header changed. The upload itself also needs
    // a non-empty uploadPath. The request uses a connect timeout of 3000 ms and a read timeout of
    // 7000 ms, overwriting any file of the same name.
    if (!this.headerUrl.equals(this.oldHeaderUrl))
      Dialogs.showLoadingDialog(false, true, BazartcheApp.appContext.getString(R.string.dialog_loading_hint_image), R.drawable.ic_loading_image);
    else
      Dialogs.showLoadingDialog(false, false, BazartcheApp.appContext.getString(R.string.dialog_loading_hint_data), R.drawable.ic_loading_upload);
    // A new header image is uploaded first
    if ((!this.uploadPath.equals("")) && (!this.headerUrl.equals(this.oldHeaderUrl)))
      new UploadRequest().setUrl("https://api.eventhost.example/UploadApi.php").setAction("uploadEventHeader").setListener(new EventEditUploadImageListener(this)).setConnectTimeout(3000).setReadTimeout(7000).setFilePath(this.uploadPath).setResize("yes").setProgressBar(Dialogs.headerProgress).setProgressText(Dialogs.headerPercent).send();
  }

  /**
   * As with launchCamera, only tag 100 goes on; the chosen image comes back with request code 300.
   */
  void startGalleryPick(int tag) {
    switch (tag) {
      default:
        return;
      case 100:
    }
    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    startActivityForResult(Intent.createChooser(intent, "Select Image"), 300);
  }

  /**
   * Looks up the reload views inside reloadView, which onCreate inflated, and pins the panel to
   * the parent's bottom before animating it in.
   */
  void showReload(String message) {
    this.reloadLayout = ((RelativeLayout) this.reloadView.findViewById(R.id.layReload));
    Button reloadButton = (Button) this.reloadView.findViewById(R.id.btnReload);
    TextView messageText = (TextView) this.reloadView.findViewById(R.id.txtReloadMessage);
    BazartcheApp.applyFont(BazartcheApp.appContext, this.reloadLayout, "iran_sans");
    ((RelativeLayout.LayoutParams) this.reloadLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    showReloadView();
    if (message != "")
      messageText.setText(message);
    // A new click listener is attached on each call, replacing the previous one.
    reloadButton.setOnClickListener(new EventEditReloadClickListener(this));
  }

  /**
   * editMode is set first so the spinner loaders below select the saved ids.
   */
  final void loadEventExtras() {
    this.editMode = true;
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // Each extra is read only when its key is present, so a missing key keeps the field's
      // default, such as "0" for the ids or "" for the text fields.
      if (extras.containsKey("EVENT_ID"))
        this.eventId = extras.getString("EVENT_ID");
      if (extras.containsKey("EVENT_CITY_ID"))
        this.cityId = extras.getString("EVENT_CITY_ID");
      // cityId is read above, before loadStates runs, so the saved city is known by the time the
      // city list is built.
      if (extras.containsKey("EVENT_STATE_ID")) {
        this.stateId = extras.getString("EVENT_STATE_ID");
        loadStates();
      }
      if (extras.containsKey("EVENT_CATEGORY_ID"))
        this.categoryId = extras.getString("EVENT_CATEGORY_ID");
      if (extras.containsKey("EVENT_TITLE")) {
        this.eventTitle = extras.getString("EVENT_TITLE");
        this.titleInput.setText(this.eventTitle);
      }
      if (extras.containsKey("EVENT_START_DATE")) {
        this.startDate = extras.getString("EVENT_START_DATE");
        // The day parts come from the Persian-formatted text and the hour and minute from the
        // plain formatted timestamp; both follow the pattern yyyy/MM/dd HH:mm:ss.
        String startDateText = DateHelper.formatDateAsPersian(this.startDate, "yyyy/MM/dd HH:mm:ss");
        String startTimeText = DateHelper.formatTimestamp(this.startDate, "yyyy/MM/dd HH:mm:ss");
        // In that pattern the year is at 0–4, the month at 5–7, the day at 8–10, the hour at 11–13
        // and the minute at 14–16, which is what these substring bounds cut out.
        this.startYearInput.setText(startDateText.substring(0, 4));
        this.startMonthInput.setText(startDateText.substring(5, 7));
        this.startDayInput.setText(startDateText.substring(8, 10));
        this.startHourInput.setText(startTimeText.substring(11, 13));
        this.startMinuteInput.setText(startTimeText.substring(14, 16));
      }
      if (extras.containsKey("EVENT_END_DATE")) {
        this.endDate = extras.getString("EVENT_END_DATE");
        String endDateText = DateHelper.formatDateAsPersian(this.endDate, "yyyy/MM/dd HH:mm:ss");
        String endTimeText = DateHelper.formatTimestamp(this.endDate, "yyyy/MM/dd HH:mm:ss");
        this.endYearInput.setText(endDateText.substring(0, 4));
        this.endMonthInput.setText(endDateText.substring(5, 7));
        this.endDayInput.setText(endDateText.substring(8, 10));
        this.endHourInput.setText(endTimeText.substring(11, 13));
        this.endMinuteInput.setText(endTimeText.substring(14, 16));
      }
      if (extras.containsKey("EVENT_ABOUT")) {
        this.about = extras.getString("EVENT_ABOUT");
        this.aboutInput.setText(this.about);
      }
      if (extras.containsKey("EVENT_ADDRESS")) {
        this.address = extras.getString("EVENT_ADDRESS");
        this.addressInput.setText(this.address);
      }
      if (extras.containsKey("EVENT_ORGANIZER")) {
        this.organizer = extras.getString("EVENT_ORGANIZER");
        this.organizerInput.setText(this.organizer);
      }
      if (extras.containsKey("EVENT_PHONE")) {
        this.phone = extras.getString("EVENT_PHONE");
        this.phoneInput.setText(this.phone);
      }
      if (extras.containsKey("EVENT_EMAIL")) {
        this.email = extras.getString("EVENT_EMAIL");
        this.emailInput.setText(this.email);
      }
      if (extras.containsKey("EVENT_WEBSITE")) {
        this.website = extras.getString("EVENT_WEBSITE");
        this.websiteInput.setText(this.website);
      }
      if (extras.containsKey("EVENT_LAT"))
        this.latitude = extras.getString("EVENT_LAT");
      if (extras.containsKey("EVENT_LON"))
        this.longitude = extras.getString("EVENT_LON");
      // The label is written even when no coordinates came, giving "(  ,  )" with both values
      // empty.
      this.placeText.setText("( " + this.latitude + " , " + this.longitude + " )");
      if (extras.containsKey("EVENT_HEADER_URL")) {
        this.headerUrl = extras.getString("EVENT_HEADER_URL");
        // Keeping a copy marks the header as unchanged until a crop sets headerUrl to a new file
        // name.
        this.oldHeaderUrl = this.headerUrl;
        if (!this.headerUrl.equals(""))
          ImageLoader.getInstance().displayImage("https://api.eventhost.example/images/events/" + this.headerUrl, this.headerImage, BazartcheApp.imageOptions, new EventEditImageLoadingListener(this), new EventEditImageProgressListener(this));
      }
    }
    // The static map request is built whether or not extras were present, from whatever latitude
    // and longitude hold at this point.
    String mapPath = "https://maps.google.com/maps/api/staticmap?center=" + this.latitude + "," + this.longitude + "&zoom=15&size=480x240&sensor=false";
    ImageLoader.getInstance().displayImage(mapPath, this.mapImage, BazartcheApp.imageOptions);
  }

  /**
   * True when any required input is empty or a spinner id is still "0". Email and website are the
   * only fields not checked.
   */
  final boolean isFormIncomplete() {
    return (this.titleInput.getText().toString().equals("")) || (this.startYearInput.getText().toString().equals("")) || (this.startMonthInput.getText().toString().equals("")) || (this.startDayInput.getText().toString().equals("")) || (this.startHourInput.getText().toString().equals("")) || (this.startMinuteInput.getText().toString().equals("")) || (this.endYearInput.getText().toString().equals("")) || (this.endMonthInput.getText().toString().equals("")) || (this.endDayInput.getText().toString().equals("")) || (this.endHourInput.getText().toString().equals("")) || (this.endMinuteInput.getText().toString().equals("")) || (this.aboutInput.getText().toString().equals("")) || (this.phoneInput.getText().toString().equals("")) || (this.addressInput.getText().toString().equals("")) || (this.latitude.equals("")) || (this.longitude.equals("")) || (this.organizerInput.getText().toString().equals("")) || (this.stateId.equals("0")) || (this.cityId.equals("0")) || (this.categoryId.equals("0"));
  }

  /**
   * Normalises the date and time inputs in place and then checks them. Hour and minute fields are
   * parsed with Integer.parseInt, so they must be non-empty numbers first; an empty one would
   * throw NumberFormatException.
   */
  final boolean validateDateTime() {
    // Two-digit years get the current century prefix, months and days are zero-padded
    if (this.startYearInput.getText().toString().length() <= 2)
      this.startYearInput.setText(DateHelper.persianToday().substring(0, 2) + this.startYearInput.getText().toString());
    if (this.endYearInput.getText().toString().length() <= 2)
      this.endYearInput.setText(DateHelper.persianToday().substring(0, 2) + this.endYearInput.getText().toString());
    if (this.startMonthInput.getText().toString().length() <= 1)
      this.startMonthInput.setText("0" + this.startMonthInput.getText().toString());
    if (this.endMonthInput.getText().toString().length() <= 1)
      this.endMonthInput.setText("0" + this.endMonthInput.getText().toString());
    if (this.startDayInput.getText().toString().length() <= 1)
      this.startDayInput.setText("0" + this.startDayInput.getText().toString());
    if (this.endDayInput.getText().toString().length() <= 1)
      this.endDayInput.setText("0" + this.endDayInput.getText().toString());
    // Large values are clamped and not rejected: an hour of "30" becomes "24" and a minute of "75"
    // becomes "59"; an hour of 24 itself passes.
    if (Integer.parseInt(this.startHourInput.getText().toString()) > 24)
      this.startHourInput.setText("24");
    if (Integer.parseInt(this.endHourInput.getText().toString()) > 24)
      this.endHourInput.setText("24");
    if (Integer.parseInt(this.startMinuteInput.getText().toString()) > 59)
      this.startMinuteInput.setText("59");
    if (Integer.parseInt(this.endMinuteInput.getText().toString()) > 59)
      this.endMinuteInput.setText("59");
    String startYear = this.startYearInput.getText().toString();
    String startMonth = this.startMonthInput.getText().toString();
    String startDay = this.startDayInput.getText().toString();
    String startHour = this.startHourInput.getText().toString();
    String startMinute = this.startMinuteInput.getText().toString();
    String endYear = this.endYearInput.getText().toString();
    String endMonth = this.endMonthInput.getText().toString();
    String endDay = this.endDayInput.getText().toString();
    String endHour = this.endHourInput.getText().toString();
    String endMinute = this.endMinuteInput.getText().toString();
    // Today's Persian date is read as yyyy/MM/dd text and cut with the same offsets as the inputs.
    String todayYear = DateHelper.persianToday().substring(0, 4);
    String todayMonth = DateHelper.persianToday().substring(5, 7);
    String todayDay = DateHelper.persianToday().substring(8, 10);
    // A date before today or out of range, or a short time, shows its toast and returns false, so
    // the caller can stop the submit. Dates compare as year, then month, then day.
    if ((startYear.length() < 4) || (startMonth.length() < 2) || (startDay.length() < 2) || (Integer.parseInt(startYear) * 10000 + Integer.parseInt(startMonth) * 100 + Integer.parseInt(startDay) < Integer.parseInt(todayYear) * 10000 + Integer.parseInt(todayMonth) * 100 + Integer.parseInt(todayDay)) || (Integer.parseInt(startMonth) > 12) || (Integer.parseInt(startDay) > 31) || (endYear.length() < 4) || (endMonth.length() < 2) || (endDay.length() < 2) || (Integer.parseInt(endYear) * 10000 + Integer.parseInt(endMonth) * 100 + Integer.parseInt(endDay) < Integer.parseInt(todayYear) * 10000 + Integer.parseInt(todayMonth) * 100 + Integer.parseInt(todayDay)) || (Integer.parseInt(endMonth) > 12) || (Integer.parseInt(endDay) > 31)) {
      Toast.makeText(BazartcheApp.appContext, R.string.activity_event_add_error_date, Toast.LENGTH_SHORT).show();
      return false;
    }
    // Time fields are not padded above, so a one-digit hour or minute such as "7" fails here with
    // the time toast.
    if ((startHour.length() < 2) || (startMinute.length() < 2) || (endHour.length() < 2) || (endMinute.length() < 2)) {
      Toast.makeText(BazartcheApp.appContext, R.string.activity_event_add_error_time, Toast.LENGTH_SHORT).show();
      return false;
    }
    return true;
  }

  /**
   * The spinner's listener is attached after the selection is made.
   */
  final void loadStates() {
    this.states = BazartcheApp.database.listStates();
    this.statesSpinner.setAdapter(new SpinnerLabelAdapter(this.states));
    if (this.editMode)
      this.statesSpinner.setSelection(findStateIndex(this.states));
    this.statesSpinner.setOnItemSelectedListener(new EventEditStateSelectListener(this));
  }

  /**
   * Loads the root event categories from the local database and picks the saved category only
   * while editMode is on.
   */
  final void loadCategories() {
    this.categories = BazartcheApp.database.listRootEventCategories();
    this.categorySpinner.setAdapter(new SpinnerCategoryAdapter(this.categories));
    if (this.editMode) {
      this.categorySpinner.setSelection(findCategoryIndex(this.categories));
      // Clearing editMode here ends the one-time selection of saved ids; later calls to loadStates
      // or loadCities keep the spinners at their first items.
      this.editMode = false;
    }
    this.categorySpinner.setOnItemSelectedListener(new EventEditItemSelectListener(this));
  }

  /**
   * Hides the soft keyboard for every text input of the form.
   */
  final void hideKeyboards() {
    EditTextHelper.hideKeyboard(this.titleInput);
    EditTextHelper.hideKeyboard(this.startYearInput);
    EditTextHelper.hideKeyboard(this.startMonthInput);
    EditTextHelper.hideKeyboard(this.startDayInput);
    EditTextHelper.hideKeyboard(this.startHourInput);
    EditTextHelper.hideKeyboard(this.startMinuteInput);
    EditTextHelper.hideKeyboard(this.endYearInput);
    EditTextHelper.hideKeyboard(this.endMonthInput);
    EditTextHelper.hideKeyboard(this.endDayInput);
    EditTextHelper.hideKeyboard(this.endHourInput);
    EditTextHelper.hideKeyboard(this.endMinuteInput);
    EditTextHelper.hideKeyboard(this.aboutInput);
    EditTextHelper.hideKeyboard(this.addressInput);
    EditTextHelper.hideKeyboard(this.organizerInput);
    EditTextHelper.hideKeyboard(this.phoneInput);
    EditTextHelper.hideKeyboard(this.emailInput);
    EditTextHelper.hideKeyboard(this.websiteInput);
  }

  private void showReloadView() {
    this.reloadEntryAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_entry_from_bot);
    // The panel is made visible before its entry animation is attached.
    this.reloadLayout.setVisibility(View.VISIBLE);
    this.reloadLayout.setAnimation(this.reloadEntryAnimation);
  }

  /**
   * The exit animation is attached and the view is set to GONE right away.
   */
  final void hideReloadView() {
    this.reloadExitAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_exit_from_bot);
    this.reloadLayout.setAnimation(this.reloadExitAnimation);
    // The exit animation is set first and the panel is hidden right after.
    this.reloadLayout.setVisibility(View.GONE);
  }

  /**
   * Shows the no-connection panel and gives one shared listener to its Wi-Fi, data and reload
   * buttons; the listener also gets the panel so it can act on it.
   */
  private void showInternetError() {
    LinearLayout errorLayout = (LinearLayout)findViewById(R.id.layInternet);
    Button wifiButton = (Button)findViewById(R.id.btnWifi);
    Button dataButton = (Button)findViewById(R.id.btnData);
    Button reloadButton = (Button)findViewById(R.id.btnReloade);
    errorLayout.setVisibility(View.VISIBLE);
    BazartcheApp.applyFont(BazartcheApp.appContext, errorLayout, "byekan");
    EventEditNetworkClickListener listener = new EventEditNetworkClickListener(this, errorLayout);
    wifiButton.setOnClickListener(listener);
    dataButton.setOnClickListener(listener);
    reloadButton.setOnClickListener(listener);
  }

  /**
   * Stops with a toast when no user is stored locally. Otherwise it turns the form into request
   * parameters and posts them; the reply goes to EventEditUploadDataListener. It does not call
   * validateDateTime itself.
   */
  public void submitEvent() {
    if (!BazartcheApp.database.hasUser()) {
      Toast.makeText(BazartcheApp.appContext, R.string.activity_event_edit_error_login, Toast.LENGTH_SHORT).show();
      return;
    }
    ApiRequest request = new ApiRequest();
    EventEditUploadDataListener callback = new EventEditUploadDataListener(this);
    // Each timestamp is built from the Persian date converted to Gregorian, then a space, the hour
    // and minute and ":00", and parsed with pattern yyyy/MM/dd HH:mm:ss; hour "09" and minute "05"
    // add " 09:05:00".
    this.startDate = DateHelper.parseTimestamp(DateHelper.persianToGregorian(this.startYearInput.getText().toString(), this.startMonthInput.getText().toString(), this.startDayInput.getText().toString()) + " " + this.startHourInput.getText().toString() + ":" + this.startMinuteInput.getText().toString() + ":" + "00", "yyyy/MM/dd HH:mm:ss");
    this.endDate = DateHelper.parseTimestamp(DateHelper.persianToGregorian(this.endYearInput.getText().toString(), this.endMonthInput.getText().toString(), this.endDayInput.getText().toString()) + " " + this.endHourInput.getText().toString() + ":" + this.endMinuteInput.getText().toString() + ":" + "00", "yyyy/MM/dd HH:mm:ss");
    ArrayList values = new ArrayList();
    values.add(new BasicNameValuePair("event_id", this.eventId));
    values.add(new BasicNameValuePair("event_publish", this.eventPublish));
    values.add(new BasicNameValuePair("event_stateId", this.stateId));
    values.add(new BasicNameValuePair("event_cityId", this.cityId));
    values.add(new BasicNameValuePair("event_categoryId", this.categoryId));
    values.add(new BasicNameValuePair("event_title", this.titleInput.getText().toString()));
    values.add(new BasicNameValuePair("event_startDate", this.startDate));
    values.add(new BasicNameValuePair("event_endDate", this.endDate));
    values.add(new BasicNameValuePair("event_about", this.aboutInput.getText().toString()));
    values.add(new BasicNameValuePair("event_address", this.addressInput.getText().toString()));
    values.add(new BasicNameValuePair("event_organizer", this.organizerInput.getText().toString()));
    values.add(new BasicNameValuePair("event_phone", this.phoneInput.getText().toString()));
    values.add(new BasicNameValuePair("event_email", this.emailInput.getText().toString()));
    values.add(new BasicNameValuePair("event_website", this.websiteInput.getText().toString()));
    // Coordinates are cut to 20 characters
    if (this.latitude.length() >= 20)
      values.add(new BasicNameValuePair("event_lat", this.latitude.substring(0, 20)));
    else
      values.add(new BasicNameValuePair("event_lat", this.latitude));
    if (this.longitude.length() >= 20)
      values.add(new BasicNameValuePair("event_lon", this.longitude.substring(0, 20)));
    else
      values.add(new BasicNameValuePair("event_lon", this.longitude));
    // headerUrl is always sent; when it differs from oldHeaderUrl, is_new_pic is "1" and the old
    // name goes along too, otherwise the old name is sent empty.
    values.add(new BasicNameValuePair("event_headerUrl", this.headerUrl));
    if (this.headerUrl.equals(this.oldHeaderUrl)) {
      values.add(new BasicNameValuePair("is_new_pic", "0"));
      values.add(new BasicNameValuePair("event_old_headerUrl", ""));
    } else {
      values.add(new BasicNameValuePair("is_new_pic", "1"));
      values.add(new BasicNameValuePair("event_old_headerUrl", this.oldHeaderUrl));
    }
    // The update uses a 3000 ms connect and 5000 ms read timeout.
    request.setUrl("https://api.eventhost.example/EventApi.php").setAction("updateEvent").setParams(values).setListener(callback).setConnectTimeout(3000).setReadTimeout(5000).send();
  }

  public void showImageSourceDialog(int tag)
  {
    // setCancelable(false) means only the dialog's buttons close it. tag is passed to the
    // listener, and the camera and gallery paths act only on 100.
    Dialog alertDialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);
    // The window animation is set before the content view and before show.
    alertDialog.getWindow().getAttributes().windowAnimations = R.style.AtfaAnimDialogTheme;
    alertDialog.setContentView(R.layout.dialog_select_image);
    ViewGroup holderLayout = (ViewGroup)alertDialog.findViewById(R.id.layHolder);
    Button closeButton = (Button)alertDialog.findViewById(R.id.btnClose);
    Button galleryButton = (Button)alertDialog.findViewById(R.id.btnGallery);
    Button cameraButton = (Button)alertDialog.findViewById(R.id.btnCamera);
    BazartcheApp.applyFont(BazartcheApp.appContext, holderLayout, "biran_sans");
    alertDialog.show();
    // The listener gets the dialog and the tag, so one instance serves all three buttons.
    alertDialog.setCancelable(false);
    EventEditImageSourceClickListener clickListener = new EventEditImageSourceClickListener(this, alertDialog, tag);
    closeButton.setOnClickListener(clickListener);
    galleryButton.setOnClickListener(clickListener);
    cameraButton.setOnClickListener(clickListener);
  }

  /**
   * Builds a path in BazartcheApp.filesDir named IMG_, a yyyyMMdd_HHmmss time stamp, an
   * underscore, a random suffix and ".jpg"; the suffix keeps two files made in the same second
   * apart.
   */
  public String createImageFilePath()
  {
    char[] randomStringChars = RandomStringGenerator.generate(5, 5, 0, 5, 0);
    String randomString = "";
    int length = randomStringChars.length;
    for (int i = 0; i < length; i++) {
      char c = randomStringChars[i];
      randomString = randomString + c;
    }
    // Locale.US keeps the time-stamp digits in ASCII whatever the device locale.
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    return BazartcheApp.filesDir + File.separator + "IMG_" + timeStamp + "_" + randomString + ".jpg";
  }

  /**
   * Handles place, camera, gallery and cropper results. A RESULT_OK with no extras, or with no
   * data at all, counts as success, because cropData and placeData then default to true.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // A plain cancel is silent, while any result code other than RESULT_OK and RESULT_CANCELED
    // shows an error toast.
    if (resultCode == RESULT_OK) {
      Uri uri = null;
      String cropPath = "";
      boolean cropData;
      boolean placeData;
      if (data != null) {
        Bundle bundleData = data.getExtras();
        uri = data.getData();
        if (bundleData != null) {
          cropData = true;
          if (bundleData.containsKey("CROP_RESULT"))
            cropData = bundleData.getBoolean("CROP_RESULT");
          if (bundleData.containsKey("CROP_PATH"))
            cropPath = bundleData.getString("CROP_PATH");
          placeData = true;
          if (bundleData.containsKey("PLACE_RESULT"))
            placeData = bundleData.getBoolean("PLACE_RESULT");
          // Coordinates are taken from any OK result that carries PLACE_LAT or PLACE_LON, whatever
          // its request code.
          if (bundleData.containsKey("PLACE_LAT"))
            this.latitude = bundleData.getString("PLACE_LAT");
          if (bundleData.containsKey("PLACE_LON"))
            this.longitude = bundleData.getString("PLACE_LON");
        } else {
          cropData = true;
          placeData = cropData;
        }
      } else {
        cropData = true;
        placeData = cropData;
      }
      // 16: place picker, 200: camera, 300: gallery, 400: cropper
      switch (requestCode) {
        case 16:
          if ((placeData) && (!this.latitude.equals("")) && (!this.longitude.equals(""))) {
            this.placeText.setText("( " + this.latitude + " , " + this.longitude + " )");
            this.mapLayout.setVisibility(View.VISIBLE);
            String mapPath = "https://maps.google.com/maps/api/staticmap?center=" + this.latitude + "," + this.longitude + "&zoom=15&size=480x240&sensor=false";
            ImageLoader.getInstance().displayImage(mapPath, this.mapImage, BazartcheApp.imageOptions);
          }
          break;
        case 200:
          // The camera wrote its photo to headerUri, which was set before launch and kept across
          // recreation, so the returned intent's data is not used. 480 is the crop size and 400
          // the request code handled below.
          startCrop(this.headerUri, 480, 400);
          break;
        case 300:
          // A gallery result without a data Uri is ignored.
          if (uri != null) {
            this.headerUri = uri;
            // A fresh file path is created before cropping so the cropper has a target to write
            // the gallery image to. CROP_PATH in the crop result then becomes uploadPath.
            this.uploadPath = createImageFilePath();
            startCropWithPath(this.headerUri, this.uploadPath, 480, 400);
          }
          break;
        case 400:
          // If the cropper reports failure, uploadPath and the shown header stay unchanged.
          if (cropData) {
            // A successful crop with no CROP_PATH leaves cropPath as "", so uploadPath and
            // headerUrl both become empty.
            this.uploadPath = cropPath;
            HelperFile.setSampledImage(this.headerImage, this.uploadPath, true, BazartcheApp.screenWidth, BazartcheApp.screenWidth);
            // headerUrl becomes the file name after the last slash: a path ending in "/IMG_a.jpg"
            // gives "IMG_a.jpg", and with no slash lastIndexOf returns -1 so the whole path is
            // kept.
            this.headerUrl = this.uploadPath.substring(1 + this.uploadPath.lastIndexOf("/"), this.uploadPath.length());
          }
          break;
        default:
          break;
      }
    } else if (resultCode != RESULT_CANCELED) {
      Toast.makeText(BazartcheApp.appContext, R.string.result_error_cancelled, Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_event_edit);
    this.holderLayout = ((RelativeLayout)findViewById(R.id.layHolder));
    RelativeLayout headerLayout = (RelativeLayout)findViewById(R.id.layHeader);
    this.headerLoadingLayout = ((RelativeLayout)findViewById(R.id.layHeaderLoading));
    this.contentLayout = ((RelativeLayout)findViewById(R.id.layContent));
    this.scrollView = ((CustomScrollView)findViewById(R.id.scrollView));
    this.headerImage = ((ImageView)findViewById(R.id.imgHeader));
    this.headerText = ((TextView)findViewById(R.id.txtHeader));
    this.titleText = ((TextView)findViewById(R.id.txtTitle));
    this.titleInput = ((EditText)findViewById(R.id.edtTitle));
    this.startYearInput = ((EditText)findViewById(R.id.edtStartDateY));
    this.startMonthInput = ((EditText)findViewById(R.id.edtStartDateM));
    this.startDayInput = ((EditText)findViewById(R.id.edtStartDateD));
    this.startHourInput = ((EditText)findViewById(R.id.edtStartTimeH));
    this.startMinuteInput = ((EditText)findViewById(R.id.edtStartTimeM));
    this.endYearInput = ((EditText)findViewById(R.id.edtEndDateY));
    this.endMonthInput = ((EditText)findViewById(R.id.edtEndDateM));
    this.endDayInput = ((EditText)findViewById(R.id.edtEndDateD));
    this.endHourInput = ((EditText)findViewById(R.id.edtEndTimeH));
    this.endMinuteInput = ((EditText)findViewById(R.id.edtEndTimeM));
    this.statesSpinner = ((Spinner)findViewById(R.id.spnStates));
    this.citiesSpinner = ((Spinner)findViewById(R.id.spnCities));
    this.categorySpinner = ((Spinner)findViewById(R.id.spnCategory));
    this.aboutInput = ((EditText)findViewById(R.id.edtAbout));
    this.addressInput = ((EditText)findViewById(R.id.edtAddress));
    this.organizerInput = ((EditText)findViewById(R.id.edtOrganizer));
    TextView contactsInfoText = (TextView)findViewById(R.id.txtContactsInfo);
    this.phoneInput = ((EditText)findViewById(R.id.edtPhone));
    this.emailInput = ((EditText)findViewById(R.id.edtEmail));
    this.websiteInput = ((EditText)findViewById(R.id.edtWebsite));
    Button headerButton = (Button)findViewById(R.id.btnHeader);
    this.editButton = ((Button)findViewById(R.id.btnEdit));
    this.reloadStateButton = ((Button)findViewById(R.id.btnReloadState));
    Button cancelButton = (Button)findViewById(R.id.btnCancel);
    this.selectPlaceButton = ((Button)findViewById(R.id.btnSelectPlace));
    this.placeBoldText = ((TextView)findViewById(R.id.txtPlaceBold));
    this.placeText = ((TextView)findViewById(R.id.txtPlace));
    this.mapLayout = ((LinearLayout)findViewById(R.id.layMap));
    this.mapImage = ((ImageView)findViewById(R.id.imgMap));
    BazartcheApp.applyFont(BazartcheApp.appContext, this.contentLayout, "iran_sans");
    BazartcheApp.applyFont(BazartcheApp.appContext, this.placeBoldText, "biran_sans");
    BazartcheApp.applyFont(BazartcheApp.appContext, this.titleText, "biran_sans");
    BazartcheApp.applyFont(BazartcheApp.appContext, contactsInfoText, "biran_sans");
    BazartcheApp.applyFont(BazartcheApp.appContext, headerLayout, "biran_sans");
    // The header height is set to the screen width, so the header area is square.
    headerLayout.getLayoutParams().height = BazartcheApp.screenWidth;
    // The reload layout is inflated into holderLayout here so that showReload can later look
    // up its views through reloadView.
    this.reloadView = ((ViewGroup)BazartcheApp.inflater.inflate(R.layout.reload, this.holderLayout));
    this.titleInput.requestFocus();

    // Without a connection the form is hidden and no extras are loaded, so the spinners stay
    // empty; the button listeners below are attached in both cases.
    if (NetworkUtils.isConnected())
      loadEventExtras();
    else {
      this.contentLayout.setVisibility(View.GONE);
      showInternetError();
    }
    EventEditClickListener clickListener = new EventEditClickListener(this);
    headerButton.setOnClickListener(clickListener);
    this.selectPlaceButton.setOnClickListener(clickListener);
    this.editButton.setOnClickListener(clickListener);
    this.reloadStateButton.setOnClickListener(clickListener);
    cancelButton.setOnClickListener(clickListener);
    this.scrollView.setScrollViewListener(new EventEditScrollListener(this));

    // On a device without a camera the activity closes after showing a long toast, even when the
    // form has already loaded.
    if (!HelperFile.hasCamera()) {
      Toast.makeText(BazartcheApp.appContext, R.string.camera_error_hardware, Toast.LENGTH_LONG).show();
      finish();
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // The Uri is null when none was saved before recreation.
    this.headerUri = ((Uri)savedInstanceState.getParcelable("URI_HEADER"));
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // headerUri must survive recreation while the camera app is in front; onRestoreInstanceState
    // reads it back under the same key.
    outState.putParcelable("URI_HEADER", this.headerUri);
  }


}
