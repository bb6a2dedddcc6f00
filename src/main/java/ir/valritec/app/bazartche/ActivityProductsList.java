/*
 * Shows a scrollable product list with a banner header, plus dialogs for filtering and for picking
 * the user's place. onCreate builds the views and starts a ProductsLoadTask according to
 * requestType. handleResponse parses each JSON reply by the current requestType and chains the
 * next step: a successful product page starts the banner request, a banner reply may open the
 * place dialog, and a place-save reply updates the stored settings. The product, banner, filter
 * and place fields are shared with the separate Products* listener classes, which receive this
 * activity.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.Toast;

import ir.valritec.app.bazartche.adapter.BannerPagerAdapter;
import ir.valritec.app.bazartche.adapter.ProductListAdapter;
import ir.valritec.app.bazartche.adapter.SpinnerItemAdapter;
import ir.valritec.app.bazartche.adapter.SpinnerLabelAdapter;
import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.controllers.PageIndicator;
import ir.valritec.app.bazartche.controllers.RangeSeekBar;
import ir.valritec.app.bazartche.items.ItemInfo;
import ir.valritec.app.bazartche.items.NameValuePair;
import ir.valritec.app.bazartche.items.Place;
import ir.valritec.app.bazartche.items.Product;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.NetworkUtils;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields not marked private are package-visible, so the listener classes that get this activity
 * can read and change them directly.
 */
public class ActivityProductsList extends ActivityEnhanced {
	private RelativeLayout holderLayout;
	/**
	 * This one field decides which branch of handleResponse parses the next reply. A reply is read
	 * by whatever value is current when it arrives, not by the value it was sent with.
	 */
	String requestType = "";
	/**
	 * Holds ItemInfo entries built from banner replies; it is cleared only in onCreate.
	 */
	ArrayList banners = new ArrayList();
	/**
	 * Holds Product entries; replies only append to it, so pages pile up until onCreate clears it.
	 */
	ArrayList products = new ArrayList();

	/**
	 * Sent as the "offset" parameter by both product requests; nothing in this class changes it.
	 */
	int offset = 0;
	ListView productList;
	SwipeRefreshLayout refreshLayout;
	RelativeLayout topLayout;
	Button topButton;
	private LinearLayout loadingLayout;
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	private ViewGroup contentLayout;
	private ViewGroup reloadContainer;
	private RelativeLayout reloadLayout;
	private Animation reloadEntryAnimation;
	private Animation reloadExitAnimation;
	private TextView emptyText;
	private ArrayAdapter productAdapter;
	private ViewGroup headerView;
	private RelativeLayout headerLayout;
	private LinearLayout bannerLayout;
	private ViewPager bannerPager;
	PageIndicator pageIndicator;
	private Button showEventsButton;
	ImageView filterImage;
	private TextView filterHint;
	private Button filterButton;
	boolean loadingMore = false;
	/**
	 * Stays true until a banner reply is an error or brings at least one banner. While it is true,
	 * every successful type "1" product reply starts another banner request.
	 */
	boolean needBanners = true;
	View firstVisibleRow;
	/**
	 * placeStateId and placeCityId are what saveUserPlace sends and what the "4" branch stores on
	 * success; nothing in this class assigns them.
	 */
	String placeStateId = "";
	String placeCityId = "";
	boolean topButtonHidden = true;
	int scrollOffset = 0;
	boolean placeDialogShown = false;
	ArrayList states = new ArrayList();
	ArrayList cities = new ArrayList();
	private Spinner stateSpinner;
	private Spinner citySpinner;
	/**
	 * Defaults to "0". showFilterDialog replaces it from the saved settings unless a filter is
	 * applied, and the spinners use it to pick their starting row.
	 */
	String selectedStateId = "0";
	String selectedCityId = "0";
	/**
	 * Location scope flags. showFilterDialog draws a checked box only for the three combinations
	 * where exactly one flag is true.
	 */
	boolean countryFilter = true;
	boolean stateFilter = false;
	boolean cityFilter = false;
	/**
	 * minPrice and maxPrice are reset to "0" and "500000" each time the filter dialog opens, and
	 * are sent only when they differ from those defaults.
	 */
	String minPrice;
	String maxPrice;
	int lastEndPosition;
	TextView minPriceText;
	TextView maxPriceText;
	private TextView countryText;
	TextView stateText;
	TextView cityText;
	ImageView countryImage;
	ImageView stateImage;
	ImageView cityImage;
	/**
	 * When true, reopening the filter dialog keeps the user's chosen state and city rather than
	 * the saved ones, and shows the cancel row.
	 */
	boolean filterApplied = false;

