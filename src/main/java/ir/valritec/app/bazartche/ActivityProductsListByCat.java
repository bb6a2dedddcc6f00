/*
 * Shows one category's products in a list, with a banner header above it and a dialog for
 * filtering by state, city and price. Requests go out through ApiRequest with listener objects.
 * Replies come back to parseProductsResponse, which picks its branch from requestType: "1" for a
 * category page, "3" for banners and "2" for filtered products. The products and banners lists and
 * the filter fields are shared between the dialog, the request builders and the parser.
 * setupBannerHeader must run before any reply is parsed, because showProducts and setupBanners use
 * the header's views.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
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

import ir.valritec.app.bazartche.adapter.BannerPagerAdapter;
import ir.valritec.app.bazartche.adapter.ProductCatListAdapter;
import ir.valritec.app.bazartche.adapter.SpinnerItemAdapter;
import ir.valritec.app.bazartche.adapter.SpinnerLabelAdapter;
import ir.valritec.app.bazartche.controllers.PageIndicator;
import ir.valritec.app.bazartche.controllers.RangeSeekBar;
import ir.valritec.app.bazartche.items.ItemInfo;
import ir.valritec.app.bazartche.items.Place;
import ir.valritec.app.bazartche.items.Product;
import ir.valritec.app.bazartche.items.NameValuePair;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.NetworkUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private fields and methods can be reached from other classes in this package, such as
 * the Cat* listeners and ProductsRefreshTask, which are built with this instance.
 */
public class ActivityProductsListByCat extends ActivityEnhanced {

	/**
	 * Must be set before a ProductsRefreshTask is started, because parseProductsResponse reads it
	 * to pick a branch. onCreate sets "4" when offline. While it is still empty, a reply matches
	 * no branch and is ignored.
	 */
	String requestType = "";

	/**
	 * Holds ItemInfo banners and is filled by the "3" branch of the parser.
	 */
	ArrayList banners = new ArrayList();
	/**
	 * Holds Product items. Each successful product or filtered reply appends to it, so pages pile
	 * up; only onCreate clears it here.
	 */
	ArrayList products = new ArrayList();

	/**
	 * Fallback used when the intent carries no CATEGORY_ID extra.
	 */
	private String categoryId = "1";

	/**
	 * Sent as the offset parameter with both product requests; it is not advanced in this class's
	 * methods.
	 */
	int offset = 0;

	/**
	 * Cleared after every successful product or filtered page.
	 */
	boolean loadingMore = false;
	boolean needBanners = true;
	boolean topButtonHidden = true;

	//////////////// Filter Content ////////////////

	int scrollOffset = 0;
	/**
	 * Reset to 0 each time showProducts rebuilds the list.
	 */
	int lastEndPosition;

	private TextView emptyText;
	private TextView countryView;
	TextView cityView;
	TextView minPriceView;
	TextView stateView;
	TextView maxPriceView;
	private TextView filterHint;

	RelativeLayout topLayout;
	private RelativeLayout reloadLayout;
	private RelativeLayout bannerHeader;
	private RelativeLayout holderLayout;

	ImageView filterIcon;
	ImageView cityIcon;
	ImageView stateIcon;
	ImageView countryIcon;

	private LinearLayout bannerLayout;
	private LinearLayout loadingLayout;

	private Spinner stateSpinner;
	private Spinner citySpinner;

	Button topButton;
	private Button filterButton;

	View firstVisibleRow;

	private ViewGroup headerView;
	private ViewGroup reloadView;
	private ViewGroup contentLayout;

	PageIndicator bannerIndicator;
	/**
	 * Stays null until the first successful product reply, which is why the error branches check
	 * it before notifying.
	 */
	private ArrayAdapter productAdapter;

	SwipeRefreshLayout refreshLayout;

	private ViewPager bannerPager;

	private Animation loadingFadeIn;
	private Animation loadingFadeOut;
	private Animation reloadEntryAnimation;
	private Animation reloadExitAnimation;

	ListView productList;

	////////////////// Filter Values /////////////////

	ArrayList states = new ArrayList();
	ArrayList cities = new ArrayList();

