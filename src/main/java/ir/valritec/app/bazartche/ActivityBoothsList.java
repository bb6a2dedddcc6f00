/*
 * Shows a scrolling list of booths with a banner pager in the list header and a filter dialog for
 * narrowing booths by state or city. The string field mode picks the current request: onCreate
 * sets it from connectivity and starts a BoothsLoadTask, and the fetch methods send API requests
 * through ApiRequest with callback objects bound to this activity. handleResponse parses the JSON
 * according to that same mode and appends results to the shared booths and banners lists. After a
 * successful all-booths load it switches mode to banners and starts another task while banners are
 * still pending. The filter dialog keeps its choice in the stateId, cityId and selection flags,
 * which fetchFilteredBooths turns into request parameters.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import ir.valritec.app.bazartche.adapter.BannerPagerAdapter;
import ir.valritec.app.bazartche.adapter.BoothAdapter;
import ir.valritec.app.bazartche.adapter.SpinnerItemAdapter;
import ir.valritec.app.bazartche.adapter.SpinnerLabelAdapter;
import ir.valritec.app.bazartche.items.ItemInfo;
import ir.valritec.app.bazartche.items.Place;
import ir.valritec.app.bazartche.items.ProductDetails;
import ir.valritec.app.bazartche.controllers.PageIndicator;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.NetworkUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields have package access, so other classes in this package can read and change this
 * screen's state directly.
 */
public class ActivityBoothsList extends ActivityEnhanced {

    /*
       modes:
       1: all published booths
       2: filtered booths
       3: banners
       4: no internet access
    */
    String mode = "";
    /**
     * Raw list of ItemInfo objects filled by the mode "3" branch of handleResponse and handed to
     * BannerPagerAdapter.
     */
    ArrayList banners = new ArrayList();
    /**
     * Accumulates ProductDetails across responses: each successful booth response appends to it,
     * and it is cleared in onCreate.
     */
    ArrayList booths = new ArrayList();
    /**
     * Sent as the "offset" parameter by both booth requests.
     */
    int pageOffset = 0;
    private TextView countryText;
    TextView stateText, cityText;
    ImageView countryCheck, stateCheck, cityCheck;
    private Spinner stateSpinner, citySpinner;
    /**
     * Set back to false once a successful booth response has been parsed.
     */
    boolean boothsLoading = false;
    /**
     * While true, each successful mode "1" response chains a banner request. It is cleared only
     * when banners arrive non-empty or the banner request reports an error.
     */
    boolean bannersPending = true;
    boolean topButtonHidden = true;
    int scrollOffset = 0;
    /**
     * States read from the local database for the state spinner; indexOfState matches their
     * getName() against stateId.
     */
    ArrayList<ir.valritec.app.bazartche.items.NameValuePair> states = new ArrayList();
    ArrayList<Place> cities = new ArrayList();
    /**
     * Both ids start at "0" and are replaced by the saved setting each time the filter dialog
     * opens, until a filter has been applied.
     */
    String stateId = "0";
    String cityId = "0";
    /**
     * These three flags pick the dialog's checkbox icons and which id parameters
     * fetchFilteredBooths sends.
     */
    boolean allSelected = true;
    boolean stateSelected = false;
    boolean citySelected = false;
    boolean filterApplied = false;

    /**
     * Header row inflated in addBannerHeader; it holds the banner pager and the filter button.
     */
    private ViewGroup bannerHeader;

    private RelativeLayout holderLayout;
    private ViewGroup contentLayout;
    private RelativeLayout headerLayout;
    private LinearLayout bannerLayout;
    private ViewPager bannerPager;
    private LinearLayout loadingLayout;
    private RelativeLayout reloadLayout;

    ListView boothListView;
    private ArrayAdapter boothAdapter;

    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private Animation reloadEntryAnimation;
    private Animation reloadExitAnimation;

    private ViewGroup reloadContainer;
    private TextView emptyText;
    private TextView filterHintText;

    PageIndicator bannerIndicator;

    ImageView filterImage;
    private Button filterButton;
    SwipeRefreshLayout refreshLayout;

    RelativeLayout topLayout;
    Button topButton;

