/*
 * Runs the form for creating an event. It fills the state, city and category spinners from the
 * local database, sets both dates to today's Persian date, takes a header image from the camera or
 * gallery through a cropper, and takes a map position from a reply with request code 16; it then
 * posts the event to the server. Images and places return through onActivityResult, keyed by
 * request codes 200 (camera), 300 (gallery), 400 (crop) and 16 (place). Server replies reach
 * handleResponse, which reads the shared mode field to tell an account-count reply ("1") from an
 * add-event reply ("2"). submitEvent needs accountCount filled by an earlier account-count reply,
 * and uploadHeaderImage only has a path to send after a crop.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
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

import ir.valritec.app.bazartche.adapter.SpinnerCategoryAdapter;
import ir.valritec.app.bazartche.adapter.SpinnerItemAdapter;
import ir.valritec.app.bazartche.adapter.SpinnerLabelAdapter;
import ir.valritec.app.bazartche.controllers.CustomScrollView;
import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.DateHelper;
import ir.valritec.app.bazartche.libraries.EditTextHelper;
import ir.valritec.app.bazartche.libraries.HelperFile;
import ir.valritec.app.bazartche.libraries.NetworkUtils;
import ir.valritec.app.bazartche.libraries.RandomStringGenerator;
import ir.valritec.app.bazartche.libraries.UploadRequest;
import ir.valritec.app.bazartche.items.NameValuePair;
import ir.valritec.app.bazartche.items.Place;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in fields, and each helper listener, callback and task is built with this
 * activity; the package-private fields are reachable from those same-package classes.
 */
public class ActivityEventAdd extends ActivityEnhanced {

    // layouts
    private RelativeLayout reloadLayout;
    /**
     * Inflated into holderLayout in onCreate; showReload looks up the reload layout, its button
     * and its message inside this group.
     */
    private ViewGroup reloadView;
    /**
     * Loaded anew on each showReloadView call and attached to reloadLayout; the exit animation is
     * handled the same way in hideReloadView.
     */
    private Animation reloadEntryAnimation;
    private Animation reloadExitAnimation;
    /**
     * Root of the screen, and the parent that receives the inflated reload layout.
     */
    private RelativeLayout holderLayout;
    /**
     * Hidden in onCreate when no network is found, which leaves only the internet error layout on
     * screen.
     */
    RelativeLayout contentLayout;

    // objects
    private Uri headerUri; // Uri used to pass captured/picked image to cropper

    // views
    private CustomScrollView scrollView;
    /**
     * Shows the cropped header, sampled to the screen width in onActivityResult.
     */
    ImageView headerImage;
    private TextView headerText;
    /**
     * Required; empty text makes isFormIncomplete return true.
     */
    EditText titleInput;
    /**
     * Start and end dates are typed as Persian calendar parts; validateDateTime pads and corrects
     * them in place before submitEvent converts them to Gregorian.
     */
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
    /**
     * Filled by loadStates, with StateSelectedListener attached to it each time.
     */
    private Spinner statesSpinner;
    private Spinner citiesSpinner;
    private Spinner categorySpinner;
    /**
     * Required, as are address, organizer and phone; email and website may stay empty.
     */
    EditText aboutInput;
    private EditText addressInput;
    private EditText organizerInput;
    private EditText phoneInput;
    EditText emailInput;
    private EditText websiteInput;
    /**
     * Re-enabled by handleResponse when an add-event reply reports error 1 or 2.
     */
    Button addButton;
    private Button reloadStateButton;
    private Button rulesButton;
    /**
     * Set to checkbox_on by setDefaultDates, which matches rulesAccepted starting as true.
     */
    ImageView rulesCheckBox;
    private Button selectPlaceButton;
    private TextView placeBoldText;
    private TextView placeText;
    /**
     * Made visible only when a place reply carries both coordinates.
     */
    private LinearLayout mapLayout;
    private ImageView mapImage;

    // values
    String mode = "";
    /**
     * Sent as event_publish; nothing in this class changes it from "0".
     */
    private String publish = "0";
    /**
     * "0" means nothing was chosen; isFormIncomplete treats "0" in stateId, cityId or categoryId
     * as missing input.
     */
    String stateId = "0";
    String cityId = "0";
    String categoryId = "0";
    /**
     * Overwritten in submitEvent with the string DateHelper.parseTimestamp builds from the start
     * fields; endDate is built the same way from the end fields.
     */
    private String startDate = "0";
    private String endDate = "0";
    /**
     * File name of the cropped header, meaning the part after the last "/". It is sent as
     * event_headerUrl and stays empty when no image was cropped.
     */
    String headerUrl = "";
    // map values
    private String latitude = "";
    /**
     * Stays empty until a place reply arrives, and isFormIncomplete rejects empty coordinates.
     * Values longer than 20 characters are cut when they are submitted.
     */
    private String longitude = "";
    /**
     * Filled from an account-count reply. submitEvent parses it as an integer, so it must hold
     * digits before the form is submitted.
     */
    String accountCount = "";
    // array values
    ArrayList states = new ArrayList();
    /**
     * Lists as the database returns them. The index lookups cast states to NameValuePair and
     * cities to Place.
     */
    ArrayList cities = new ArrayList();
    /**
     * Only root event categories are loaded into this list.
     */
    ArrayList categories = new ArrayList();
    // booleans
    private boolean restoreSelection = false;
    boolean rulesAccepted = true;
    int lastScrollTop = 0;
    //uploader
    private String uploadPath = "";