	/**
	 * "0" until showFilterDialog copies the saved setting. It also picks the preselected state
	 * spinner entry and is sent as product_stateId when stateFilter is on.
	 */
	String stateId = "0";
	String cityId = "0";
	/**
	 * Null until showFilterDialog sets it to "0". requestFilteredProducts calls equals on it, so
	 * the dialog must have been opened first.
	 */
	String minPrice;
	/**
	 * Null until showFilterDialog sets it to "500000". Like minPrice, it must be set before
	 * requestFilteredProducts runs.
	 */
	String maxPrice;

	/**
	 * The dialog's checkbox icons expect exactly one of the three scope flags to be true.
	 */
	boolean countryFilter = true;
	boolean stateFilter = false;
	boolean cityFilter = false;
	/**
	 * While true, opening the dialog keeps the chosen ids instead of reloading them from saved
	 * settings, and the cancel-filter row is shown.
	 */
	boolean filterApplied = false;

	// جستجوی ایندکس استان انتخاب شده
	private int indexOfState(ArrayList list) {
		// Compares every pair's name with stateId and keeps the position of the last match. With
		// no match it returns 0, so the spinner falls back to its first entry. Example: names
		// "5","8","5" with stateId "5" give 2.
		int index = 0;
		int matchIndex = 0;

		for (Iterator it = list.iterator(); it.hasNext(); ) {
			NameValuePair state = (NameValuePair) it.next();

			// index is raised before the test, so it runs one ahead of the element's position;
			// that is why the match stores index - 1.
			++index;

			if (state.getName().equals(stateId)) {
				matchIndex = index - 1;
			}
		}

		return matchIndex;
	} // End of indexOfState