	@Override
	public void onBackPressed() {
		// An open sliding menu is closed first. Otherwise the activity is left only when the
		// help-main setting equals "2"; any other value shows the rate dialog instead of going
		// back.
		if (slidingMenu != null) {
			if (slidingMenu.isMenuShowing()) {
				slidingMenu.toggle();
			} else {
				if (BazartcheApp.database.getSettingHelpMain().equals("2")) {
					super.onBackPressed();
				} else {
					Dialogs.showRateDialog();
				}
			}
		} else {
			if (BazartcheApp.database.getSettingHelpMain().equals("2")) {
				super.onBackPressed();
			} else {
				Dialogs.showRateDialog();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_products_list);
		holderLayout = (RelativeLayout) findViewById(R.id.layHolder);
		contentLayout = (ViewGroup) findViewById(R.id.layContent);
		productList = (ListView) findViewById(R.id.lstProducts);
		emptyText = (TextView) findViewById(R.id.txtEmpty);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl);
		topLayout = (RelativeLayout) findViewById(R.id.layTop);
		topButton = (Button) findViewById(R.id.btnTop);
		loadingLayout = (LinearLayout) findViewById(R.id.layLoading);
		BazartcheApp.applyFont(BazartcheApp.appContext, contentLayout, "biran_sans");
		// The content stays hidden until the first product reply, either a success or an error,
		// makes it visible.
		contentLayout.setVisibility(View.GONE);
		products.clear();
		banners.clear();
		// The header is added before any product adapter is attached; older ListView versions
		// reject addHeaderView after setAdapter.
		initHeader();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// An EXIT extra set to true calls finish on this activity.
			if (extras.containsKey("EXIT")) {
				if (extras.getBoolean("EXIT")) {
					finish();
				}
			}
		}

		// Connected devices use request type "1" and others use "5". Both start the same task,
		// which reads requestType.
		if (NetworkUtils.isConnected()) {
			requestType = "1";
			new ProductsLoadTask(this).execute();
		} else {
			requestType = "5";
			new ProductsLoadTask(this).execute();
		}

		// Inflating with a root attaches the layout and returns that root, so reloadContainer is
		// holderLayout and showReload searches it for the reload views.
		reloadContainer = (ViewGroup) BazartcheApp.inflater.inflate(R.layout.reload, holderLayout);

		// The help overlay appears here only when a state is already saved and the help setting is
		// "0". Without a saved state it waits until the place-save reply.
		if (!BazartcheApp.currentSetting.getStateId().equals("")) {
			if (BazartcheApp.database.getSettingHelpMain().equals("0")) {
				showHelpOverlay();
			}
		}

		topButton.setOnClickListener(new ProductsTopClickListener(this));
		productList.setOnScrollListener(new ProductsScrollListener(this));