    // load states
    final void loadStates() {
        // get states from lite database
        states = BazartcheApp.database.listStates();
        // Both branches install the same adapter; only the restore branch also moves the selection
        // to the index that matches stateId.
        if(!restoreSelection) {
            // set states spinner adaptor
            statesSpinner.setAdapter(new SpinnerLabelAdapter(states));
        } else {
            // set states spinner adaptor
            statesSpinner.setAdapter(new SpinnerLabelAdapter(states));
            // findStateIndex returns 0 when nothing matches, so an unknown stateId selects the
            // first state.
            statesSpinner.setSelection(findStateIndex(states));
        }
        // initialize states spinner listener
        statesSpinner.setOnItemSelectedListener(new StateSelectedListener(this));
    }

    // get index of selected state
    private int findStateIndex(ArrayList states) {
        // index of the last state matching the selected state id
        int count = 0;
        // index stays 0 when there is no match, and a later match overwrites an earlier one.
        // Example: for three states named "5", "7" and "9" with stateId "7", count is 2 at the
        // match, so index becomes 1.
        int index = 0;
        for (NameValuePair state : (ArrayList<NameValuePair>) states) {
            count++;
            // Compares each entry's getName() with stateId.
            if (state.getName().equals(stateId)) {
                index = count - 1;
            }
        }
        return index;
    }

    // load cities
    void loadCities(String id) {
        // get cities from lite database
        cities = BazartcheApp.database.listCitiesByState(id);
        // Cities are read for the id passed in, not for the stateId field.
        if(!restoreSelection) {
            // set cities spinner adaptor
            citiesSpinner.setAdapter(new SpinnerItemAdapter(cities));
        } else {
            // set cities spinner adaptor
            citiesSpinner.setAdapter(new SpinnerItemAdapter(cities));
            // As with states, an unmatched cityId falls back to index 0.
            citiesSpinner.setSelection(findCityIndex(cities));
            // Clearing the flag here means a restore covers only one pass through states and then
            // cities; later city loads use the adapter's default selection.
            restoreSelection = false;
        }
        // initialize cities spinner listener
        citiesSpinner.setOnItemSelectedListener(new CitySelectedListener(this));
    }

    // get index of selected city
    private int findCityIndex(ArrayList cities) {
        // index of the last city matching the selected city id
        int count = 0;
        // Same lookup as findStateIndex but on Place.getId(); it returns the last match, or 0 when
        // nothing matches.
        int index = 0;
        for (Place city : (ArrayList<Place>) cities) {
            count++;
            if (city.getId().equals(cityId)) {
                index = count - 1;
            }
        }
        return index;
    }

    // load categories
    final void loadCategories() {
        // get categories from lite database
        categories = BazartcheApp.database.listRootEventCategories();
        // set categories spinner adaptor
        categorySpinner.setAdapter(new SpinnerCategoryAdapter(categories));
        // initialize categories spinner listener
        categorySpinner.setOnItemSelectedListener(new CategorySelectedListener(this));
    }

    // prepare form with default values
    final void setDefaultDates() {
        // load data (states and categories fetched from lite database)
        loadStates();
        // States load before categories, and both read the local database directly. The cities
        // spinner is not filled here.
        loadCategories();
        // get and format today's date
        String todayYear = DateHelper.persianToday().substring(0,4);
        // persianToday() is read three times and cut at fixed positions 0-3, 5-6 and 8-9, so it
        // must return year, month and day with single separator characters at positions 4 and 7.
        String todayMonth = DateHelper.persianToday().substring(5, 7);
        String todayDay = DateHelper.persianToday().substring(8, 10);
        // apply default values
        startYearInput.setText(todayYear);
        startMonthInput.setText(todayMonth);
        startDayInput.setText(todayDay);
        endYearInput.setText(todayYear);
        endMonthInput.setText(todayMonth);
        endDayInput.setText(todayDay);
        // The rules box starts ticked, consistent with rulesAccepted defaulting to true.
        rulesCheckBox.setImageResource(R.drawable.checkbox_on);
    }

    // hide the keyboard for all form inputs
    final void hideKeyboards() {
        // Each input has its own call, so a new input added to the form needs a line here as well.
        EditTextHelper.hideKeyboard(titleInput);
        EditTextHelper.hideKeyboard(startYearInput);
        EditTextHelper.hideKeyboard(startMonthInput);
        EditTextHelper.hideKeyboard(startDayInput);
        EditTextHelper.hideKeyboard(startHourInput);
        EditTextHelper.hideKeyboard(startMinuteInput);
        EditTextHelper.hideKeyboard(endYearInput);
        EditTextHelper.hideKeyboard(endMonthInput);
        EditTextHelper.hideKeyboard(endDayInput);
        EditTextHelper.hideKeyboard(endHourInput);
        EditTextHelper.hideKeyboard(endMinuteInput);
        EditTextHelper.hideKeyboard(aboutInput);
        EditTextHelper.hideKeyboard(addressInput);
        EditTextHelper.hideKeyboard(organizerInput);
        EditTextHelper.hideKeyboard(phoneInput);
        EditTextHelper.hideKeyboard(emailInput);
        EditTextHelper.hideKeyboard(websiteInput);
    }