    View firstVisibleRow;
    /**
     * Reset to 0 by refreshBoothList each time a booth response is rendered.
     */
    int requestedItemCount;

    /**
     * Walks the whole list and remembers the zero-based index of the last entry whose name equals
     * stateId. When none matches, it returns 0, so the spinner falls back to its first row.
     * Example: names "0", "5", "9" with stateId "9" give searchPosition 3 and position 2.
     */
    private int indexOfState(ArrayList array) {

        int searchPosition = 0, position = 0;
        Iterator<ir.valritec.app.bazartche.items.NameValuePair> iterator = array.iterator();

        while (iterator.hasNext()) {

            searchPosition++;
            ir.valritec.app.bazartche.items.NameValuePair state = iterator.next();

            if (state.getName().equals(stateId)) {

                // searchPosition is incremented before the check, so subtracting one turns it into
                // a zero-based index.
                position = searchPosition - 1;

            }

        }

        return position;

    }

    /**
     * Parses a server response according to the current mode. Mode "1" is all booths, "3" is
     * banners and "2" is filtered booths; any other mode falls through with no action.
     */
    void handleResponse(String response) {
        try {

            /** JSON Parsing **/
            JSONObject json = new JSONObject(response);

            if (mode.equals("1")) {

                // org.json's getString throws JSONException when a key is missing, so a response
                // without both keys ends in the catch below and changes nothing on screen.
                if (json.getString("success") != null && json.getString("error") != null) {

                    String success = json.getString("success");
                    String error = json.getString("error");

                    // Only the pair success "1" / error "0" counts as success, and only "0" / "1"
                    // as an error. Any other combination leaves the screen untouched.
                    if (success.equals("1") && error.equals("0")) { // success and no error

                        JSONArray boothsArray = json.getJSONArray("booths");

                        // Booths are appended rather than replacing the list, so successive pages
                        // build up in booths.
                        for (int i = 0; i < boothsArray.length(); i++) {

                            JSONObject boothObj = boothsArray.getJSONObject(i);
                            ProductDetails boothInfo = new ProductDetails();
                            boothInfo.setId(boothObj.getString("booth_id"));
                            boothInfo.setCityId(boothObj.getString("booth_cityId"));
                            boothInfo.setPublishState(boothObj.getString("booth_publish"));
                            boothInfo.setTitle(boothObj.getString("booth_title"));
                            boothInfo.setLogo(boothObj.getString("booth_logoUrl"));
                            booths.add(boothInfo);

                        }

                            /*
                                LOAD BOOTHS RESULT
                            */

                        boothsLoading = false;
                        // The list is rebuilt only after every booth in this response has been
                        // added.
                        refreshBoothList();

                        // mode must switch to "3" before the task starts, so the next response is
                        // parsed as banners. If a banner request has already settled, no further
                        // banner request is made.
                        if(bannersPending) {

                            mode = "3";
                            new BoothsLoadTask(this).execute();

                        }

                    } else if (success.equals("0") && error.equals("1")) {

                        /*
                            ERROR OCCURRED
                         */

                        Log.i("Log Tag", "*************** Error occured in find booth ***************");
                        // Content is made visible even on error, so the empty-list text can show
                        // in place of the loading view.
                        contentLayout.setVisibility(View.VISIBLE);
                        hideLoading();
                        updateEmptyView();

                        if (boothAdapter != null) {

                            boothAdapter.notifyDataSetChanged();

                        }

                    }

                }

            } else if (mode.equals("3")) {

                if (json.getString("success") != null && json.getString("error") != null) {

                    String success = json.getString("success");
                    String error = json.getString("error");

                    if (success.equals("1") && error.equals("0")) { // success and no error

                            // Banners are appended to any already held, so a repeated banner load
                            // adds to the pager's data.
                            JSONArray bannersArray = json.getJSONArray("banners");

                            for (int i = 0; i < bannersArray.length(); i++) {

                                JSONObject bannerObj = bannersArray.getJSONObject(i);
                                ItemInfo bannerInfo = new ItemInfo();
                                bannerInfo.setId(bannerObj.getString("banner_id"));
                                bannerInfo.setShowPlace(bannerObj.getString("banner_showPlace"));
                                bannerInfo.setPicUrl(bannerObj.getString("banner_picUrl"));
                                bannerInfo.setLink(bannerObj.getString("banner_link"));
                                banners.add(bannerInfo);

                            }

                            /*
                                LOAD BANNERS RESULT
                            */

                            if(!banners.isEmpty()) {

                                // The header only appears when banners came back. A successful but
                                // empty answer leaves bannersPending true, so the next successful
                                // all-booths load asks for banners again.
                                headerLayout.setVisibility(View.VISIBLE);
                                bannerLayout.setVisibility(View.VISIBLE);
                                showBanners();
                                bannersPending = false;

                            }

                    } else if (success.equals("0") && error.equals("1")) {

                            /*
                                ERROR OCCURRED
                            */

                        Log.i("Log Tag", "*************** Error occured in find banner ***************");
                        // An error clears bannersPending, so later booth loads make no further
                        // banner request.
                        bannersPending = false;
                        hideLoading();

                    }

                }

            } else if(mode.equals("2")) {

                if (json.getString("success") != null && json.getString("error") != null) {

                    String success = json.getString("success");
                    String error = json.getString("error");

                    // Filtered results read no booth_publish field, unlike mode "1".
                    if (success.equals("1") && error.equals("0")) { // success and no error

                            JSONArray boothsArray = json.getJSONArray("booths");

                            for (int i = 0; i < boothsArray.length(); i++) {

                                JSONObject boothObj = boothsArray.getJSONObject(i);
                                ProductDetails boothInfo = new ProductDetails();
                                boothInfo.setId(boothObj.getString("booth_id"));
                                boothInfo.setCityId(boothObj.getString("booth_cityId"));
                                boothInfo.setTitle(boothObj.getString("booth_title"));
                                boothInfo.setLogo(boothObj.getString("booth_logoUrl"));
                                booths.add(boothInfo);

                            }

                            /*
                                LOAD FILTERED BOOTHS RESULT
                            */

                        boothsLoading = false;
                        // Resets the loading state and redraws the list with the accumulated
                        // booths, as in mode "1", but no banner request follows.
                        refreshBoothList();

                    } else if (success.equals("0") && error.equals("1")) {

                            /*
                                ERROR OCCURRED
                            */

                        Log.i("Log Tag", "*************** Error occured in find filtered booths ***************");
                        hideLoading();
                        updateEmptyView();

                        if (boothAdapter != null) {

                            boothAdapter.notifyDataSetChanged();

                        }

                    }

                }

            }

        } catch (JSONException e) {

            // Parse failures are only printed; the loading layer and list stay as they were.
            e.printStackTrace();

        }

    }