	// پردازش پاسخ سرور
	void parseProductsResponse(String responseText) {

		try {

			// Malformed text or a missing key throws JSONException. The catch at the end only
			// prints it, so no view changes and products already added stay in the list.
			JSONObject response = new JSONObject(responseText);

			if (requestType.equals("1")) {
				// org.json's getString throws on a missing key rather than returning null, so a
				// reply without success or error ends in the catch block.
				if (response.getString("success") != null && response.getString("error") != null) {
					String success = response.getString("success");
					String error = response.getString("error");

					// Only success "1" with error "0" counts as success, and only "0" with "1"
					// counts as failure. Any other pair falls through with nothing updated.
					if (success.equals("1") && error.equals("0")) {
						JSONArray productsArray = response.getJSONArray("products");

						for (int i = 0; i < productsArray.length(); i++) {

							// Each product object needs all five keys. If one is missing, the
							// items before it have already been appended when the exception stops
							// the loop.
							JSONObject productJson = productsArray.getJSONObject(i);

							Product item = new Product();

							item.setId(productJson.getString("product_id"));
							item.setCityId(productJson.getString("product_cityId"));
							item.setTitle(productJson.getString("product_title"));
							item.setThumb(productJson.getString("product_headerUrl"));
							item.setTime(productJson.getString("product_time"));

							products.add(item);
						}

						loadingMore = false;

						// Rebuilds the adapter over the whole accumulated list, not just this
						// page.
						showProducts();

						// Banners are requested only after a successful product page, by switching
						// requestType to "3" and starting a new task. needBanners becomes false
						// once banners are shown or the banner request reports an error.
						if (needBanners) {
							requestType = "3";
							new ProductsRefreshTask(ActivityProductsListByCat.this).execute();
						}
					} else if (success.equals("0") && error.equals("1")) {
						Log.i("Log Tag", "*************** Error occured in find products ***************");
						contentLayout.setVisibility(View.VISIBLE);
						hideLoading();
						updateEmptyView();
						if (productAdapter != null) {
							productAdapter.notifyDataSetChanged();
						}
					}
				}
			} else if (requestType.equals("3")) {
				if (response.getString("success") != null && response.getString("error") != null) {
					String success = response.getString("success");
					String error = response.getString("error");
					if (success.equals("1") && error.equals("0")) {
						// Banners are appended rather than replaced, so a second successful banner
						// reply adds to the first.
						JSONArray bannersArray = response.getJSONArray("banners");

						for (int i = 0; i < bannersArray.length(); i++) {
							JSONObject bannerJson = bannersArray.getJSONObject(i);

							ItemInfo item = new ItemInfo();

							item.setId(bannerJson.getString("banner_id"));
							item.setShowPlace(bannerJson.getString("banner_showPlace"));
							item.setPicUrl(bannerJson.getString("banner_picUrl"));
							item.setLink(bannerJson.getString("banner_link"));

							banners.add(item);
						}

						// With an empty banner list, the header stays hidden and needBanners stays
						// true. The next successful product load therefore asks for banners again.
						if (!banners.isEmpty()) {
							bannerHeader.setVisibility(View.VISIBLE);
							bannerLayout.setVisibility(View.VISIBLE);

							// setupBanners needs the header views from setupBannerHeader and sizes
							// the indicator from the list filled above.
							setupBanners();
							needBanners = false;
						}
					} else if (success.equals("0") && error.equals("1")) {
						Log.i("Log Tag", "*************** Error occured in find banner ***************");
						// A reported banner error stops further banner requests for this activity,
						// unlike an empty success reply.
						needBanners = false;
						hideLoading();
					}
				}
			} else if (requestType.equals("2")) {
				// Parses the same product fields as branch "1" and also appends, but starts no
				// banner request and, on failure, does not make contentLayout visible.
				if (response.getString("success") != null && response.getString("error") != null) {
					String success = response.getString("success");
					String error = response.getString("error");
					if (success.equals("1") && error.equals("0")) {
						JSONArray productsArray = response.getJSONArray("products");

						for (int i = 0; i < productsArray.length(); i++) {
							JSONObject productJson = productsArray.getJSONObject(i);

							Product item = new Product();

							item.setId(productJson.getString("product_id"));
							item.setCityId(productJson.getString("product_cityId"));
							item.setTitle(productJson.getString("product_title"));
							item.setThumb(productJson.getString("product_headerUrl"));
							item.setTime(productJson.getString("product_time"));

							products.add(item);

						}

						loadingMore = false;

						showProducts();
					} else if (success.equals("0") && error.equals("1")) {
						Log.i("Log Tag", "*************** Error occured in find filtered products ***************");
						hideLoading();
						updateEmptyView();
						if (productAdapter != null) {
							productAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	} // End of parseProductsResponse

	// جستجوی ایندکس شهر انتخاب شده
	private int indexOfCity(ArrayList list) {
		// Works like indexOfState but compares Place ids with cityId. The last match wins and 0 is
		// returned when nothing matches. Example: ids "3","7" with cityId "7" give 1.
		int index = 0;
		int matchIndex = 0;

		for (Iterator it = list.iterator(); it.hasNext(); ) {
			Place place = (Place) it.next();

			++index;

			if (place.getId().equals(cityId)) {
				matchIndex = index - 1;
			}
		}

		return matchIndex;
	} // End of indexOfCity

	//////////////////////// Server Request //////////////////////////

	// Call Product API For Loading Products Of The Category
	public void requestProductsByCat() {
		// Sends categoryId and offset to the getProductsByCat action, with a 3000 ms connect
		// timeout and a 5000 ms read timeout; the reply goes to the callback object.
		ApiRequest request = new ApiRequest();
		CatLoadCallbackKeepFlag productCallback = new CatLoadCallbackKeepFlag(this);
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("product_categoryId", categoryId));
		params.add(new BasicNameValuePair("offset", String.valueOf(offset)));

		Log.i("Log Tag", "***************************** offset : " + offset);

		request.setUrl("http://mobapi.market.example/ProductApi.php")
				.setAction("getProductsByCat")
				.setParams(params)
				.setListener(productCallback)
				.setConnectTimeout(3000)
				.setReadTimeout(5000)
				.send();

	} // End of requestProductsByCat

	// Call Banner API For Loading Banners
	public void requestBanners() {
		ApiRequest request = new ApiRequest();
		// The callback gets this activity, so the reply can reach this instance's state.
		CatLoadCallbackNoReset bannerCallback = new CatLoadCallbackNoReset(this);
		ArrayList params = new ArrayList();
		// The banner show place is taken from BazartcheApp.currentScreen.
		params.add(new BasicNameValuePair("banner_showPlace", BazartcheApp.currentScreen));

		request.setUrl("http://mobapi.market.example/BannerApi.php")
				.setAction("getBannersByShowPlace")
				.setParams(params)
				.setListener(bannerCallback)
				.setConnectTimeout(3000)
				.setReadTimeout(5000)
				.send();

	} // End of requestBanners

	// Call Filtered Products API For Loading New Data After Filtering Data
	public void requestFilteredProducts() {
		// Always sends offset and categoryId; the state, city and price parameters are added only
		// when they narrow the search.
		ApiRequest request = new ApiRequest();
		CatLoadCallbackFull productCallback = new CatLoadCallbackFull(this);
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		params.add(new BasicNameValuePair("product_categoryId", categoryId));

		// The scope flags decide which id goes out. With countryFilter alone, neither id is sent.
		if (stateFilter) {
			params.add(new BasicNameValuePair("product_stateId", stateId));
		}

		if (cityFilter) {
			params.add(new BasicNameValuePair("product_cityId", cityId));
		}

		// The dialog's defaults "0" and "500000" mean "no bound" and are left out. Example:
		// minPrice "0" and maxPrice "200000" send only product_maxPrice.
		if (!minPrice.equals(String.valueOf(0))) {
			params.add(new BasicNameValuePair("product_minPrice", minPrice));
		}

		if (!maxPrice.equals(String.valueOf(500000))) {
			params.add(new BasicNameValuePair("product_maxPrice", maxPrice));
		}

		request.setUrl("http://mobapi.market.example/ProductApi.php")
				.setAction("getFilteredProducts")
				.setParams(params)
				.setListener(productCallback)
				.setConnectTimeout(3000)
				.setReadTimeout(5000)
				.send();
	} // End of requestFilteredProducts

	// نمایش محصولات
	private void showProducts() {
		// Reads the scroll position before the adapter is replaced and restores it afterwards, so
		// appending a page does not jump the list back to the top.
		lastEndPosition = 0;

		contentLayout.setVisibility(View.VISIBLE);

		hideLoading();

		int index = productList.getFirstVisiblePosition();
		View firstRow = productList.getChildAt(0);
		// Offset of the first visible row from the top padding. Example: getTop -40 with padding 8
		// gives -48, a row partly scrolled off. With no rows it uses 0.
		int top = (firstRow == null) ? 0 : (firstRow.getTop() - productList.getPaddingTop());

		updateEmptyView();

		// Each call makes a new adapter over the same products list.
		productAdapter = new ProductCatListAdapter(products);

		productList.setAdapter(productAdapter);
		productAdapter.notifyDataSetChanged();
		productList.setSelectionFromTop(index, top);

	} // End of showProducts

	// نمایش پیام "هیچ آگهی یافت نشد"
	private void updateEmptyView() {
		// Decides from the products list itself, so it also works before any adapter exists.
		if (products.size() > 0) {
			emptyText.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.VISIBLE);
		}
	} // End of updateEmptyView

	///////////////////////// HeaderView ///////////////////////

	// آماده سازی هدر لیست
	private void setupBannerHeader() {
		// productList is passed only for layout params; false keeps the inflater from attaching
		// the view, and addHeaderView attaches it instead.
		headerView = (ViewGroup) BazartcheApp.inflater.inflate(R.layout.header_activity_products_list_by_cat, productList, false);

		// The null data and false flag make the header non-selectable in the list.
		productList.addHeaderView(headerView, null, false);

		// With a header registered, ListView wraps even a null adapter, so the header shows before
		// any product arrives.
		productList.setAdapter(null);

		bannerHeader = (RelativeLayout) headerView.findViewById(R.id.layHeader);
		bannerLayout = (LinearLayout) headerView.findViewById(R.id.layBanner);
		bannerPager = (ViewPager) headerView.findViewById(R.id.pagerBanner);
		bannerIndicator = (PageIndicator) headerView.findViewById(R.id.indicator);
		filterHint = (TextView) headerView.findViewById(R.id.txtFilterHint);
		filterIcon = (ImageView) headerView.findViewById(R.id.imgFilter);
		filterButton = (Button) headerView.findViewById(R.id.btnFilter);

		BazartcheApp.applyFont(BazartcheApp.appContext, headerView, "biran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, filterHint, "iran_sans");

		CatFilterClickListener filterClickListener = new CatFilterClickListener(this);
		// onCreate later gives filterButton another listener. A View keeps a single click
		// listener, so the later one is the one that runs.
		filterButton.setOnClickListener(filterClickListener);
	} // End of setupBannerHeader

	// تنظیمات و نمایش متد بنر ها
	private void setupBanners() {

		hideLoading();
		// Gives the banner a 2:1 shape. Example: a screen width of 1080 makes the header 540 high.
		bannerHeader.getLayoutParams().height = BazartcheApp.screenWidth / 2;
		// The indicator count comes from banners.size() at call time, before the pager adapter is
		// attached.
		bannerIndicator.setIndicatorsCount(banners.size());
		bannerPager.setOnPageChangeListener(new CatPageChangeListener(this));
		bannerPager.setAdapter(new BannerPagerAdapter(banners));
	} // End of setupBanners

	//////////////////////// Animation Control //////////////////

	final void showLoading() {
		// The animation is loaded again on every call instead of being reused.
		loadingFadeIn = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.fade_in_loading);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingLayout.setAnimation(loadingFadeIn);
	} // End of showLoading

	final void hideLoading() {
		// Visibility becomes GONE right after the fade-out animation is attached.
		loadingFadeOut = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.fade_out_loading);
		loadingLayout.setAnimation(loadingFadeOut);
		loadingLayout.setVisibility(View.GONE);
	} // End of hideLoading

	//////////////////////// Filter ////////////////////////////

	// آماده سازی Seek-Bar و اسپینر ها
	final void showFilterDialog() {

		// Built on BazartcheApp.currentActivity as its context; a new dialog and new views are
		// made on every call.
		final Dialog dialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);
		dialog.getWindow().getAttributes().windowAnimations = R.style.AtfaAnimDialogTheme;
		dialog.setContentView(R.layout.dialog_filter_product);

		ViewGroup filterLayout = (ViewGroup) dialog.findViewById(R.id.layHolder);
		LinearLayout priceLayout = (LinearLayout) dialog.findViewById(R.id.laySeekBar);
		LinearLayout filterCancel = (LinearLayout) dialog.findViewById(R.id.layCancel);

		minPriceView = (TextView) dialog.findViewById(R.id.txtMinPrice);
		maxPriceView = (TextView) dialog.findViewById(R.id.txtMaxPrice);
		countryView = (TextView) dialog.findViewById(R.id.txtCountry);
		stateView = (TextView) dialog.findViewById(R.id.txtState);
		cityView = (TextView) dialog.findViewById(R.id.txtCity);
		countryIcon = (ImageView) dialog.findViewById(R.id.imgCountry);
		stateIcon = (ImageView) dialog.findViewById(R.id.imgState);
		cityIcon = (ImageView) dialog.findViewById(R.id.imgCity);
		TextView textBold = (TextView) dialog.findViewById(R.id.bold1);
		TextView textBold2 = (TextView) dialog.findViewById(R.id.bold2);
		Button countryButton = (Button) dialog.findViewById(R.id.btnCountry);
		Button stateButton = (Button) dialog.findViewById(R.id.btnState);
		Button cityButton = (Button) dialog.findViewById(R.id.btnCity);
		Button filterOk = (Button) dialog.findViewById(R.id.btnOk);
		Button filterCancelButton = (Button) dialog.findViewById(R.id.btnCancel);
		Button dialogClose = (Button) dialog.findViewById(R.id.btnClose);
		TextView dialogTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		stateSpinner = (Spinner) dialog.findViewById(R.id.spnStates);
		citySpinner = (Spinner) dialog.findViewById(R.id.spnCities);

		BazartcheApp.applyFont(BazartcheApp.appContext, filterLayout, "iran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, dialogTitle, "biran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, textBold, "biran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, textBold2, "biran_sans");

		dialog.show();

		// An empty saved id means no saved value. Saved ids seed the selection only until a filter
		// has been applied.
		if (!BazartcheApp.currentSetting.getCityId().equals("") && !filterApplied) {
			cityId = BazartcheApp.currentSetting.getCityId();
		}

		if (!BazartcheApp.currentSetting.getStateId().equals("") && !filterApplied) {
			stateId = BazartcheApp.currentSetting.getStateId();
		}

		// Must come after the ids are set, since indexOfState reads stateId to preselect a state.
		loadStates();

		// Prices go back to their defaults each time the dialog opens, even after a filter with a
		// price range was applied.
		minPrice = String.valueOf(0);
		maxPrice = String.valueOf(500000);

		maxPriceView.setText(R.string.dialog_filter_max_price);

		// Flag combinations outside these three cases leave the icons as the layout draws them.
		if (countryFilter) {
			countryIcon.setImageResource(R.drawable.checkbox_on);
			stateIcon.setImageResource(R.drawable.checkbox_off);
			cityIcon.setImageResource(R.drawable.checkbox_off);
		} else if (!countryFilter && stateFilter && !cityFilter) {
			countryIcon.setImageResource(R.drawable.checkbox_off);
			stateIcon.setImageResource(R.drawable.checkbox_on);
			cityIcon.setImageResource(R.drawable.checkbox_off);
		} else if (!countryFilter && !stateFilter && cityFilter) {
			countryIcon.setImageResource(R.drawable.checkbox_off);
			stateIcon.setImageResource(R.drawable.checkbox_off);
			cityIcon.setImageResource(R.drawable.checkbox_on);
		}

		if (filterApplied) {
			filterCancel.setVisibility(View.VISIBLE);
		} else {
			filterCancel.setVisibility(View.GONE);
		}

		// A new seek bar spanning 0 to 500 is added to the price row on every opening; its changes
		// go to CatPriceRangeListener.
		RangeSeekBar seekBar = new RangeSeekBar(0, 500, BazartcheApp.appContext);
		seekBar.setOnRangeSeekBarChangeListener(new CatPriceRangeListener(this));
		priceLayout.addView(seekBar);

		// One listener object serves all six buttons and is given both this activity and the
		// dialog.
		CatFilterDialogListener filterDialogCallback = new CatFilterDialogListener(this, dialog);

		countryButton.setOnClickListener(filterDialogCallback);
		stateButton.setOnClickListener(filterDialogCallback);
		cityButton.setOnClickListener(filterDialogCallback);
		filterOk.setOnClickListener(filterDialogCallback);
		filterCancelButton.setOnClickListener(filterDialogCallback);
		dialogClose.setOnClickListener(filterDialogCallback);
	}

	// نمایش لیست استان ها
	private void loadStates() {

		// Replaces the states list with a fresh database query each time the dialog opens.
		states = BazartcheApp.database.listStates();

		stateSpinner.setAdapter(new SpinnerLabelAdapter(states));
		// The selection is set before the item-selected listener is attached.
		stateSpinner.setSelection(indexOfState(states));
		stateSpinner.setOnItemSelectedListener(new CatStateSpinnerListener(this));

	} // End of loadStates

	// نمایش لیست شهر های استان
	void loadCities(String selectedState) {

		// Replaces the cities list with the cities of the given state; cityId picks the
		// preselected entry.
		cities = BazartcheApp.database.listCitiesByState(selectedState);

		citySpinner.setAdapter(new SpinnerItemAdapter(cities));
		citySpinner.setSelection(indexOfCity(cities));
		citySpinner.setOnItemSelectedListener(new CatCitySpinnerListener(this));

	} // End of loadCities

	// نمایش دکمه تلاش دوباره با پیام دلخواه
	final void showReloadView(String message) {
		// reloadView is holderLayout itself, because inflate with a root attaches the layout and
		// returns that root.
		reloadLayout = (RelativeLayout) reloadView.findViewById(R.id.layReload);
		Button reloadButton = (Button) reloadView.findViewById(R.id.btnReload);
		TextView reloadMessage = (TextView) reloadView.findViewById(R.id.txtReloadMessage);

		BazartcheApp.applyFont(BazartcheApp.appContext, reloadLayout, "iran_sans");
		((RelativeLayout.LayoutParams) reloadLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		showReloadAnimation();

		if (message != "") {
			reloadMessage.setText(message);
		}

		// A new click listener is attached on every call.
		reloadButton.setOnClickListener(new CatReloadClickListener(this));
	} // End of showReloadView

	// متحرک سازی دکمه تلاش دوباره
	private void showReloadAnimation() {
		reloadEntryAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_entry_from_bot);
		reloadLayout.setVisibility(View.VISIBLE);
		reloadLayout.setAnimation(reloadEntryAnimation);
	} // End of showReloadAnimation

	final void hideReloadView() {
		reloadExitAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_exit_from_bot);
		reloadLayout.setAnimation(reloadExitAnimation);
		reloadLayout.setVisibility(View.GONE);
	} // End of hideReloadView

	/////////////////// Layouts ////////////////////////

	// نمایش پنجره اتصال به اینترنت
	final void showInternetLayout() {
		// These views come from the activity's own layout, not from the reload or header views.
		LinearLayout internetLayout = (LinearLayout) findViewById(R.id.layInternet);
		Button wifiButton = (Button) findViewById(R.id.btnWifi);
		Button dataButton = (Button) findViewById(R.id.btnData);
		Button reloadButton = (Button) findViewById(R.id.btnReloade);

		internetLayout.setVisibility(View.VISIBLE);
		BazartcheApp.applyFont(BazartcheApp.appContext, internetLayout, "byekan");

		// One listener serves the wifi, data and reload buttons and is given the internet layout.
		CatNetworkDialogListener networkDialogCallback = new CatNetworkDialogListener(this, internetLayout);

		wifiButton.setOnClickListener(networkDialogCallback);
		dataButton.setOnClickListener(networkDialogCallback);
		reloadButton.setOnClickListener(networkDialogCallback);
	}

	//////////////////////// Load ///////////////////////////

	// Initialize The main Content Of This Activity
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_products_list_by_cat);