    /* ==================== SERVER CONNECTION ==================== */

    // upload new added header
    final void uploadHeaderImage() {
        // check for an empty upload path
        if(!uploadPath.equals("")) {
            // show progress dialog
            Dialogs.showLoadingDialog(false,true,
                    BazartcheApp.appContext.getString(R.string.dialog_loading_hint_image), R.drawable.ic_loading_image);
            // prepare request
            UploadRequest request = new UploadRequest();
            // Built with this activity so the upload result can be handed back to it. The loading
            // dialog shown above supplies the progress bar and percent views through Dialogs'
            // static fields.
            EventAddImageUploadCallback callback = new EventAddImageUploadCallback(this);
            // add files with values and send
            request.setUrl("http://mobapi.example/UploadApi.php")
                    .setAction("uploadEventHeader")
                    .setListener(callback)
                    .setConnectTimeout(3000)
                    .setReadTimeout(7000)
                    .setFilePath(uploadPath)
                    .setResize("yes")
                    .setProgressBar(Dialogs.headerProgress)
                    .setProgressText(Dialogs.headerPercent)
                    .send();
        }
    }

    // check for bad form input
    final boolean isFormIncomplete() {
        // Returns true as soon as any required value is missing. Email and website are not
        // checked. Coordinates must have come from a place reply, and the three ids must differ
        // from "0".
        return titleInput.getText().toString().equals("")
                || startYearInput.getText().toString().equals("")
                || startMonthInput.getText().toString().equals("")
                || startDayInput.getText().toString().equals("")
                || startHourInput.getText().toString().equals("")
                || startMinuteInput.getText().toString().equals("")
                || endYearInput.getText().toString().equals("")
                || endMonthInput.getText().toString().equals("")
                || endDayInput.getText().toString().equals("")
                || endHourInput.getText().toString().equals("")
                || endMinuteInput.getText().toString().equals("")
                || aboutInput.getText().toString().equals("")
                || phoneInput.getText().toString().equals("")
                || addressInput.getText().toString().equals("")
                || latitude.equals("")
                || longitude.equals("")
                || organizerInput.getText().toString().equals("")
                || stateId.equals("0")
                || cityId.equals("0")
                || categoryId.equals("0");
    }