    /**
     * Same scan as indexOfState, but it compares each Place's getId() with cityId. It returns the
     * last matching index, or 0 when there is no match.
     */
    private int indexOfCity(ArrayList array) {

        int searchPosition = 0, position = 0;
        Iterator<Place> iterator = array.iterator();

        while (iterator.hasNext()) {

            searchPosition++;
            Place city = iterator.next();

            if (city.getId().equals(cityId)) {

                position = searchPosition - 1;

            }

        }

        return position;

    }

    /**
     * Refills the city spinner with the given state's cities from the database and preselects the
     * one matching cityId. citySpinner is bound in showFilterDialog, so this must run after the
     * dialog has been built.
     */
    void loadCities(String stateId) {

        cities = BazartcheApp.database.listCitiesByState(stateId);
        citySpinner.setAdapter(new SpinnerItemAdapter(cities));
        citySpinner.setSelection(indexOfCity(cities));
        citySpinner.setOnItemSelectedListener(new BoothsListCitySelectedListener(this));

    }

    /**
     * Looks its views up inside reloadContainer, which onCreate inflates into holderLayout, so
     * this needs onCreate to have run. It also sets reloadLayout, which showReloadLayer and
     * hideReloadLayer use.
     */
    final void showReloadMessage(String message) {

        reloadLayout = (RelativeLayout) reloadContainer.findViewById(R.id.layReload);
        Button reloadButton = (Button) reloadContainer.findViewById(R.id.btnReload);
        TextView reloadMessageText = (TextView) reloadContainer.findViewById(R.id.txtReloadMessage);
        BazartcheApp.applyFont(BazartcheApp.appContext, reloadLayout, "iran_sans");

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) reloadLayout.getLayoutParams();
        // Pins the reload layer to the bottom of its parent before it slides in.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        showReloadLayer();