		holderLayout = (RelativeLayout) findViewById(R.id.layHolder);
		contentLayout = (ViewGroup) findViewById(R.id.layContent);
		productList = (ListView) findViewById(R.id.lstProducts);
		emptyText = (TextView) findViewById(R.id.txtEmpty);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl);
		topLayout = (RelativeLayout) findViewById(R.id.layTop);
		topButton = (Button) findViewById(R.id.btnTop);
		loadingLayout = (LinearLayout) findViewById(R.id.layLoading);

		BazartcheApp.applyFont(BazartcheApp.appContext, contentLayout, "biran_sans");

		// Attaches the reload layout to holderLayout, which is returned, so
		// reloadView.findViewById finds the reload bar's children.
		reloadView = (ViewGroup) BazartcheApp.inflater.inflate(R.layout.reload, holderLayout);

		// Content stays hidden until the first product reply makes it visible.
		contentLayout.setVisibility(View.GONE);

		products.clear();
		banners.clear();

		// Must precede the request below and the listener setup, because it creates filterButton
		// and the header views that reply handling uses.
		setupBannerHeader();

		Bundle extras = getIntent().getExtras();

		if (extras != null) {

			if (extras.containsKey("CATEGORY_ID")) {
				categoryId = extras.getString("CATEGORY_ID");
				((ClipboardManager) BazartcheApp.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(categoryId);
			}

		}

		// The connection check decides the task's mode: "1" asks for the first category page and
		// "4" is the offline path.
		if (NetworkUtils.isConnected()) {
			requestType = "1";
			new ProductsRefreshTask(ActivityProductsListByCat.this).execute();
		} else {
			requestType = "4";
			new ProductsRefreshTask(ActivityProductsListByCat.this).execute();
		}

		CatTopClickListener topClickCallback = new CatTopClickListener(this);
		topButton.setOnClickListener(topClickCallback);
		// Replaces the listener that setupBannerHeader put on filterButton.
		filterButton.setOnClickListener(topClickCallback);

		productList.setOnScrollListener(new CatScrollListener(this));

		refreshLayout.setColorSchemeResources(R.color.color_loading_red, R.color.color_loading_blue, R.color.color_loading_orange, R.color.color_loading_green);
		// A swipe-to-refresh gesture is handed to CatRefreshListener with this activity.
		refreshLayout.setOnRefreshListener(new CatRefreshListener(this));

	} // End of Load
} // End of ActivityProductsListByCat