    // validate date and time; false when a date or time is out of range
    final boolean validateDateTime()
    {
        // apply correction on date fields
        if(startYearInput.getText().toString().length() <= 2)
        {
            // correct start year
            startYearInput.setText(DateHelper.persianToday().substring(0, 2) + startYearInput.getText().toString());
        }
        // Years of two characters or fewer get today's first two year digits put in front. If
        // persianToday() starts with "14", an entered "05" becomes "1405", while a one-digit "5"
        // becomes "145" and then fails the four-character check below.
        if(endYearInput.getText().toString().length() <= 2)
        {
            // correct end year
            endYearInput.setText(DateHelper.persianToday().substring(0, 2) + endYearInput.getText().toString());
        }
        // Months and days of one character get a leading zero, so "7" becomes "07". An empty field
        // becomes "0" and then fails the two-character check.
        if(startMonthInput.getText().toString().length() <= 1)
        {
            // correct start month
            startMonthInput.setText("0" + startMonthInput.getText().toString());
        }
        if(endMonthInput.getText().toString().length() <= 1)
        {
            // correct end month
            endMonthInput.setText("0" + endMonthInput.getText().toString());
        }
        if(startDayInput.getText().toString().length() <= 1)
        {
            // correct start day
            startDayInput.setText("0" + startDayInput.getText().toString());
        }
        if(endDayInput.getText().toString().length() <= 1)
        {
            // correct end day
            endDayInput.setText("0" + endDayInput.getText().toString());
        }
        // apply correction on time fields
        if(Integer.parseInt(startHourInput.getText().toString()) > 24)
        {
            // Hours above 24 are clamped to 24 and minutes above 59 to 59, but they are never
            // padded. Integer.parseInt throws NumberFormatException on empty or non-digit text, so
            // the hour and minute fields must hold digits when this runs.
            startHourInput.setText("24");
        }
        if(Integer.parseInt(endHourInput.getText().toString()) > 24)
        {
            endHourInput.setText("24");
        }
        if(Integer.parseInt(startMinuteInput.getText().toString()) > 59)
        {
            startMinuteInput.setText("59");
        }
        if(Integer.parseInt(endMinuteInput.getText().toString()) > 59)
        {
            endMinuteInput.setText("59");
        }
        // check current date and given date
        String startYear = startYearInput.getText().toString();
        String startMonth = startMonthInput.getText().toString();
        String startDay = startDayInput.getText().toString();
        String startHour  = startHourInput.getText().toString();
        String startMinute = startMinuteInput.getText().toString();
        // end date and time
        String endYear = endYearInput.getText().toString();
        String endMonth = endMonthInput.getText().toString();
        String endDay = endDayInput.getText().toString();
        String endHour = endHourInput.getText().toString();
        String endMinute = endMinuteInput.getText().toString();
        // today's date
        String todayYear = DateHelper.persianToday().substring(0,4);
        // Today's parts use the same fixed positions as setDefaultDates.
        String todayMonth = DateHelper.persianToday().substring(5,7);
        String todayDay = DateHelper.persianToday().substring(8,10);
        // check range
        if((startYear.length() < 4 || startMonth.length() < 2 || startDay.length() < 2) ||
                (Integer.parseInt(startYear) * 10000 + Integer.parseInt(startMonth) * 100 + Integer.parseInt(startDay)
                        < Integer.parseInt(todayYear) * 10000 + Integer.parseInt(todayMonth) * 100 + Integer.parseInt(todayDay)) ||
                Integer.parseInt(startMonth) > 12 || Integer.parseInt(startDay) > 31 ||
                (endYear.length() < 4 || endMonth.length() < 2 || endDay.length() < 2) ||
                (Integer.parseInt(endYear) * 10000 + Integer.parseInt(endMonth) * 100 + Integer.parseInt(endDay)
                        < Integer.parseInt(todayYear) * 10000 + Integer.parseInt(todayMonth) * 100 + Integer.parseInt(todayDay)) ||
                Integer.parseInt(endMonth) > 12 || Integer.parseInt(endDay) > 31
                )
        {
            // Reached when a date part is too short, a date is earlier than today, a month is
            // above 12 or a day is above 31. Each date is compared as year*10000+month*100+day, so
            // a later month always outweighs any day: month 2, day 30 gives 230, which is below
            // 301 for month 3, day 1. The length checks come first in the || chain, so a short
            // field stops evaluation before it is parsed.
            Toast.makeText(BazartcheApp.appContext, R.string.activity_event_add_error_date, Toast.LENGTH_SHORT).show();
            return false;
        }
        // check range
        if((startHour.length() < 2 || startMinute.length() < 2) ||
        (endHour.length() < 2 || endMinute.length() < 2))
        {
            // Reached when an hour or minute has fewer than two characters, such as "9" typed for
            // "09".
            Toast.makeText(BazartcheApp.appContext, R.string.activity_event_add_error_time, Toast.LENGTH_SHORT).show();
            return false;
        }
        // true means every date and time field now holds its corrected text, which submitEvent
        // reads directly.
        return true;
    }

    // add event
    public void submitEvent() {
        // Without a stored user nothing is sent, and only the login toast is shown.
        if (BazartcheApp.database.hasUser()) {
            // prepare request
            ApiRequest request = new ApiRequest();
            // startDate and endDate join the Gregorian date from persianToGregorian with
            // "HH:mm:00" and parse the result with the pattern yyyy/MM/dd HH:mm:ss, so
            // persianToGregorian must return a slash-separated year/month/day string. This is the
            // only place where the Persian form values are converted.
            EventAddSubmitCallback callback = new EventAddSubmitCallback(this);
            // start date variable
            startDate = DateHelper.parseTimestamp(
                    DateHelper.persianToGregorian(startYearInput.getText().toString(),
                            startMonthInput.getText().toString(), startDayInput.getText().toString())
                            + " " + startHourInput.getText().toString()
                            + ":" + startMinuteInput.getText().toString() + ":" + "00", "yyyy/MM/dd HH:mm:ss");
            // end date variable
            endDate = DateHelper.parseTimestamp(DateHelper.persianToGregorian(endYearInput.getText().toString(),
                            endMonthInput.getText().toString(), endDayInput.getText().toString())
                            + " " + endHourInput.getText().toString()
                            + ":" + endMinuteInput.getText().toString() + ":" + "00", "yyyy/MM/dd HH:mm:ss");
            // values for request (event and account update)
            ArrayList values = new ArrayList();
            // The owner id and the user_id below come from database.getCurrentUser(), while
            // requestAccountCount uses BazartcheApp.currentUser.
            values.add(new BasicNameValuePair("event_ownerId", BazartcheApp.database.getCurrentUser().getId()));
            values.add(new BasicNameValuePair("event_publish", publish));
            values.add(new BasicNameValuePair("event_stateId", stateId));
            values.add(new BasicNameValuePair("event_cityId", cityId));
            values.add(new BasicNameValuePair("event_categoryId", categoryId));
            values.add(new BasicNameValuePair("event_title", titleInput.getText().toString()));
            values.add(new BasicNameValuePair("event_startDate", startDate));
            values.add(new BasicNameValuePair("event_endDate", endDate));
            values.add(new BasicNameValuePair("event_about", aboutInput.getText().toString()));
            values.add(new BasicNameValuePair("event_address", addressInput.getText().toString()));
            values.add(new BasicNameValuePair("event_organizer", organizerInput.getText().toString()));
            values.add(new BasicNameValuePair("event_phone", phoneInput.getText().toString()));
            values.add(new BasicNameValuePair("event_email", emailInput.getText().toString()));
            values.add(new BasicNameValuePair("event_website", websiteInput.getText().toString()));
            // check event latitude and longitude variables
            if (latitude.length() >= 20)
                values.add(new BasicNameValuePair("event_lat",
                        latitude.substring(0, 20)));
            else
                values.add(new BasicNameValuePair("event_lat", latitude));
            // Like latitude above, a longitude of 20 or more characters keeps only its first 20,
            // so a 23-character value loses its last three; shorter values pass unchanged.
            if (longitude.length() >= 20)
                values.add(new BasicNameValuePair("event_lon",
                        longitude.substring(0, 20)));
            else
                values.add(new BasicNameValuePair("event_lon", longitude));
            // header url
            values.add(new BasicNameValuePair("event_headerUrl", headerUrl));
            // add account update parameters
            values.add(new BasicNameValuePair("user_id", BazartcheApp.database.getCurrentUser().getId()));
            // accountCount starts as an empty string, which makes Integer.parseInt throw, so an
            // account-count reply must have set it first. Example: accountCount "12" sends
            // user_account "7", five less.
            int currentAccount = Integer.parseInt(accountCount);
            values.add(new BasicNameValuePair("user_account", String.valueOf(currentAccount - 5)));
            // add and send
            request.setUrl("https://mobapi.example/EventApi.php").setAction("addEvent")
                    .setParams(values)
                    .setListener(callback)
                    .setConnectTimeout(3000)
                    .setReadTimeout(5000).send();
        } else {
            Toast.makeText(BazartcheApp.appContext, R.string.activity_event_add_error_login, Toast.LENGTH_SHORT).show();
        }
    }