        if(message != "") {

            reloadMessageText.setText(message);

        }

        reloadButton.setOnClickListener(new BoothsListReloadListener(this));

    }

    /**
     * Replaces the adapter with a fresh BoothAdapter over booths while keeping the user's place. A
     * new adapter would otherwise jump back to the top, so the first visible position and its
     * pixel offset are captured first and reapplied afterwards.
     */
    private void refreshBoothList() {

        requestedItemCount = 0;
        contentLayout.setVisibility(View.VISIBLE);
        hideLoading();

        // Show last return data on list view
        int savedFirstPosition = boothListView.getFirstVisiblePosition();

        View firstView = boothListView.getChildAt(0);
        // The offset is measured from the list's top padding. Example: the first child at top -30
        // with padding 0 gives -30, and setSelectionFromTop(12, -30) puts row 12 back at the same
        // spot. With no child yet, the offset is 0.
        int savedTopOffset = (firstView == null) ? 0 : (firstView.getTop() - boothListView.getPaddingTop());

        updateEmptyView();
        boothAdapter = new BoothAdapter(booths);
        boothListView.setAdapter(boothAdapter);
        boothAdapter.notifyDataSetChanged();
        boothListView.setSelectionFromTop(savedFirstPosition, savedTopOffset);

    }

    /**
     * Toggles the "empty" text from the current size of booths; it does not touch the list itself.
     */
    private void updateEmptyView() {

        if (booths.size() > 0) {

            emptyText.setVisibility(View.GONE);

        } else {

            emptyText.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Inflates the banner and filter header and adds it to the list as a non-selectable row. It
     * then points headerLayout, bannerLayout, bannerPager, bannerIndicator and the filter views at
     * the header's copies, so later banner code acts on the header rather than on the views found
     * in onCreate.
     */
    private void addBannerHeader() {

        bannerHeader = (ViewGroup) BazartcheApp.inflater.inflate(R.layout.header_activity_booths_list, boothListView, false);
        // The null data argument and false make the header unclickable as a list item.
        boothListView.addHeaderView(bannerHeader, null, false);
        boothListView.setAdapter(null);
        headerLayout = (RelativeLayout) bannerHeader.findViewById(R.id.layHeader);
        bannerLayout = (LinearLayout) bannerHeader.findViewById(R.id.layBanner);
        bannerPager = (ViewPager) bannerHeader.findViewById(R.id.pagerBanner);
        bannerIndicator = (PageIndicator) bannerHeader.findViewById(R.id.indicator);

        filterHintText = (TextView) bannerHeader.findViewById(R.id.txtFilterHint);
        filterImage = (ImageView) bannerHeader.findViewById(R.id.imgFilter);
        filterButton = (Button) bannerHeader.findViewById(R.id.btnFilter);
        BazartcheApp.applyFont(BazartcheApp.appContext, bannerHeader, "biran_sans");
        BazartcheApp.applyFont(BazartcheApp.appContext, filterHintText, "iran_sans");

        BoothsFilterClickListener boothsFilterClickListener = new BoothsFilterClickListener(this);
        filterButton.setOnClickListener(boothsFilterClickListener);

    }

    /**
     * Sizes the banner area to half the screen width, so a 1080-pixel-wide screen gives a
     * 540-pixel header. It then wires the pager, its change listener and the indicator to the
     * current banners count.
     */
    private void showBanners() {

        hideLoading();
        headerLayout.getLayoutParams().height = BazartcheApp.screenWidth / 2;
        bannerIndicator.setIndicatorsCount(banners.size());
        bannerPager.setOnPageChangeListener(new BoothsPageChangeListener(this));
        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(banners);
        bannerPager.setAdapter(bannerPagerAdapter);

    }

    /**
     * Reloads the fade-in animation on every call and attaches it while making the loading layer
     * visible.
     */
    final void showLoading() {

        fadeInAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.fade_in_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.setAnimation(fadeInAnimation);

    }

    /**
     * Attaches a fresh fade-out animation and then hides the layer.
     */
    final void hideLoading() {

        fadeOutAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.fade_out_loading);
        loadingLayout.setAnimation(fadeOutAnimation);
        loadingLayout.setVisibility(View.GONE);

    }

    /**
     * Builds a new filter dialog on each call and rebinds the spinner, text and checkbox fields to
     * its views. loadStates and loadCities use those fields, so they only work after this method.
     */
    final void showFilterDialog() {

        final Dialog filterDialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);
        final WindowManager.LayoutParams layoutParams = filterDialog.getWindow().getAttributes();
        layoutParams.windowAnimations = R.style.AtfaAnimDialogTheme;
        filterDialog.setContentView(R.layout.dialog_filter_booth);
        ViewGroup layHolder = (ViewGroup) filterDialog.findViewById(R.id.layHolder);
        LinearLayout layCancel = (LinearLayout) filterDialog.findViewById(R.id.layCancel);
        countryText = (TextView) filterDialog.findViewById(R.id.txtCountry);
        stateText = (TextView) filterDialog.findViewById(R.id.txtState);
        cityText = (TextView) filterDialog.findViewById(R.id.txtCity);
        countryCheck = (ImageView) filterDialog.findViewById(R.id.imgCountry);
        stateCheck = (ImageView) filterDialog.findViewById(R.id.imgState);
        cityCheck = (ImageView) filterDialog.findViewById(R.id.imgCity);
        TextView bold1 = (TextView) filterDialog.findViewById(R.id.bold1);
        Button countryBtn = (Button) filterDialog.findViewById(R.id.btnCountry);
        Button stateBtn = (Button) filterDialog.findViewById(R.id.btnState);
        Button cityBtn = (Button) filterDialog.findViewById(R.id.btnCity);
        Button okBtn = (Button) filterDialog.findViewById(R.id.btnOk);
        Button cancelBtn = (Button) filterDialog.findViewById(R.id.btnCancel);
        Button closeBtn = (Button) filterDialog.findViewById(R.id.btnClose);
        TextView filterText = (TextView) filterDialog.findViewById(R.id.txtTitle);
        stateSpinner = (Spinner) filterDialog.findViewById(R.id.spnStates);
        citySpinner = (Spinner) filterDialog.findViewById(R.id.spnCities);
        BazartcheApp.applyFont(BazartcheApp.appContext, layHolder, "iran_sans");
        BazartcheApp.applyFont(BazartcheApp.appContext, filterText, "biran_sans");
        BazartcheApp.applyFont(BazartcheApp.appContext, bold1, "biran_sans");
        filterDialog.show();

        // The saved setting seeds cityId and stateId only until a filter is applied. After that,
        // reopening the dialog keeps the user's last choice.
        if(!BazartcheApp.currentSetting.getCityId().equals("") && !filterApplied) {

            cityId = BazartcheApp.currentSetting.getCityId();

        }

        if(!BazartcheApp.currentSetting.getStateId().equals("") && !filterApplied) {

            stateId = BazartcheApp.currentSetting.getStateId();

        }

        // Runs after the ids are seeded, so the state spinner opens on the chosen state.
        loadStates();

        // Only these three flag combinations set the icons. Any other combination leaves the icons
        // as the dialog layout defines them.
        if (allSelected) {

            countryCheck.setImageResource(R.drawable.checkbox_on);
            stateCheck.setImageResource(R.drawable.checkbox_off);
            cityCheck.setImageResource(R.drawable.checkbox_off);

        } else if(!allSelected && stateSelected && !citySelected) {

            countryCheck.setImageResource(R.drawable.checkbox_off);
            stateCheck.setImageResource(R.drawable.checkbox_on);
            cityCheck.setImageResource(R.drawable.checkbox_off);

        } else if(!allSelected && !stateSelected && citySelected) {

            countryCheck.setImageResource(R.drawable.checkbox_off);
            stateCheck.setImageResource(R.drawable.checkbox_off);
            cityCheck.setImageResource(R.drawable.checkbox_on);

        }

        // The cancel row is offered only while a filter is in effect.
        if(filterApplied){

            layCancel.setVisibility(View.VISIBLE);

        } else {

            layCancel.setVisibility(View.GONE);

        }

        // One listener instance serves all six buttons and is given the dialog it belongs to.
        BoothsFilterDialogListener boothsFilterDialogListener = new BoothsFilterDialogListener(this, filterDialog);
        countryBtn.setOnClickListener(boothsFilterDialogListener);
        stateBtn.setOnClickListener(boothsFilterDialogListener);
        cityBtn.setOnClickListener(boothsFilterDialogListener);
        okBtn.setOnClickListener(boothsFilterDialogListener);
        cancelBtn.setOnClickListener(boothsFilterDialogListener);
        closeBtn.setOnClickListener(boothsFilterDialogListener);

    }

    /**
     * Loads every state from the database into the state spinner and selects the one matching
     * stateId, then attaches the selection listener.
     */
    private void loadStates() {

        states = BazartcheApp.database.listStates();
        stateSpinner.setAdapter(new SpinnerLabelAdapter(states));
        stateSpinner.setSelection(indexOfState(states));
        stateSpinner.setOnItemSelectedListener(new BoothsListStateSelectedListener(this));

    }

    /**
     * Depends on reloadLayout having been set by showReloadMessage; it is null before that.
     */
    private void showReloadLayer() {

        reloadEntryAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_entry_from_bot);
        reloadLayout.setVisibility(View.VISIBLE);
        reloadLayout.setAnimation(reloadEntryAnimation);

    }

    /**
     * Same precondition as showReloadLayer: showReloadMessage must have run first, or reloadLayout
     * is null.
     */
    final void hideReloadLayer() {

        reloadExitAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_exit_from_bot);
        reloadLayout.setAnimation(reloadExitAnimation);
        reloadLayout.setVisibility(View.GONE);

    }

    /**
     * Reveals the no-connection panel from the activity layout, applies its font, and wires its
     * three buttons to one listener that also holds the panel.
     */
    final void showInternetOptions() {

        LinearLayout layInternet = (LinearLayout) findViewById(R.id.layInternet);
        Button wifiBtn = (Button) findViewById(R.id.btnWifi);
        Button dataBtn = (Button) findViewById(R.id.btnData);
        Button reloadBtn = (Button) findViewById(R.id.btnReloade);
        layInternet.setVisibility(View.VISIBLE);
        BazartcheApp.applyFont(BazartcheApp.appContext, layInternet, "byekan");

        BoothsListNetworkClickListener boothsListNetworkClickListener = new BoothsListNetworkClickListener(this, layInternet);
        wifiBtn.setOnClickListener(boothsListNetworkClickListener);
        dataBtn.setOnClickListener(boothsListNetworkClickListener);
        reloadBtn.setOnClickListener(boothsListNetworkClickListener);

    }

    /**
     * Always sends the offset, and adds the state or city id only when its flag is set. Example:
     * stateSelected with stateId "7" and pageOffset 20 sends offset=20 and booth_stateId=7.
     * Connect and read timeouts are 3000 and 5000 ms, and the result goes to
     * BoothsListLoadCallback.
     */
    public void fetchFilteredBooths() {

        ApiRequest apiRequest = new ApiRequest();
        BoothsListLoadCallback boothsListLoadCallback = new BoothsListLoadCallback(this);
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        NameValuePair offsetParam = new BasicNameValuePair("offset", String.valueOf(pageOffset));
        params.add(offsetParam);

        if(stateSelected) {

            NameValuePair stateParam = new BasicNameValuePair("booth_stateId", stateId);
            params.add(stateParam);

        }

        if(citySelected) {

            NameValuePair cityParam = new BasicNameValuePair("booth_cityId", cityId);
            params.add(cityParam);

        }

        apiRequest.setUrl("http://mobapi.app.example/BoothApi.php").setAction("getFilteredBooths").setParams(params).setListener(boothsListLoadCallback).setConnectTimeout(3000).setReadTimeout(5000).send();

    }

    /**
     * Requests a page of published booths at the current pageOffset, with the same timeouts. The
     * result goes to BoothsRequestCallback.
     */
    public void fetchAllBooths() {

        ApiRequest apiRequest = new ApiRequest();
        BoothsRequestCallback boothsRequestCallback = new BoothsRequestCallback(this);
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        NameValuePair offsetParam = new BasicNameValuePair("offset", String.valueOf(pageOffset));
        params.add(offsetParam);
        apiRequest.setUrl("http://mobapi.app.example/BoothApi.php").setAction("getAllPublishedBooths").setParams(params).setListener(boothsRequestCallback).setConnectTimeout(3000).setReadTimeout(5000).send();

    }

    /**
     * Asks for banners whose show place equals BazartcheApp.currentScreen. No offset is sent, and
     * the result goes to BoothsSimpleRequestCallback.
     */
    public void fetchBanners() {

        ApiRequest apiRequest = new ApiRequest();
        BoothsSimpleRequestCallback boothsSimpleRequestCallback = new BoothsSimpleRequestCallback(this);
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

        NameValuePair typeParam = new BasicNameValuePair("banner_showPlace", BazartcheApp.currentScreen);
        params.add(typeParam);

        apiRequest.setUrl("http://mobapi.app.example/BannerApi.php").setAction("getBannersByShowPlace").setParams(params).setListener(boothsSimpleRequestCallback).setConnectTimeout(3000).setReadTimeout(5000).send();

    }

    /**
     * Order matters here. Views are looked up first, then the reload layout is attached, content
     * is hidden, both lists are emptied and the header is added before the first load starts.
     * Listeners are attached last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booths_list);
        holderLayout = (RelativeLayout) findViewById(R.id.layHolder);
        contentLayout = (ViewGroup) findViewById(R.id.layContent);
        headerLayout = (RelativeLayout) findViewById(R.id.layHeader);
        bannerLayout = (LinearLayout) findViewById(R.id.layBanner);
        bannerPager = (ViewPager) findViewById(R.id.pagerBanner);
        bannerIndicator = (PageIndicator) findViewById(R.id.indicator);

        boothListView = (ListView) findViewById(R.id.lstBooths);
        emptyText = (TextView) findViewById(R.id.txtEmpty);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl);

        filterHintText = (TextView) findViewById(R.id.txtFilterHint);
        filterImage = (ImageView) findViewById(R.id.imgFilter);
        filterButton = (Button) findViewById(R.id.btnFilter);
        topLayout = (RelativeLayout) findViewById(R.id.layTop);
        topButton = (Button) findViewById(R.id.btnTop);
        loadingLayout = (LinearLayout) findViewById(R.id.layLoading);
        BazartcheApp.applyFont(BazartcheApp.appContext, contentLayout, "biran_sans");
        // With a non-null root, inflate attaches the layout to holderLayout and returns
        // holderLayout itself, so reloadContainer is that holder.
        reloadContainer = (ViewGroup) BazartcheApp.inflater.inflate(R.layout.reload, holderLayout);
        contentLayout.setVisibility(View.GONE);
        booths.clear();
        banners.clear();
        // Runs after the lookups above, so the header's views replace those references.
        addBannerHeader();

        // mode "1" or "4" is set before the task starts, so the task and handleResponse see the
        // matching mode.
        if (NetworkUtils.isConnected()) {

            mode = "1";
            new BoothsLoadTask(this).execute();

        } else {

            mode = "4";
            new BoothsLoadTask(this).execute();

        }

        BoothsListClickListener boothsListListener = new BoothsListClickListener(this);
        topButton.setOnClickListener(boothsListListener);
        filterButton.setOnClickListener(boothsListListener);
        boothListView.setOnScrollListener(new BoothsListScrollListener(this));
        refreshLayout.setColorSchemeResources(R.color.color_loading_red, R.color.color_loading_blue, R.color.color_loading_orange, R.color.color_loading_green);
        refreshLayout.setOnRefreshListener(new BoothsListRefreshListener(this));

    }

}
