/*
 * Shows a list of events, with an optional banner slider in the list header, and lets the user
 * filter them by state, city and category through a dialog. onCreate sets requestType and starts
 * an EventsListLoadTask. Replies come back through callParseEventsResponse, where requestType
 * picks how the JSON is parsed and appended to the shared events and banners lists before
 * refreshEventsList rebuilds the adapter. A successful unfiltered load switches requestType to "3"
 * and starts another task, so the next reply is parsed as banners. Listener and callback classes
 * in the same package drive scrolling, refresh, filtering and reloading through the
 * package-private fields and the static call... bridges.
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
import ir.valritec.app.bazartche.adapter.EventAdapter;
import ir.valritec.app.bazartche.adapter.SpinnerCategoryAdapter;
import ir.valritec.app.bazartche.adapter.SpinnerItemAdapter;
import ir.valritec.app.bazartche.adapter.SpinnerLabelAdapter;
import ir.valritec.app.bazartche.controllers.PageIndicator;
import ir.valritec.app.bazartche.items.Event;
import ir.valritec.app.bazartche.items.ItemInfo;
import ir.valritec.app.bazartche.items.Place;
import ir.valritec.app.bazartche.items.Region;
import ir.valritec.app.bazartche.items.NameValuePair;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.NetworkUtils;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityEventsList extends ActivityEnhanced {

	/**
	 * Reset to 0 every time refreshEventsList rebuilds the adapter.
	 */
	int lastEndPosition;
	View firstVisibleRow;

	private RelativeLayout holderLayout;
	private ViewGroup contentLayout;
	private ViewGroup headerLayout;
	private RelativeLayout bannerHeaderLayout;
	private LinearLayout bannerLayout;
	private ViewPager bannerPager;
	PageIndicator pageIndicator;
	private LinearLayout loadingLayout;
	private ViewGroup reloadView;
	private RelativeLayout reloadLayout;
	private TextView emptyText;
	ListView eventsList;
	SwipeRefreshLayout swipeRefresh;
	ImageView filterIcon;
	RelativeLayout topLayout;
	Button topButton;
	private Button filterButton;
	private TextView filterHint;
	private Animation fadeInAnimation, fadeOutAnimation, reloadEntryAnimation, reloadExitAnimation;

	/**
	 * Picks the branch in parseEventsResponse: "1" all events, "2" filtered events, "3" banners.
	 * onCreate sets "4" when there is no connection, and a reply parsed while it holds "4" matches
	 * no branch and changes nothing.
	 */
	String requestType = "";
	/**
	 * Raw lists: banners holds ItemInfo objects and events holds Event objects. The parser appends
	 * to them, and within this class only onCreate clears them.
	 */
	ArrayList banners = new ArrayList();
	ArrayList events = new ArrayList();

	private boolean firstLoad = true;
	/**
	 * Stays null until the first refreshEventsList, which is why the error branches check it
	 * before notifying.
	 */
	private ArrayAdapter eventAdapter = null;

	/**
	 * Sent as the "offset" parameter by both event requests. This class reads it but does not
	 * change it.
	 */
	int offset = 0;
	/**
	 * Cleared after events are parsed or when the JSON fails to parse.
	 */
	boolean loadingEvents = false;
	/**
	 * Gates the follow-up banner request after an unfiltered load. It turns false only when
	 * banners arrive non-empty or the server reports a banner error, so an empty successful banner
	 * reply leaves it true.
	 */
	boolean needBanners = true;
	boolean topButtonHidden = true;
	int scrollPosition = 0;

	/**
	 * Filled from the local database each time the filter dialog opens.
	 */
	ArrayList<NameValuePair> states = new ArrayList();
	ArrayList<Place> cities = new ArrayList();
	ArrayList<Region> categories = new ArrayList();

	/**
	 * "0" is the default for all three. A category of "0" leaves event_categoryId out of the
	 * filtered request. States are matched by NameValuePair.getName, cities by Place.getId and
	 * categories by Region.getCode.
	 */
	String selectedStateId = "0";
	String selectedCityId = "0";
	String selectedCategoryId = "0";

	/**
	 * Filter scope chosen in the dialog. showFilterDialog draws the checkboxes only for country,
	 * state-only or city-only combinations.
	 */
	boolean filterByCountry = true;
	boolean filterByState = false;
	boolean filterByCity = false;
	boolean filterByCategory = false;

	private TextView countryText;
	TextView stateText, cityText;

	ImageView countryCheck, stateCheck, cityCheck;

	private Spinner stateSpinner, citySpinner, categorySpinner;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_events_list);

		holderLayout = (RelativeLayout) findViewById(R.id.layHolder);
		contentLayout = (ViewGroup) findViewById(R.id.layContent);
		eventsList = (ListView) findViewById(R.id.lstEvents);
		emptyText = (TextView) findViewById(R.id.txtEmpty);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.srl);
		topLayout = (RelativeLayout) findViewById(R.id.layTop);
		topButton = (Button) findViewById(R.id.btnTop);
		loadingLayout = (LinearLayout) findViewById(R.id.layLoading);

		BazartcheApp.applyFont(BazartcheApp.appContext, contentLayout, "biran_sans");
		// Passing holderLayout as root attaches the reload layout to it and returns holderLayout
		// itself, so later lookups of the reload views search the whole holder.
		reloadView = (ViewGroup) BazartcheApp.inflater.inflate(R.layout.reload, holderLayout);

		// Content stays hidden behind the loading layout until the first reply is parsed.
		contentLayout.setVisibility(View.GONE);

		events.clear();
		banners.clear();

		// Must run before the extras check, because it assigns filterIcon, which is used just
		// below.
		initHeaderView();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Opening with a CATEGORY_ID extra starts in filtered mode and shows the filter icon
			// as active.
			if (extras.containsKey("CATEGORY_ID")) {
				selectedCategoryId = extras.getString("CATEGORY_ID");
				filterByCategory = true;
				filterIcon.setImageResource(R.drawable.ic_filter_on);
			}
		}

		// Connected with a category gives "2", connected without one gives "1", and offline gives
		// "4". In every case a load task is started.
		if (NetworkUtils.isConnected()) {

			if (filterByCategory) {

				requestType = "2";
				new EventsListLoadTask(ActivityEventsList.this).execute();
			} else {
				requestType = "1";
				new EventsListLoadTask(ActivityEventsList.this).execute();
			}

		} else {
			requestType = "4";
			new EventsListLoadTask(ActivityEventsList.this).execute();
		}


		// filterButton already received a filter listener in initHeaderView. A View holds one
		// click listener, so this call replaces it and filterButton clicks go to the top listener.
		EventsListTopClickListener topClickListener = new EventsListTopClickListener
				(ActivityEventsList.this);
		topButton.setOnClickListener(topClickListener);
		filterButton.setOnClickListener(topClickListener);
		eventsList.setOnScrollListener(new EventsListScrollListener(ActivityEventsList.this));
		swipeRefresh.setColorSchemeResources(R.color.color_loading_red,
				R.color.color_loading_blue, R.color.color_loading_orange,
				R.color.color_loading_green);
		swipeRefresh.setOnRefreshListener(new EventsListRefreshListener
				(ActivityEventsList.this));


	}


	/**
	 * Parses a server reply by the current requestType. Each branch acts only when success is "1"
	 * and error is "0" (data) or success is "0" and error is "1" (server error). Any other pair
	 * does nothing and leaves the loading overlay as it was.
	 */
	private void parseEventsResponse(String jsonResponse) {
		try {
			JSONObject object = new JSONObject(jsonResponse);

			if (requestType.equals("1")) {
				if (object.getString("success") != null && object.getString("error") != null) {
					String success = object.getString("success");
					String error = object.getString("error");

					if (success.equals("1") && error.equals("0")) {

						// Rows are appended, not replaced: with 10 events already listed and 10 in
						// the reply, the list shows 20.
						JSONArray eventsArray = object.getJSONArray("events");

						for (int i = 0; i < eventsArray.length(); i++) {
							JSONObject eventObject = eventsArray.getJSONObject(i);

							Event event = new Event();

							event.setId(eventObject.getString("event_id"));
							event.setCityId(eventObject.getString("event_cityId"));
							event.setTitle(eventObject.getString("event_title"));
							event.setThumb(eventObject.getString("event_headerUrl"));
							event.setStartDate(eventObject.getString("event_startDate"));

							events.add(event);
						}

						// Cleared before the refresh, so a scroll that triggers during the rebuild
						// can request the next page.
						loadingEvents = false;
						refreshEventsList();

						// requestType is switched to "3" before the task starts, so the banner
						// reply lands in the banner branch. Only this unfiltered branch does this,
						// so filtered loads do not fetch banners.
						if (needBanners) {
							//Load banners
							requestType = "3";
							new EventsListLoadTask(ActivityEventsList.this).execute();
						}


					} else if (success.equals("0") && error.equals("1")) {
						Log.i("Log Tag", "*************** Error occured in find event ***************");
						// A server error still reveals the content, and updateEmptyView shows the
						// empty text if nothing was loaded before.
						contentLayout.setVisibility(View.VISIBLE);
						hideLoading();
						updateEmptyView();
						if (eventAdapter != null) {
							eventAdapter.notifyDataSetChanged();
						}
					}
				}
			} else if (requestType.equals("3")) {
				//Parsing banner response
				if (object.getString("success") != null && object.getString("error") != null) {
					String success = object.getString("success");
					String error = object.getString("error");

					if (success.equals("1") && error.equals("0")) {
						JSONArray bannersArray = object.getJSONArray("banners");

						for (int i = 0; i < bannersArray.length(); i++) {
							JSONObject bannerObject = bannersArray.getJSONObject(i);

							ItemInfo banner = new ItemInfo();

							banner.setId(bannerObject.getString("banner_id"));
							banner.setShowPlace(bannerObject.getString("banner_showPlace"));
							banner.setPicUrl(bannerObject.getString("banner_picUrl"));
							banner.setLink(bannerObject.getString("banner_link"));

							banners.add(banner);
						}

						// The slider is set up only for a non-empty list. needBanners turns false
						// only here or on a banner error.
						if (!banners.isEmpty()) {
							bannerHeaderLayout.setVisibility(View.VISIBLE);
							bannerLayout.setVisibility(View.VISIBLE);
							setupBannerSlider();
							needBanners = false;
						}
					} else if (success.equals("0") && error.equals("1")) {
						Log.i("Log Tag", "*************** Error occured in find banner ***************");
						needBanners = false;
						hideLoading();
					}
				}

			} else if (requestType.equals("2")) {
				//Parsing filtered events
				if (object.getString("success") != null && object.getString("error") != null) {
					String success = object.getString("success");
					String error = object.getString("error");

					if (success.equals("1") && error.equals("0")) {

						// Same field mapping as the unfiltered branch, but no banner request
						// follows.
						JSONArray eventsArray = object.getJSONArray("events");

						for (int i = 0; i < eventsArray.length(); i++) {
							JSONObject eventObject = eventsArray.getJSONObject(i);

							Event event = new Event();

							event.setId(eventObject.getString("event_id"));
							event.setCityId(eventObject.getString("event_cityId"));
							event.setTitle(eventObject.getString("event_title"));
							event.setThumb(eventObject.getString("event_headerUrl"));
							event.setStartDate(eventObject.getString("event_startDate"));

							events.add(event);
						}

						loadingEvents = false;
						refreshEventsList();

					} else if (success.equals("0") && error.equals("1")) {
						Log.i("Log Tag", "*************** Error occured in find filtered events" +
								" ***************");
						contentLayout.setVisibility(View.VISIBLE);
						hideLoading();
						updateEmptyView();
						if (eventAdapter != null) {
							eventAdapter.notifyDataSetChanged();
						}
					}
				}
			}

		} catch (JSONException e) {
			// A missing key or a malformed body ends up here. The content is shown and the loading
			// overlay hidden, as for an error reply, and loadingEvents is reset.
			e.printStackTrace();
			loadingEvents = false;
			contentLayout.setVisibility(View.VISIBLE);
			hideLoading();
		}
	}

	// Lets the listener classes reach the private response parser
	static void callParseEventsResponse(ActivityEventsList activity, String jsonResponse) {
		activity.parseEventsResponse(jsonResponse);
	}


	/**
	 * Rebuilds the adapter over events while keeping the scroll place. It saves the first visible
	 * position and that row's offset from the top padding before setAdapter resets the scroll,
	 * then restores both. Example: position 5, first child top 40 and padding top 8 give
	 * setSelectionFromTop(5, 32). The position counts the header row, as does setSelectionFromTop.
	 */
	private void refreshEventsList() {

		int position, top;
		lastEndPosition = 0;
		contentLayout.setVisibility(View.VISIBLE);
		hideLoading();

		position = eventsList.getFirstVisiblePosition();
		View firstRow = eventsList.getChildAt(0);
		// With no rows laid out yet there is no first child, so the offset falls back to 0.
		top = (firstRow == null) ? 0 : firstRow.getTop() - (eventsList.getPaddingTop());

		updateEmptyView();

		eventAdapter = new EventAdapter(events);
		eventsList.setAdapter(eventAdapter);
		eventAdapter.notifyDataSetChanged();

		eventsList.setSelectionFromTop(position, top);

	}


	/**
	 * Inflates the banner and filter header and adds it as a non-selectable list header while no
	 * adapter is set. On older Android versions, addHeaderView after setAdapter throws. It also
	 * assigns the header fields that onCreate and the parser use later.
	 */
	private void initHeaderView() {

		headerLayout = (ViewGroup) BazartcheApp.inflater.inflate(R.layout
				.header_activity_events_list, eventsList, false);
		// inflate with attachToRoot false returns the header itself, so it can be handed to
		// addHeaderView.
		eventsList.addHeaderView(headerLayout, null, false);
		eventsList.setAdapter(null);
		bannerHeaderLayout = (RelativeLayout) headerLayout.findViewById(R.id.layHeader);
		bannerLayout = (LinearLayout) headerLayout.findViewById(R.id.layBanner);
		bannerPager = (ViewPager) headerLayout.findViewById(R.id.pagerBanner);
		pageIndicator = (PageIndicator) headerLayout.findViewById(R.id.indicator);
		filterHint = (TextView) headerLayout.findViewById(R.id.txtFilterHint);
		filterIcon = (ImageView) headerLayout.findViewById(R.id.imgFilter);
		filterButton = (Button) headerLayout.findViewById(R.id.btnFilter);

		BazartcheApp.applyFont(BazartcheApp.appContext, headerLayout, "biran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, filterHint, "iran_sans");

		EventsListFilterClickListener filterClickListener = new EventsListFilterClickListener
				(ActivityEventsList.this);
		filterButton.setOnClickListener(filterClickListener);
	}

	/**
	 * Shows the empty text only when events has no rows.
	 */
	private void updateEmptyView() {
		if (events.size() > 0) {
			emptyText.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Sizes the banner header to half the screen width, a 2:1 box: a width of 1080 gives a height
	 * of 540. It sets one indicator per banner and attaches the pager adapter.
	 */
	private void setupBannerSlider() {
		hideLoading();
		bannerHeaderLayout.getLayoutParams().height = BazartcheApp.screenWidth / 2;
		pageIndicator.setIndicatorsCount(banners.size());
		bannerPager.setOnPageChangeListener(new EventsListPageChangeListener
				(ActivityEventsList.this));
		BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(banners);
		bannerPager.setAdapter(bannerPagerAdapter);
	}

	/**
	 * Loads a fresh fade-in animation on each call and attaches it as the overlay becomes visible.
	 */
	final void showLoading() {
		fadeInAnimation =
				AnimationUtils.loadAnimation(BazartcheApp.appContext,
						R.anim.fade_in_loading);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingLayout.setAnimation(fadeInAnimation);

	}

	/**
	 * Hide Loading Layout
	 */
	final void hideLoading() {
		// The fade-out animation is attached before the view is set to GONE.
		fadeOutAnimation =
				AnimationUtils.loadAnimation(BazartcheApp.appContext,
						R.anim.fade_out_loading);
		loadingLayout.setAnimation(fadeOutAnimation);
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Builds and shows the filter dialog. It seeds the saved state and city, loads the state and
	 * category spinners, reflects the current filter flags in the checkboxes, and wires every
	 * button to one shared listener that also holds the dialog.
	 */
	final void showFilterDialog() {

		ViewGroup holderLayout;
		TextView bold1, bold2;
		Button countryBtn, stateBtn, cityBtn, okBtn, closeBtn, cancelBtn;

		LinearLayout cancelLayout;
		TextView titleText;

		// The dialog uses BazartcheApp.currentActivity as its context, not this activity directly.
		final Dialog dialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);

		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.windowAnimations = R.style.AtfaAnimDialogTheme;

		dialog.setContentView(R.layout.dialog_filter_event);

		holderLayout = (ViewGroup) dialog.findViewById(R.id.layHolder);
		cancelLayout = (LinearLayout) dialog.findViewById(R.id.layCancel);

		countryText = (TextView) dialog.findViewById(R.id.txtCountry);
		stateText = (TextView) dialog.findViewById(R.id.txtState);
		cityText = (TextView) dialog.findViewById(R.id.txtCity);

		countryCheck = (ImageView) dialog.findViewById(R.id.imgCountry);
		stateCheck = (ImageView) dialog.findViewById(R.id.imgState);
		cityCheck = (ImageView) dialog.findViewById(R.id.imgCity);
		bold1 = (TextView) dialog.findViewById(R.id.bold1);
		bold2 = (TextView) dialog.findViewById(R.id.bold2);

		countryBtn = (Button) dialog.findViewById(R.id.btnCountry);
		stateBtn = (Button) dialog.findViewById(R.id.btnState);
		cityBtn = (Button) dialog.findViewById(R.id.btnCity);

		okBtn = (Button) dialog.findViewById(R.id.btnOk);
		cancelBtn = (Button) dialog.findViewById(R.id.btnCancel);
		closeBtn = (Button) dialog.findViewById(R.id.btnClose);

		titleText = (TextView) dialog.findViewById(R.id.txtTitle);

		stateSpinner = (Spinner) dialog.findViewById(R.id.spnStates);
		citySpinner = (Spinner) dialog.findViewById(R.id.spnCities);
		categorySpinner = (Spinner) dialog.findViewById(R.id.spnCategory);

		BazartcheApp.applyFont(BazartcheApp.appContext, holderLayout, "iran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, titleText, "biran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, bold1, "biran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, bold2, "biran_sans");

		dialog.show();

		// The saved city and state from the app settings become the defaults only outside category
		// mode. An empty saved id keeps the current selection.
		if (!BazartcheApp.currentSetting.getCityId().equals("") && !filterByCategory) {
			selectedCityId = BazartcheApp.currentSetting.getCityId();
		}
		if (!BazartcheApp.currentSetting.getStateId().equals("") && !filterByCategory) {
			selectedStateId = BazartcheApp.currentSetting.getStateId();
		}

		// Both loaders read selectedStateId and selectedCategoryId, so the defaults above must
		// already be set.
		loadStates();
		loadCategories();

		// Other flag combinations, such as state and city both on, leave the checkbox images as
		// the layout defines them.
		if (filterByCountry) {
			countryCheck.setImageResource(R.drawable.checkbox_on);
			stateCheck.setImageResource(R.drawable.checkbox_off);
			cityCheck.setImageResource(R.drawable.checkbox_off);
		} else if (!filterByCountry && filterByState && !filterByCity) {
			countryCheck.setImageResource(R.drawable.checkbox_off);
			stateCheck.setImageResource(R.drawable.checkbox_on);
			cityCheck.setImageResource(R.drawable.checkbox_off);
		} else if (!filterByCountry && !filterByState && filterByCity) {
			countryCheck.setImageResource(R.drawable.checkbox_off);
			stateCheck.setImageResource(R.drawable.checkbox_off);
			cityCheck.setImageResource(R.drawable.checkbox_on);
		}

		// The cancel row appears only while a category filter is active.
		if (filterByCategory) {
			cancelLayout.setVisibility(View.VISIBLE);
		} else {
			cancelLayout.setVisibility(View.GONE);
		}

		EventsListFilterDialogClickListener filterDialogClickListener =
				new EventsListFilterDialogClickListener(ActivityEventsList.this, dialog);
		countryBtn.setOnClickListener(filterDialogClickListener);
		stateBtn.setOnClickListener(filterDialogClickListener);
		cityBtn.setOnClickListener(filterDialogClickListener);
		okBtn.setOnClickListener(filterDialogClickListener);
		cancelBtn.setOnClickListener(filterDialogClickListener);
		closeBtn.setOnClickListener(filterDialogClickListener);

	}


	/**
	 * Reads all states from the database, selects the entry matching selectedStateId, then
	 * attaches the selection listener. The selection is set before the listener is attached.
	 */
	private void loadStates() {

		states = BazartcheApp.database.listStates();

		stateSpinner.setAdapter(new SpinnerLabelAdapter(states));
		stateSpinner.setSelection(findStateIndex(states));
		stateSpinner.setOnItemSelectedListener(new EventsListStateSelectListener
				(ActivityEventsList.this));
	}

	/**
	 * Returns the zero-based index of the last state whose id matches selectedStateId. If none
	 * matches it returns 0, so the first entry is selected. Every item must be a NameValuePair or the cast
	 * throws.
	 */
	private int findStateIndex(ArrayList states) {

		int i = 0, index = 0;
		for (Object item : states) {
			i++;
			NameValuePair state = (NameValuePair) item;

			if (state.getName().equals(selectedStateId)) {
				index = (i - 1);
			}
		}
		return index;
	}

	/**
	 * Reloads the city spinner with the cities of parentId and selects the one matching
	 * selectedCityId, or the first when none matches.
	 */
	private void loadCities(String parentId) {
		cities = BazartcheApp.database.listCitiesByState(parentId);
		citySpinner.setAdapter(new SpinnerItemAdapter(cities));
		citySpinner.setSelection(findCityIndex(cities));
		citySpinner.setOnItemSelectedListener(new
				EventsListCitySelectListener(ActivityEventsList.this));
	}

	// Lets the listener classes reach the private city loader
	static void callLoadCities(ActivityEventsList activity, String parentId) {
		activity.loadCities(parentId);
	}


	/**
	 * Returns the zero-based index of the last Place whose id equals selectedCityId, or 0 if none
	 * does. Example: ids "7", "9", "12" with "9" selected give index 1. Every item must be a Place
	 * or the cast throws.
	 */
	private int findCityIndex(ArrayList cities) {

		int i = 0, index = 0;
		for (Object city : cities) {
			i++;
			Place place = (Place) city;

			if (place.getId().equals(selectedCityId)) {
				index = (i - 1);
			}
		}
		return index;
	}


	/**
	 * The saved category is selected only in category mode. Otherwise the spinner stays on its
	 * default first item.
	 */
	private void loadCategories() {

		categories = BazartcheApp.database.listRootEventCategories();
		categorySpinner.setAdapter(new SpinnerCategoryAdapter(categories));
		if (filterByCategory) {
			categorySpinner.setSelection(findCategoryIndex(categories));
		}
		categorySpinner.setOnItemSelectedListener(new EventsListCategorySelectListener
				(ActivityEventsList.this));
	}


	/**
	 * Returns the zero-based index of the last Region whose code equals selectedCategoryId, or 0
	 * when none matches. Every item must be a Region.
	 */
	private int findCategoryIndex(ArrayList categories) {

		int i = 0, index = 0;

		for (Object item : categories) {
			i++;
			Region region = (Region) item;
			if (region.getCode().equals(selectedCategoryId)) {
				index = (i - 1);
			}
		}
		return index;
	}

	/**
	 * Sends the filtered-events request with the current offset. State and city ids are added only
	 * when their flags are set, and the category only when it is not "0". Example: filterByCity
	 * true, city "12", category "0", offset 0 give offset=0 and event_cityId=12. The reply goes to
	 * EventsListFilteredEventsCallback.
	 */
	public void requestFilteredEvents() {
		ApiRequest apiRequest = new ApiRequest();

		EventsListFilteredEventsCallback requestCallback =
				new EventsListFilteredEventsCallback(ActivityEventsList.this);
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("offset", String.valueOf(offset)));

		if (filterByState) {
			params.add(new BasicNameValuePair("event_stateId", selectedStateId));
		}
		if (filterByCity) {
			params.add(new BasicNameValuePair("event_cityId", selectedCityId));
		}
		if (!selectedCategoryId.equals("0")) {
			params.add(new BasicNameValuePair("event_categoryId", selectedCategoryId));
		}
		//Api Url
		apiRequest.setUrl("http://api.example/EventApi.php")

				//Set services that will be called
				.setAction("getFilteredEvents")

				//Set parameters
				.setParams(params)

						//Set Callback
				.setListener(requestCallback)

				//Set timeout
				.setConnectTimeout(3000)

				.setReadTimeout(5000)

						//Start request
				.send();

	}

	/**
	 * Same request shape as the filtered one, but it carries only the offset and uses the
	 * getAllPublishedEvents action.
	 */
	public void requestAllEvents() {

		ApiRequest apiRequest = new ApiRequest();
		EventsListAllEventsCallback requestCallback =
				new EventsListAllEventsCallback(ActivityEventsList.this);
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		params.add(new BasicNameValuePair("offset", String.valueOf(offset)));

		apiRequest.setUrl("http://api.example/EventApi.php")

				.setAction("getAllPublishedEvents")

				.setParams(params)

				.setListener(requestCallback)

				.setConnectTimeout(3000)

				.setReadTimeout(5000)

				.send();

	}

	/**
	 * Asks for the banners of the screen named in BazartcheApp.currentScreen. The reply goes to
	 * EventsListBannersCallback.
	 */
	public void requestBanners() {

		ApiRequest apiRequest = new ApiRequest();
		EventsListBannersCallback requestCallback =
				new EventsListBannersCallback(ActivityEventsList.this);
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		params.add(new BasicNameValuePair("banner_showPlace", BazartcheApp.currentScreen));

		apiRequest.setUrl("http://api.example/BannerApi.php")

				.setAction("getBannersByShowPlace")

				.setParams(params)

				.setListener(requestCallback)

				.setConnectTimeout(3000)

				.setReadTimeout(5000)

				.send();

	}


	/**
	 * Looks up the reload views and pins the reload layout to the bottom of the holder, where its
	 * entry animation starts. This must run before hideReloadLayout, which uses the reloadLayout
	 * field assigned here.
	 */
	private void showReloadMessage(String customMessage) {

		reloadLayout = (RelativeLayout) reloadView.findViewById(R.id.layReload);
		Button reloadBtn = (Button) reloadView.findViewById(R.id.btnReload);
		TextView reloadTxt = (TextView) reloadView.findViewById(R.id.txtReloadMessage);

		BazartcheApp.applyFont(BazartcheApp.appContext, reloadLayout, "iran_sans");

		RelativeLayout.LayoutParams layoutParams =
				(RelativeLayout.LayoutParams) reloadLayout.getLayoutParams();
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		showReloadLayout();

		// The check compares references, so only an interned empty literal keeps the layout's
		// default text. Any other string, even an empty one built at runtime, replaces it.
		if (customMessage != "") {
			reloadTxt.setText(customMessage);
		}

		EventsListReloadClickListener reloadClickListener = new EventsListReloadClickListener
				(ActivityEventsList.this);
		reloadBtn.setOnClickListener(reloadClickListener);

	}

	// Lets the listener classes reach the private reload message
	static void callShowReloadMessage(ActivityEventsList activity, String customMessage) {
		activity.showReloadMessage(customMessage);
	}

	/**
	 * Uses the reloadLayout found by showReloadMessage. The view is made visible before the entry
	 * animation is attached.
	 */
	private void showReloadLayout() {

		reloadEntryAnimation =
				AnimationUtils.loadAnimation(BazartcheApp.appContext,
						R.anim.btn_reload_entry_from_bot);
		reloadLayout.setVisibility(View.VISIBLE);
		reloadLayout.setAnimation(reloadEntryAnimation);
	}

	/**
	 * hide reload
	 */
	final void hideReloadLayout() {

		// A fresh exit animation is loaded on each call, as with the loading overlay.
		reloadExitAnimation =
				AnimationUtils.loadAnimation(BazartcheApp.appContext,
						R.anim.btn_reload_exit_from_bot);
		reloadLayout.setAnimation(reloadExitAnimation);
		reloadLayout.setVisibility(View.GONE);

	}

	/**
	 * Shows the connection options on the activity layout and wires the wifi, data and reload
	 * buttons to one listener, which also receives internetLayout.
	 */
	final void showInternetOptions() {

		LinearLayout internetLayout;
		Button wifiBtn, dataBtn, reloadBtn;

		internetLayout = (LinearLayout) findViewById(R.id.layInternet);
		wifiBtn = (Button) findViewById(R.id.btnWifi);
		dataBtn = (Button) findViewById(R.id.btnData);
		reloadBtn = (Button) findViewById(R.id.btnReloade);

		internetLayout.setVisibility(View.VISIBLE);

		BazartcheApp.applyFont(BazartcheApp.appContext, internetLayout, "byekan");

		EventsListNetworkClickListener networkClickListener = new
				EventsListNetworkClickListener(ActivityEventsList.this, internetLayout);
		wifiBtn.setOnClickListener(networkClickListener);
		dataBtn.setOnClickListener(networkClickListener);
		reloadBtn.setOnClickListener(networkClickListener);
	}


}