		// The pull-to-refresh spinner starts hidden and cycles through four colour resources.
		refreshLayout.setRefreshing(false);
		refreshLayout.setColorSchemeResources(R.color.color_loading_red, R.color.color_loading_blue,
				R.color.color_loading_orange, R.color.color_loading_green);
		refreshLayout.setOnRefreshListener(new ProductsRefreshListener(this));
	}

	final void showReload(String errorMessage) {
		// Anchors the reload panel to the bottom of holderLayout and slides it in. The retry
		// listener gets this activity so it can hide the panel and request again.
		reloadLayout = (RelativeLayout) reloadContainer.findViewById(R.id.layReload);
		Button reloadButton = (Button) reloadContainer.findViewById(R.id.btnReload);
		TextView reloadMessage = (TextView) reloadContainer.findViewById(R.id.txtReloadMessage);
		BazartcheApp.applyFont(BazartcheApp.appContext, reloadLayout, "iran_sans");
		((RelativeLayout.LayoutParams) reloadLayout
				.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.showReloadAnimation();
		if (errorMessage != "") {
			reloadMessage.setText(errorMessage);
		}
		reloadButton.setOnClickListener(new ProductsReloadClickListener(this));
	}

	// Parses the server reply according to the kind of request stored in requestType
	void handleResponse(String response) {
		// getString throws for a missing key, so a reply without "success" or "error" ends in the
		// catch. Products already appended from the same reply stay in the list.
		try {
			JSONObject json = new JSONObject(response);
			if (requestType.equals("1")) {
				if (json.getString("success") != null && json.getString("error") != null) {
					String success = json.getString("success");
					String error = json.getString("error");

					// Only success "1" with error "0" counts as success; any other pair of values
					// leaves this branch with no effect.
					if (success.equals("1") && error.equals("0")) {
						JSONArray productsArray = json.getJSONArray("products");
						for (int i = 0; i < productsArray.length(); i++) {
							JSONObject productJson = productsArray.getJSONObject(i);
							Product itemData = new Product();
							// Type "1" replies carry publish state and category id, while type "2"
							// replies carry a city id instead.
							itemData.setId(productJson.getString("product_id"));
							itemData.setPublishState(productJson.getString("product_publish"));
							itemData.setCategoryId(productJson.getString("product_categoryId"));
							itemData.setTitle(productJson.getString("product_title"));
							itemData.setThumb(productJson.getString("product_headerUrl"));
							itemData.setTime(productJson.getString("product_time"));
							products.add(itemData);
						}
						loadingMore = false;
						showProducts();
						// requestType is switched to "3" before the task starts, so the banner
						// reply is parsed by the banner branch below.
						if (needBanners == true) {
							requestType = "3";
							new ProductsLoadTask(this).execute();
						}
					} else if (success.equals("0") && error.equals("1")) {
						Log.i("Log Tag", "*************** Error occured in find products ***************");
						// On error the content is still revealed, and the empty text reflects
						// whatever products were loaded before.
						contentLayout.setVisibility(View.VISIBLE);
						this.hideLoading();
						updateEmptyState();
						if (productAdapter != null) {
							productAdapter.notifyDataSetChanged();
						}
					}
				}
			} else if (requestType.equals("3")) {
				if (json.getString("success") != null && json.getString("error") != null) {
					String success = json.getString("success");
					// Loading is hidden before the outcome is checked, so the indicator clears on
					// both success and error.
					this.hideLoading();
					String error = json.getString("error");
					if (success.equals("1") && error.equals("0")) {
						JSONArray bannersArray = json.getJSONArray("banners");
						for (int i = 0; i < bannersArray.length(); i++) {
							JSONObject bannerJson = bannersArray.getJSONObject(i);
							ItemInfo itemData = new ItemInfo();
							itemData.setId(bannerJson.getString("banner_id"));
							itemData.setShowPlace(bannerJson.getString("banner_showPlace"));
							itemData.setPicUrl(bannerJson.getString("banner_picUrl"));
							itemData.setLink(bannerJson.getString("banner_link"));
							banners.add(itemData);
						}
						// An empty but successful banner list leaves needBanners true and the
						// header hidden. The next successful product page then asks for banners
						// again.
						if (!banners.isEmpty()) {
							headerLayout.setVisibility(View.VISIBLE);
							bannerLayout.setVisibility(View.VISIBLE);
							setupBanners();
							needBanners = false;
						}

						// Users with no saved state are asked for a place once banners are
						// settled, whether the banner reply succeeded or failed.
						if (BazartcheApp.currentSetting.getStateId().equals("")) {
							showPlaceDialog();
						}
					} else if (success.equals("0") && error.equals("1")) {
						Log.i("Log Tag", "*************** Error occured in find banner ***************");
						needBanners = false;
						this.hideLoading();

						if (BazartcheApp.currentSetting.getStateId().equals("")) {
							showPlaceDialog();
						}
					}
				}
			} else if (requestType.equals("2")) {
				if (json.getString("success") != null && json.getString("error") != null) {
					// appending the products list
					String success = json.getString("success");
					String error = json.getString("error");

					if (success.equals("1") && error.equals("0")) {
						JSONArray productsArray = json.getJSONArray("products");
						for (int i = 0; i < productsArray.length(); i++) {
							JSONObject productJson = productsArray.getJSONObject(i);
							Product itemData = new Product();
							itemData.setId(productJson.getString("product_id"));
							itemData.setCityId(productJson.getString("product_cityId"));
							itemData.setTitle(productJson.getString("product_title"));
							itemData.setThumb(productJson.getString("product_headerUrl"));
							itemData.setTime(productJson.getString("product_time"));
							products.add(itemData);
						}
						loadingMore = false;
						showProducts();
					} else if (success.equals("0") && error.equals("1")) {
						Log.i("Log Tag",
								"*************** Error occured in find filtered products ***************");
						this.hideLoading();
						updateEmptyState();
						if (productAdapter != null) {
							productAdapter.notifyDataSetChanged();
						}
					}
				}
			} else if (requestType.equals("4")) {
				// The loading dialog is dismissed, and the help overlay is offered when the
				// setting is "0", whatever the save outcome.
				if (json.getString("success") != null && json.getString("error") != null) {
					String success = json.getString("success");
					String error = json.getString("error");
					Dialogs.dismissLoadingDialog();
					if (BazartcheApp.database.getSettingHelpMain().equals("0")) {
						showHelpOverlay();
					}

					if (success.equals("1") && error.equals("0")) {
						// Both ids are written, then currentSetting is reloaded from the database,
						// so later getStateId checks see the new place.
						BazartcheApp.database.updateSettingStateId(placeStateId);
						BazartcheApp.database.updateSettingCityId(placeCityId);
						Toast.makeText(BazartcheApp.appContext,
								R.string.dialog_place_success_save, Toast.LENGTH_LONG).show();
						BazartcheApp.currentSetting = BazartcheApp.database.getSetting();
					} else if (success.equals("0") && error.equals("1")) {
						// A failed place save closes the current activity after the toast.
						Toast.makeText(BazartcheApp.appContext,
								R.string.activity_products_list_error_in_set_place, Toast.LENGTH_LONG)
								.show();
						BazartcheApp.currentActivity.finish();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void showProducts() {
		// Preserves the scroll position across an adapter swap. For example, if the first visible
		// row is 12 with its top at -40 px and padding 0, setSelectionFromTop(12, -40) puts it
		// back after the new adapter is set. The position counts the header as row 0.
		lastEndPosition = 0;
		contentLayout.setVisibility(View.VISIBLE);
		this.hideLoading();
		int firstVisiblePosition = productList.getFirstVisiblePosition();
        View firstRow = productList.getChildAt(0);
        int top = firstRow == null ? 0 : firstRow.getTop() - productList.getPaddingTop();
		this.updateEmptyState();
		// A new adapter over the whole products list is built on every call instead of updating
		// the old one.
		productAdapter = new ProductListAdapter(products);
		productList.setAdapter(productAdapter);
		productAdapter.notifyDataSetChanged();
		productList.setSelectionFromTop(firstVisiblePosition, top);
	}

	private void updateEmptyState() {
		if (products.size() > 0) {
			emptyText.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	private void initHeader() {
		// The third argument of addHeaderView makes the header unselectable. Passing false to
		// inflate keeps the header unattached so the list can own it.
		headerView = (ViewGroup) BazartcheApp.inflater.inflate(R.layout.header_activity_products_list,
				productList, false);
		productList.addHeaderView(headerView, null, false);
		productList.setAdapter(null);

		headerLayout = (RelativeLayout) headerView.findViewById(R.id.layHeader);
		bannerLayout = (LinearLayout) headerView.findViewById(R.id.layBanner);
		showEventsButton = (Button) headerView.findViewById(R.id.btnShowEvents);
		bannerPager = (ViewPager) headerView.findViewById(R.id.pagerBanner);
		pageIndicator = (PageIndicator) headerView.findViewById(R.id.indicator);
		filterHint = (TextView) headerView.findViewById(R.id.txtFilterHint);
		filterImage = (ImageView) headerView.findViewById(R.id.imgFilter);
		filterButton = (Button) headerView.findViewById(R.id.btnFilter);
		BazartcheApp.applyFont(BazartcheApp.appContext, headerView, "biran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, filterHint, "iran_sans");
		// One listener instance serves both header buttons.
		ProductsFilterClickListener filterClickListener = new ProductsFilterClickListener(this);
		filterButton.setOnClickListener(filterClickListener);
		showEventsButton.setOnClickListener(filterClickListener);
	}

	private void setupBanners() {
		this.hideLoading();
		// The banner header is half as tall as the screen is wide; a 1080 px wide screen gives 540
		// px.
		headerLayout.getLayoutParams().height = BazartcheApp.screenWidth / 2;
		// The indicator count is taken from banners at this moment, so it matches the adapter
		// created two lines later.
		pageIndicator.setIndicatorsCount(banners.size());
		bannerPager.setOnPageChangeListener(new ProductsPageChangeListener(this));
		bannerPager.setAdapter(new BannerPagerAdapter(banners));
	}

	final void showLoading() {
		// A fresh animation is loaded on each call and attached as the layout becomes visible.
		fadeInAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext,
				R.anim.fade_in_loading);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingLayout.setAnimation(fadeInAnimation);
	}

	final void hideLoading() {
		fadeOutAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext,
				R.anim.fade_out_loading);
		// The fade-out is attached before the layout is set to GONE.
		loadingLayout.setAnimation(fadeOutAnimation);
		loadingLayout.setVisibility(View.GONE);
	}

	private void showReloadAnimation() {
		// showReload must have assigned reloadLayout before this runs.
		reloadEntryAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext,
				R.anim.btn_reload_entry_from_bot);
		reloadLayout.setVisibility(View.VISIBLE);
		reloadLayout.setAnimation(reloadEntryAnimation);
	}

	final void hideReloadAnimation() {
		reloadExitAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext,
				R.anim.btn_reload_exit_from_bot);
		reloadLayout.setAnimation(reloadExitAnimation);
		reloadLayout.setVisibility(View.GONE);
	}

	final void showNetworkOptions() {
		// The network options panel is found in the activity layout. One listener, given the
		// panel, handles the wifi, data and reload buttons.
		LinearLayout layInternet = (LinearLayout) findViewById(R.id.layInternet);
		Button wifi = (Button) findViewById(R.id.btnWifi);
		Button data = (Button) findViewById(R.id.btnData);
		Button reload = (Button) findViewById(R.id.btnReloade);
		layInternet.setVisibility(View.VISIBLE);
		BazartcheApp.applyFont(BazartcheApp.appContext, layInternet, "byekan");
		ProductsNetworkClickListener networkClickListener = new ProductsNetworkClickListener(this,
				layInternet);
		wifi.setOnClickListener(networkClickListener);
		data.setOnClickListener(networkClickListener);
		reload.setOnClickListener(networkClickListener);
	}

	private void showHelpOverlay() {
		// The overlay always opens on the menu tab with the add and search tabs hidden. The shared
		// listener receives all panels so it can switch between them.
		RelativeLayout layHelp = (RelativeLayout) findViewById(R.id.layHelp);
		RelativeLayout layHelpMenu = (RelativeLayout) findViewById(R.id.layHelpMenu);
		RelativeLayout layHelpAdd = (RelativeLayout) findViewById(R.id.layHelpAdd);
		RelativeLayout layHelpSearch = (RelativeLayout) findViewById(R.id.layHelpSearch);
		Button btnHelpMenu = (Button) findViewById(R.id.btnHelpMenu);
		Button btnHelpAdd = (Button) findViewById(R.id.btnHelpAdd);
		Button btnHelpSearch = (Button) findViewById(R.id.btnHelpSearch);
		BazartcheApp.applyFont(BazartcheApp.appContext, layHelp, "biran_sans");
		layHelp.setVisibility(View.VISIBLE);
		layHelpMenu.setVisibility(View.VISIBLE);
		layHelpAdd.setVisibility(View.GONE);
		layHelpSearch.setVisibility(View.GONE);
		HelpTabClickListener helpClickListener = new HelpTabClickListener(this, layHelpMenu,
				layHelpAdd, layHelpSearch, layHelp);
		btnHelpMenu.setOnClickListener(helpClickListener);
		btnHelpAdd.setOnClickListener(helpClickListener);
		btnHelpSearch.setOnClickListener(helpClickListener);
	}

	final void showFilterDialog() {
		// Builds a new filter dialog on every call and rebinds the shared text, image and spinner
		// fields to that dialog's views.
		final Dialog filterDialog = new Dialog(BazartcheApp.currentActivity,
				R.style.AtfaDialogTheme);
		filterDialog.getWindow().getAttributes().windowAnimations = R.style.AtfaAnimDialogTheme;
		filterDialog.setContentView(R.layout.dialog_filter_product);

		ViewGroup layHolder = (ViewGroup) filterDialog.findViewById(R.id.layHolder);
		LinearLayout laySeekBar = (LinearLayout) filterDialog.findViewById(R.id.laySeekBar);
		LinearLayout layCancel = (LinearLayout) filterDialog.findViewById(R.id.layCancel);
		minPriceText = (TextView) filterDialog.findViewById(R.id.txtMinPrice);
		maxPriceText = (TextView) filterDialog.findViewById(R.id.txtMaxPrice);
		countryText = (TextView) filterDialog.findViewById(R.id.txtCountry);
		stateText = (TextView) filterDialog.findViewById(R.id.txtState);
		cityText = (TextView) filterDialog.findViewById(R.id.txtCity);
		countryImage = (ImageView) filterDialog.findViewById(R.id.imgCountry);
		stateImage = (ImageView) filterDialog.findViewById(R.id.imgState);
		cityImage = (ImageView) filterDialog.findViewById(R.id.imgCity);
		TextView bold1 = (TextView) filterDialog.findViewById(R.id.bold1);
		TextView bold2 = (TextView) filterDialog.findViewById(R.id.bold2);
		Button btnCountry = (Button) filterDialog.findViewById(R.id.btnCountry);
		Button btnState = (Button) filterDialog.findViewById(R.id.btnState);
		Button btnCity = (Button) filterDialog.findViewById(R.id.btnCity);
		Button btnOk = (Button) filterDialog.findViewById(R.id.btnOk);
		Button btnCancel = (Button) filterDialog.findViewById(R.id.btnCancel);
		Button btnClose = (Button) filterDialog.findViewById(R.id.btnClose);
		TextView txtTitle = (TextView) filterDialog.findViewById(R.id.txtTitle);
		stateSpinner = (Spinner) filterDialog.findViewById(R.id.spnStates);
		citySpinner = (Spinner) filterDialog.findViewById(R.id.spnCities);
		BazartcheApp.applyFont(BazartcheApp.appContext, layHolder, "iran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, txtTitle, "biran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, bold1, "biran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, bold2, "biran_sans");
		filterDialog.show();

		// Saved city and state fill the selection only while no filter is applied. After a filter
		// is applied, reopening keeps the user's last choices.
		if (!BazartcheApp.currentSetting.getCityId().equals("")) {
			if(!filterApplied) {
				selectedCityId = BazartcheApp.currentSetting.getCityId();
			}
		}

		if (!BazartcheApp.currentSetting.getStateId().equals("")) {
			if(!filterApplied) {
				selectedStateId = BazartcheApp.currentSetting.getStateId();
			}
		}

		// This must follow the id assignments above, because findStateIndex reads selectedStateId
		// to choose the starting row.
		this.setupStateSpinner();
		// The price range resets to its defaults on every open, and the max label shows its fixed
		// resource text.
		minPrice = String.valueOf(0);
		maxPrice = String.valueOf(500000);
		maxPriceText.setText(R.string.dialog_filter_max_price);

		// Flag combinations other than the three handled here leave the checkbox images as the
		// layout defines them.
		if (countryFilter) {
			countryImage.setImageResource(R.drawable.checkbox_on);
			stateImage.setImageResource(R.drawable.checkbox_off);
			cityImage.setImageResource(R.drawable.checkbox_off);
		} else {
			if (!countryFilter && stateFilter && !cityFilter) {
				countryImage.setImageResource(R.drawable.checkbox_off);
				stateImage.setImageResource(R.drawable.checkbox_on);
				cityImage.setImageResource(R.drawable.checkbox_off);
			} else {
				if (!countryFilter && !stateFilter && cityFilter) {
					countryImage.setImageResource(R.drawable.checkbox_off);
					stateImage.setImageResource(R.drawable.checkbox_off);
					cityImage.setImageResource(R.drawable.checkbox_on);
				}
			}
		}
		
		if(filterApplied){
			layCancel.setVisibility(View.VISIBLE);
		} else {
			layCancel.setVisibility(View.GONE);
		}

		// A new seek bar from 0 to 500 is added to this dialog's own layout, so seek bars never
		// pile up across openings.
		RangeSeekBar rangeSeekBar = new RangeSeekBar(0, 500, BazartcheApp.appContext);
		rangeSeekBar.setOnRangeSeekBarChangeListener(new ProductsRangeChangeListener(this));
		laySeekBar.addView(rangeSeekBar);
		// One listener handles the scope, ok, cancel and close buttons and is given the dialog.
		ProductsFilterDialogClickListener filterDialogClickListener = new ProductsFilterDialogClickListener(this,
				filterDialog);
		btnCountry.setOnClickListener(filterDialogClickListener);
		btnState.setOnClickListener(filterDialogClickListener);
		btnCity.setOnClickListener(filterDialogClickListener);
		btnOk.setOnClickListener(filterDialogClickListener);
		btnCancel.setOnClickListener(filterDialogClickListener);
		btnClose.setOnClickListener(filterDialogClickListener);
	}

	void loadCities(String stateId) {
		// Replaces cities with the database list for the given state and preselects
		// selectedCityId. It uses whichever citySpinner the latest dialog bound.
		cities = BazartcheApp.database.listCitiesByState(stateId);
		SpinnerItemAdapter cityAdapter = new SpinnerItemAdapter(cities);
		citySpinner.setAdapter(cityAdapter);
		citySpinner.setSelection(this.findCityIndex(cities));
		citySpinner.setOnItemSelectedListener(new ProductsCitySelectedListener(this));
	}

	/**
	 * Returns the position of the last place whose id equals selectedCityId, or 0 when none
	 * matches or the list is empty. For ids [10, 12, 15] with selection "12", index is 2 at the
	 * match, so 1 is returned.
	 */
	private int findCityIndex(ArrayList places) {
		int index = 0;
		int matchIndex = 0;
		for (Place item : (ArrayList<Place>) places) {
			index++;
			if (item.getId().equals(selectedCityId)) {
				matchIndex = index - 1;
			}
		}
		return matchIndex;
	}

	/**
	 * stateSpinner must already point at the current dialog's spinner; both dialog builders assign
	 * it before calling this.
	 */
	private void setupStateSpinner() {
		states = BazartcheApp.database.listStates();
		SpinnerLabelAdapter stateAdapter = new SpinnerLabelAdapter(states);
		stateSpinner.setAdapter(stateAdapter);
		stateSpinner.setSelection(this.findStateIndex(states));
		stateSpinner.setOnItemSelectedListener(new ProductsStateSelectedListener(this));
	}

	/**
	 * Compares each pair's name, not its value, with selectedStateId, and returns the last match
	 * or 0. For names ["3", "7"] and selection "7", it returns 1.
	 */
	private int findStateIndex(ArrayList places) {
		int index = 0;
		int matchIndex = 0;
		for (NameValuePair item : (ArrayList<NameValuePair>) places) {
			index++;
			if (item.getName().equals(selectedStateId)) {
				matchIndex = index - 1;
			}
		}
		return matchIndex;
	}

	private void showPlaceDialog() {
		// The place dialog cannot be dismissed by back or by touching outside, and its close row
		// is hidden. The user leaves it through the ok button, handled by the listener.
		final Dialog dialogPlace = new Dialog(BazartcheApp.currentActivity,
				R.style.AtfaDialogTheme);
		dialogPlace.getWindow().getAttributes().windowAnimations = R.style.AtfaAnimDialogTheme;
		dialogPlace.setContentView(R.layout.dialog_place);

		ViewGroup layHolder = (ViewGroup) dialogPlace.findViewById(R.id.layHolder);
		RelativeLayout layClose = (RelativeLayout) dialogPlace.findViewById(R.id.layClose);
		Button btnOk = (Button) dialogPlace.findViewById(R.id.btnOk);
		Button btnClose = (Button) dialogPlace.findViewById(R.id.btnClose);
		TextView txtTitle = (TextView) dialogPlace.findViewById(R.id.txtTitle);
		stateSpinner = (Spinner) dialogPlace.findViewById(R.id.spnStates);
		citySpinner = (Spinner) dialogPlace.findViewById(R.id.spnCities);
		TextView bold = (TextView) dialogPlace.findViewById(R.id.bold);
		BazartcheApp.applyFont(BazartcheApp.appContext, layHolder, "iran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, txtTitle, "biran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, bold, "biran_sans");
		dialogPlace.setCancelable(false);
		layClose.setVisibility(View.GONE);
		bold.setVisibility(View.VISIBLE);
		btnOk.setText(R.string.dialog_place_btn2);
		dialogPlace.show();
		// Set once the dialog is shown; nothing in this class resets it.
		placeDialogShown = true;
		this.setupStateSpinner();
		ProductsSortDialogClickListener placeDialogClickListener = new ProductsSortDialogClickListener(this,
				dialogPlace);
		btnOk.setOnClickListener(placeDialogClickListener);
		btnClose.setOnClickListener(placeDialogClickListener);
	}

	public void loadFilteredProducts() {
		// The request always sends offset; state and city are sent only when their flags are set,
		// and prices only when they differ from the defaults. For example, with stateFilter true,
		// state "7", min "0" and max "200000", it sends offset, product_stateId=7 and
		// product_maxPrice=200000.
		ApiRequest apiRequest = new ApiRequest();
		ProductsLoadCallbackFull productsLoadCallbackFull = new ProductsLoadCallbackFull(this);
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		if (stateFilter) {
			params.add(new BasicNameValuePair("product_stateId", selectedStateId));
		}
		if (cityFilter) {
			params.add(new BasicNameValuePair("product_cityId", selectedCityId));
		}
		// minPrice and maxPrice are assigned only in showFilterDialog in this class, so that
		// dialog must have opened before this runs.
		if (!minPrice.equals(String.valueOf(0))) {
			params.add(new BasicNameValuePair("product_minPrice", minPrice));
		}
		if (!maxPrice.equals(String.valueOf(500000))) {
			params.add(new BasicNameValuePair("product_maxPrice", maxPrice));
		}

		// The request uses connect and read timeouts of 3000 and 5000, the same values as every
		// other request here.
		apiRequest.setUrl("http://api.market.example/ProductApi.php")
				.setAction("getFilteredProducts").setParams(params).setListener(productsLoadCallbackFull)
				.setConnectTimeout(3000).setReadTimeout(5000)
				.send();
	}

	public void loadAllProducts() {
		// Requests a page of published products, sending only the current offset.
		ApiRequest apiRequest = new ApiRequest();
		ProductsLoadCallbackKeepFlag productsLoadCallbackKeepFlag = new ProductsLoadCallbackKeepFlag(
				this);
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		apiRequest.setUrl("http://api.market.example/ProductApi.php")
				.setAction("getAllPublishedProducts").setParams(params).setListener(productsLoadCallbackKeepFlag)
				.setConnectTimeout(3000).setReadTimeout(5000).send();
	}

	public void loadBanners() {
		// Asks for banners for the screen named in BazartcheApp.currentScreen.
		ApiRequest apiRequest = new ApiRequest();
		ProductsLoadCallbackNoReset productsLoadCallbackNoReset = new ProductsLoadCallbackNoReset(
				this);
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("banner_showPlace", BazartcheApp.currentScreen));
		apiRequest.setUrl("http://api.market.example/BannerApi.php")
				.setAction("getBannersByShowPlace").setParams(params).setListener(productsLoadCallbackNoReset)
				.setConnectTimeout(3000).setReadTimeout(5000).send();
	}

	public void saveUserPlace() {
		// Sends placeStateId and placeCityId; the "4" branch of handleResponse writes these same
		// fields to the local database only on success.
		ApiRequest apiRequest = new ApiRequest();
		ProductsUploadCallback productsUploadCallback = new ProductsUploadCallback(this);
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("location_stateId", placeStateId));
		params.add(new BasicNameValuePair("location_cityId", placeCityId));
		apiRequest.setUrl("http://api.market.example/UserApi.php")
				.setAction("setUserPlace").setParams(params).setListener(productsUploadCallback)
				.setConnectTimeout(3000).setReadTimeout(5000).send();
	}

}