    // handle the account count and add responses
    void handleResponse(String response)
    {
        // org.json's getString throws JSONException when a key is absent, so a reply missing
        // success, error or account_count ends in the catch block below.
        try {
            JSONObject object = new JSONObject(response);
            // handles response by param
            switch (mode) {
                // Account-count reply. With success "1" and error "0" it stores account_count for
                // submitEvent; any other pair only logs the error code.
                case "1" :
                    if(object.getString("success") != null && object.getString("error") != null)
                    {
                        String success = object.getString("success");
                        String error = object.getString("error");
                        if((success.equals("1")) && error.equals("0"))
                        {
                            accountCount = object.getString("account_count");
                        }
                        else
                        {
                            Log.i("Log Tag", "account error code : " + error);
                        }
                    }
                    break;
                // Add-event reply. The loading dialog is dismissed first. Success finishes the
                // current activity, error 1 or 2 re-enables addButton with its own toast, and any
                // other pair does nothing more. A mode other than "1" or "2" ignores the reply.
                case "2" :
                    if(object.getString("success") != null && object.getString("error") != null)
                    {
                        // hide loading dialog
                        Dialogs.dismissLoadingDialog();
                        String success = object.getString("success");
                        String error = object.getString("error");
                        if((success.equals("1")) && error.equals("0"))
                        {
                            // show result
                            Toast.makeText(BazartcheApp.appContext,R.string.activity_event_add_success_add, Toast.LENGTH_SHORT).show();
                            // close class
                            BazartcheApp.currentActivity.finish();
                        }
                        else if((success.equals("0")) && error.equals("1"))
                        {
                            // permit for further taps
                            addButton.setEnabled(true);
                            // show result
                            Toast.makeText(BazartcheApp.appContext,R.string.activity_event_add_error_add, Toast.LENGTH_SHORT).show();
                        }
                        else if((success.equals("0")) && error.equals("2"))
                        {
                            // permit for further taps
                            addButton.setEnabled(true);
                            // show result
                            Toast.makeText(BazartcheApp.appContext,R.string.activity_event_add_error_account_update, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
        catch (JSONException e) {
            // handle exception
            Dialogs.dismissLoadingDialog();
            // A reply that cannot be parsed also dismisses the loading dialog, so the dialog does
            // not stay on screen after a parse failure.
            e.printStackTrace();
        }
    }

    /* ==================== UTILITIES ==================== */

    // launch camera
    void launchCamera(int tag) {
        // Only tag 100 is handled. The photo is written to headerUri, a new file path under
        // BazartcheApp.filesDir, and the result returns as request code 200.
        switch (tag) {
            case 100 :
                // get file path
                headerUri = Uri.fromFile(new File(this.createImageFilePath()));
                // prepare an intent
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // set intent output
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, headerUri);
                // pass intent
                startActivityForResult(cameraIntent, 200);
                break;
        }
    }

    // launch cropper for cropping image
    private void startCrop(Uri uriToCrop, int size, int tag)
    {
        // prepare intent and pass the crop uri
        Intent intent = new Intent(BazartcheApp.currentActivity, ActivityCropper.class);
        // The cropper gets the source Uri and the target size (480 from onActivityResult), and its
        // reply comes back as request code tag, which is 400 here.
        intent.putExtra("CROP_URI", uriToCrop);
        intent.putExtra("CROP_SIZE", size);
        startActivityForResult(intent, tag);
    }

    // launch cropper for cropping image
    private void startCropWithPath(Uri uriToCrop, String pathToCrop, int size, int tag)
    {
        // prepare intent and pass the crop uri
        Intent intent = new Intent(BazartcheApp.currentActivity, ActivityCropper.class);
        // Used for gallery picks. CROP_PATH carries the file path made by createImageFilePath for
        // the cropper's output.
        intent.putExtra("CROP_URI", uriToCrop);
        intent.putExtra("CROP_PATH", pathToCrop);
        intent.putExtra("CROP_SIZE", size);
        startActivityForResult(intent, tag);
    }

    // launch gallery
    void startGalleryPick(int tag) {
        // Only tag 100 opens the chooser; the picked image's Uri returns as request code 300.
        switch (tag) {
            case 100 :
                // pick image
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                Intent chooserIntent = Intent.createChooser(intent, "Select Image");
                startActivityForResult(chooserIntent, 300);
                break;
        }
    }

    // show reload view
    void showReload(String message) {
        // The views are looked up on every call inside the inflated reloadView, and reloadLayout
        // is pinned to the parent's bottom before it slides in.
        reloadLayout = (RelativeLayout)reloadView.findViewById(R.id.layReload);
        Button reloadButton = (Button)reloadView.findViewById(R.id.btnReload);
        TextView messageText = (TextView)reloadView.findViewById(R.id.txtReloadMessage);
        // apply font
        BazartcheApp.applyFont(BazartcheApp.appContext,reloadLayout,"iran_sans");
        // apply alignment
        ((RelativeLayout.LayoutParams)reloadLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // show reload view
        showReloadView();
        // set message
        if(message != "") {
            messageText.setText(message);
        }
        // call onClickListener for buttons
        reloadButton.setOnClickListener(new EventAddReloadClickListener(this));
    }

    // show reload view
    private void showReloadView() {
        // load animation and apply it
        reloadEntryAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_entry_from_bot);
        // The view is made visible before the entry animation is attached.
        reloadLayout.setVisibility(View.VISIBLE);
        reloadLayout.setAnimation(reloadEntryAnimation);
    }

    // hide reload view
    final void hideReloadView() {
        // load animation and apply it
        reloadExitAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_exit_from_bot);
        // The exit animation is attached before the view is set to GONE.
        reloadLayout.setAnimation(reloadExitAnimation);
        reloadLayout.setVisibility(View.GONE);
    }

    // internet connection error
    private void showInternetError() {
        // default fields
        LinearLayout errorLayout;
        Button wifiButton;
        Button dataButton;
        Button reloadButton;

        // connect new fields to the associated object
        errorLayout = (LinearLayout)findViewById(R.id.layInternet);
        wifiButton = (Button)findViewById(R.id.btnWifi);
        dataButton = (Button)findViewById(R.id.btnData);
        reloadButton = (Button)findViewById(R.id.btnReloade);
        // show layout
        errorLayout.setVisibility(View.VISIBLE);
        // apply font
        BazartcheApp.applyFont(BazartcheApp.appContext,errorLayout,"byekan");
        // call listeners for error layout
        EventAddNetworkClickListener listener = new EventAddNetworkClickListener(this, errorLayout);
        wifiButton.setOnClickListener(listener);
        dataButton.setOnClickListener(listener);
        reloadButton.setOnClickListener(listener);
    }

    // fetch the user's account count (user must be logged in)
    public void requestAccountCount() {
        // Same login guard as submitEvent. handleResponse reads the reply as an account-count
        // reply only while mode is "1".
        if(!BazartcheApp.database.hasUser())
        {
            Toast.makeText(BazartcheApp.appContext,R.string.activity_event_add_error_login, Toast.LENGTH_SHORT).show();
        } else {
            // initialize objects
            ApiRequest request = new ApiRequest();
            EventAddRequestCallback callback = new EventAddRequestCallback(this);
            ArrayList values = new ArrayList();
            // prepare params for synchronizing account
            values.add(new BasicNameValuePair("user_id", BazartcheApp.currentUser.getId()));
            // prepare and send query
            request.setUrl("https://mobapi.example/UserApi.php")
                    .setAction("getAccountCount")
                    .setParams(values)
                    .setListener(callback)
                    .setConnectTimeout(3000)
                    .setReadTimeout(5000).send();
        }
    }

    // new image source dialog
    public void showImageSourceDialog(int tag) {
        // The dialog uses a custom theme and window animation. Because setCancelable(false) is
        // called after show, back and outside taps do not close it, which leaves the close button.
        Dialog alertDialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);
        // include dialog custom layout
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.AtfaAnimDialogTheme;

        alertDialog.setContentView(R.layout.dialog_select_image);

        ViewGroup holderLayout = (ViewGroup) alertDialog.findViewById(R.id.layHolder);
        Button closeButton = (Button) alertDialog.findViewById(R.id.btnClose);
        Button galleryButton = (Button) alertDialog.findViewById(R.id.btnGallery);
        Button cameraButton = (Button) alertDialog.findViewById(R.id.btnCamera);

        // apply fonts
        BazartcheApp.applyFont(BazartcheApp.appContext, holderLayout, "biran_sans");

        alertDialog.show();
        alertDialog.setCancelable(false);

        // call onClickListener for buttons
        EventAddImageSourceClickListener clickListener = new EventAddImageSourceClickListener(this, alertDialog, tag);
        closeButton.setOnClickListener(clickListener);
        galleryButton.setOnClickListener(clickListener);
        cameraButton.setOnClickListener(clickListener);
    }

    // create path (uri) for the captured image using camera
    public String createImageFilePath() {
        // random string generator
        char[] randomStringChars = RandomStringGenerator.generate(5, 5, 0, 5, 0);
        // Joins the generated characters in order into randomString.
        String randomString = "";
        for (char c : randomStringChars) {
            randomString += c;
        }
        // date and time as string
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // Formatting with Locale.US keeps the timestamp in ASCII digits whatever the device
        // language. The name takes the form IMG_<yyyyMMdd_HHmmss>_<random>.jpg, adding a random
        // part on top of the per-second timestamp.
        String imageFileName = "IMG_" + timeStamp + "_" + randomString + ".jpg";
        // create path for this image
        return BazartcheApp.filesDir + File.separator + imageFileName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            boolean placeData = true;
            boolean cropData = true;
            String cropPath = "";
            Uri uri = null;
            // Extras are read for every request code, so PLACE_LAT and PLACE_LON overwrite
            // latitude and longitude whenever any reply carries them. When the extras are missing,
            // placeData and cropData stay true and cropPath stays empty.
            if(data != null) {
                Bundle bundleData = data.getExtras();
                uri = data.getData();
                if(bundleData != null) {
                    if (bundleData.containsKey("CROP_RESULT")) {
                        cropData = bundleData.getBoolean("CROP_RESULT");
                    }
                    if (bundleData.containsKey("CROP_PATH")) {
                        cropPath = bundleData.getString("CROP_PATH");
                    }
                    if (bundleData.containsKey("PLACE_RESULT")) {
                        placeData = bundleData.getBoolean("PLACE_RESULT");
                    }
                    if (bundleData.containsKey("PLACE_LAT")) {
                        latitude = bundleData.getString("PLACE_LAT");
                    }
                    if (bundleData.containsKey("PLACE_LON")) {
                        longitude = bundleData.getString("PLACE_LON");
                    }
                }
            }
            // Results chain together: 200 and 300 start the cropper, whose result arrives as 400,
            // and 16 is the place result.
            switch (requestCode) {
                case 16 :
                    if (placeData) {
                        // The coordinates are shown as text and as a static map image, loaded by
                        // ImageLoader at zoom 15 and 480x240 pixels.
                        if(!latitude.equals("") && !longitude.equals("")) {
                            placeText.setText("( " + latitude + " , " + longitude + " )");
                            mapLayout.setVisibility(View.VISIBLE);
                            String mapPath = "http://maps.google.com/maps/api/staticmap?center=" + latitude + "," + longitude
                                    + "&zoom=15&size=480x240&sensor=false";
                            ImageLoader.getInstance().displayImage(mapPath, mapImage, BazartcheApp.imageOptions);
                        }
                    }
                    break;
                case 300 :
                    if(uri != null) {
                        // A picked image's Uri replaces headerUri, and a fresh file path is made
                        // for the cropped output.
                        headerUri = uri;
                        // prepare upload variable
                        uploadPath = createImageFilePath();
                        // launch cropper and pass necessary values
                        startCropWithPath(headerUri, uploadPath, 480, 400);
                    }
                    break;
                case 200 :
                    // launch cropper and pass necessary values
                    startCrop(headerUri, 480, 400);
                    break;
                case 400 :
                    // When cropData is true but no CROP_PATH extra came back, uploadPath becomes
                    // empty and uploadHeaderImage then sends nothing. For a path ending
                    // "/IMG_x.jpg", headerUrl becomes "IMG_x.jpg".
                    if(cropData) {
                        // get result path
                        uploadPath = cropPath;
                        // load the image in imageview
                        HelperFile.setSampledImage(headerImage, uploadPath, true, BazartcheApp.screenWidth, BazartcheApp.screenWidth);
                        // prepare header url for uploading
                        headerUrl = uploadPath.substring(uploadPath.lastIndexOf("/") + 1, uploadPath.length());
                    }
                    break;
            }
        } else if (resultCode != RESULT_CANCELED) {
            // Any result other than OK or CANCELED shows an error toast; a cancel is silent.
            Toast.makeText(BazartcheApp.appContext, R.string.result_error_cancelled, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_add);
        // initialize global context
        holderLayout = (RelativeLayout)findViewById(R.id.layHolder);
        RelativeLayout headerLayout = (RelativeLayout)findViewById(R.id.layHeader);
        RelativeLayout attentionLayout = (RelativeLayout)findViewById(R.id.layAttention);
        // layouts/views
        contentLayout = (RelativeLayout) findViewById(R.id.layContent);
        scrollView = (CustomScrollView)findViewById(R.id.scrollView);
        headerImage = (ImageView)findViewById(R.id.imgHeader);
        headerText = (TextView)findViewById(R.id.txtHeader);
        TextView titleText = (TextView)findViewById(R.id.txtTitle);
        titleInput =  (EditText)findViewById(R.id.edtTitle);
        // date input
        startYearInput = (EditText)findViewById(R.id.edtStartDateY);
        startMonthInput = (EditText)findViewById(R.id.edtStartDateM);
        startDayInput = (EditText)findViewById(R.id.edtStartDateD);
        startHourInput = (EditText)findViewById(R.id.edtStartTimeH);
        startMinuteInput = (EditText)findViewById(R.id.edtStartTimeM);
        // end input
        endYearInput = (EditText)findViewById(R.id.edtEndDateY);
        endMonthInput = (EditText)findViewById(R.id.edtEndDateM);
        endDayInput = (EditText)findViewById(R.id.edtEndDateD);
        endHourInput = (EditText)findViewById(R.id.edtEndTimeH);
        endMinuteInput = (EditText)findViewById(R.id.edtEndTimeM);
        // spinners
        statesSpinner = (Spinner)findViewById(R.id.spnStates);
        citiesSpinner = (Spinner)findViewById(R.id.spnCities);
        categorySpinner = (Spinner)findViewById(R.id.spnCategory);
        // other views continue
        aboutInput = (EditText)findViewById(R.id.edtAbout);
        addressInput = (EditText)findViewById(R.id.edtAddress);
        organizerInput = (EditText)findViewById(R.id.edtOrganizer);
        TextView contactsInfoText = (TextView)findViewById(R.id.txtContactsInfo);
        phoneInput = (EditText)findViewById(R.id.edtPhone);
        emailInput = (EditText)findViewById(R.id.edtEmail);
        websiteInput = (EditText)findViewById(R.id.edtWebsite);
        Button headerButton = (Button)findViewById(R.id.btnHeader);
        addButton = (Button)findViewById(R.id.btnAdd);
        reloadStateButton = (Button)findViewById(R.id.btnReloadState);
        Button cancelButton = (Button)findViewById(R.id.btnCancel);
        rulesButton = (Button)findViewById(R.id.btnRules);
        rulesCheckBox = (ImageView)findViewById(R.id.imgRulesChBox);
        selectPlaceButton = (Button)findViewById(R.id.btnSelectPlace);
        placeBoldText = (TextView)findViewById(R.id.txtPlaceBold);
        placeText = (TextView)findViewById(R.id.txtPlace);
        mapLayout = (LinearLayout)findViewById(R.id.layMap);
        mapImage = (ImageView)findViewById(R.id.imgMap);
        // apply fonts
        BazartcheApp.applyFont(BazartcheApp.appContext,contentLayout,"iran_sans");
        BazartcheApp.applyFont(BazartcheApp.appContext,placeBoldText,"biran_sans");
        BazartcheApp.applyFont(BazartcheApp.appContext,titleText,"biran_sans");
        BazartcheApp.applyFont(BazartcheApp.appContext,contactsInfoText,"biran_sans");
        // The header area's height is set to the screen width next, the same bound used when
        // sampling the header image.
        BazartcheApp.applyFont(BazartcheApp.appContext,headerLayout,"biran_sans");
        // prepare header image size
        headerLayout.getLayoutParams().height = BazartcheApp.screenWidth;
        // inflate (add) the reload view
        reloadView = (ViewGroup) BazartcheApp.inflater.inflate(R.layout.reload, holderLayout);
        // initialize views and requests
        titleInput.requestFocus();
        // With a network, mode "1" marks replies as account-count replies, AddEventLoadTask
        // starts, and the spinners and default dates are filled. Without one, the form is hidden,
        // the internet error is shown, and setDefaultDates is not called.
        if(NetworkUtils.isConnected()) {
            // load data (states and categories fetched from lite database)
            mode = "1";
            new AddEventLoadTask(this).execute();
            setDefaultDates();
        } else {
            // hide content view
            contentLayout.setVisibility(View.GONE);
            // if there is no network connection
            showInternetError();
        }
        // call onClickListener for buttons
        EventAddClickListener clickListener = new EventAddClickListener(this);
        // Button listeners are attached in both network cases, even while the content is hidden.
        headerButton.setOnClickListener(clickListener);
        selectPlaceButton.setOnClickListener(clickListener);
        rulesButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        reloadStateButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        // call scroll view listener
        scrollView.setScrollViewListener(new EventAddScrollListener(this));
        // if there is no camera, finish the activity
        if(!HelperFile.hasCamera()) {
            // The camera check runs after all setup, so on a device without a camera the prepared
            // activity still finishes.
            Toast.makeText(BazartcheApp.appContext, R.string.camera_error_hardware, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    // override layout actions
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only headerUri is restored here, so a camera result can still find the file the camera
        // wrote.
        super.onRestoreInstanceState(savedInstanceState);
        // restore content from savedInstanceState
        headerUri = (Uri) savedInstanceState.getParcelable("URI_HEADER");
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves headerUri, which is still null if no capture or pick has happened yet.
        super.onSaveInstanceState(outState);
        // save content to outState
        outState.putParcelable("URI_HEADER",headerUri);
    }

}
