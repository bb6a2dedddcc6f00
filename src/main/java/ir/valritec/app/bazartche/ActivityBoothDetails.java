/*
 * Shows one booth and its published products in a list, loaded through two server requests chained
 * by requestMode. onCreate reads BOOTH_ID from the intent and builds the list header. If the
 * network is up it sets requestMode to "1" and starts BoothDetailsTask; otherwise it shows the
 * no-internet panel. parseResponse reads each reply according to the current mode. A booth reply
 * fills booth, shows the header, switches the mode to "2" and starts the task again; a products
 * reply appends to products and rebuilds the list adapter. Many fields are package-private so that
 * the listener, callback and task classes given this activity can read and change them.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.valritec.app.bazartche.adapter.ProductListAdapter;
import ir.valritec.app.bazartche.controllers.CircleImageView;
import ir.valritec.app.bazartche.items.Product;
import ir.valritec.app.bazartche.items.ProductDetails;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.NetworkUtils;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBoothDetails extends ActivityEnhanced {
	View firstVisibleRow;
	private ArrayAdapter productAdapter;
	private RelativeLayout holderLayout;
	private ViewGroup contentLayout;
	private ViewGroup headerView;
	private RelativeLayout headerLayout;
	private RelativeLayout logoLayout;
	private CircleImageView logoImage;
	private Animation loadInAnimation;
	private Animation loadOutAnimation;
	private Animation reloadInAnimation;
	private Animation reloadOutAnimation;
	private TextView titleText;
	private TextView aboutText;
	private TextView productsText;
	private LinearLayout loadingLayout;
	private TextView emptyText;
	private RelativeLayout reloadLayout;
	private ViewGroup reloadView;
	ListView productList;
	RelativeLayout contactInfoLayout;
	Button topButton;
	SwipeRefreshLayout swipeRefresh;
	RelativeLayout topLayout;
	/**
	 * Tells parseResponse how to read the next reply: "1" for the booth and "2" for its products.
	 * It is empty until onCreate starts loading, and with any other value parseResponse does
	 * nothing.
	 */
	String requestMode;
	/**
	 * parseResponse only appends to this list, and onCreate is the only shown place that clears
	 * it.
	 */
	ArrayList products;
	ProductDetails booth;
	private Product productTemplate;
	private boolean boothLoaded;
	private boolean productsLoaded;
	private String boothId;
	int requestedItemCount;
	/**
	 * Sent as the offset parameter of the products request. It starts at 0, and nothing shown in
	 * this class advances it.
	 */
	int productOffset;
	/**
	 * Cleared once a product reply has been parsed successfully; an error reply leaves it
	 * unchanged.
	 */
	boolean productsLoading;
	boolean topButtonHidden;
	int scrollOffset;
	int headerImageTop;
	RelativeLayout headerLoadingLayout;
	ImageView headerImage;

	/**
	 * Strings start out empty rather than null, so the equals calls on requestMode work before any
	 * load. If the intent has no BOOTH_ID, loadBooth sends an empty id.
	 */
	public ActivityBoothDetails() {
		requestMode = "";
		products = new ArrayList();
		productTemplate = new Product();
		booth = new ProductDetails();
		boothLoaded = true;
		productsLoaded = true;
		boothId = "";
		productOffset = 0;
		productsLoading = false;
		topButtonHidden = true;
		scrollOffset = 0;
		headerImageTop = 0;
	}

	/**
	 * The header is made square by setting its height to the screen width. An empty title or
	 * description leaves the layout's text in place. Each image is requested only when the network
	 * is connected and its file name is non-empty, with the name appended to a fixed base path.
	 */
	private void showBooth(ProductDetails booth) {
		contentLayout.setVisibility(View.VISIBLE);
		headerLayout.getLayoutParams().height = BazartcheApp.screenWidth;
		// borderWidth is set through the class name, so it is a static field and the change
		// applies to every CircleImageView, not just logoImage.
		CircleImageView.borderWidth = 10;
		if (!booth.getTitle().equals("")) {
			titleText.setText(booth.getTitle());
		}
		if (!booth.getDescription().equals("")) {
			aboutText.setText(booth.getDescription());
		}
		if (NetworkUtils.isConnected() == true) {
			if (!booth.getLogo().equals("")) {
				ImageLoader.getInstance().displayImage("http://mobapi.market.example/images/booths/logos/" + booth.getLogo(), logoImage, BazartcheApp.thumbOptions);
			}
			if (!booth.getHeader().equals("")) {
				// The header image takes a load listener and a progress listener, both built with
				// this activity.
				ImageLoader.getInstance().displayImage("http://mobapi.market.example/images/booths/headers/" + booth.getHeader(), headerImage, BazartcheApp.imageOptions, new BoothImageLoadListener(this), new BoothImageProgressListener(this));
			}
		}
	}

	// Request mode "1" answers with the booth, "2" with its products
	void parseResponse(String result) {
		// Both modes accept a reply only when success is "1" and error is "0". org.json getString
		// throws for a missing key, so a missing field ends up in the catch. There the exception
		// is only printed, and the loading view and flags stay as they were.
		try {
			JSONObject parentObject = new JSONObject(result);
			JSONArray productsArray;
			JSONObject productObject;
			JSONObject userObject;
			Product product;
			if (requestMode.equals("2")) {
				if ((parentObject.getString("success") != null) && (parentObject.getString("error") != null)) {
					String success = parentObject.getString("success");
					String error = parentObject.getString("error");
					if ((success.equals("1")) && (error.equals("0"))) {
						productsArray = parentObject.getJSONArray("products");
						// Each reply's products are added after those already held. For example,
						// 10 held plus a reply of 5 gives 15, and showProducts then rebuilds the
						// list from all 15.
						for (int i = 0; i < productsArray.length(); i++) {
							productObject = productsArray.getJSONObject(i);
							product = new Product();
							product.setId(productObject.getString("product_id"));
							product.setPublishState(productObject.getString("product_publish"));
							product.setTitle(productObject.getString("product_title"));
							product.setThumb(productObject.getString("product_headerUrl"));
							product.setTime(productObject.getString("product_time"));
							products.add(product);
						}
						productsLoading = false;
						showProducts();
					} else {
						// Only the exact pair success "0" and error "1" hides the loading view and
						// refreshes the empty text. Any other pair, such as "1" and "1", leaves
						// the screen as it is.
						if ((success.equals("0")) && (error.equals("1"))) {
							Log.i("Log Tag", "*************** Error occured in find product ***************");
							hideLoading();
							updateEmptyState();
							// The adapter is still null until the first successful products reply
							// has reached showProducts.
							if (productAdapter != null) {
								productAdapter.notifyDataSetChanged();
							}
						}
					}
				}
			} else if (requestMode.equals("1")) {
				if ((parentObject.getString("success") != null) && (parentObject.getString("error") != null)) {
					String success = parentObject.getString("success");
					String error = parentObject.getString("error");
					if ((success.equals("1")) && (error.equals("0"))) {
						// A booth reply carries two objects: "booth" for the booth's own fields
						// and "user" for the owner's contact fields.
						JSONObject boothObject = parentObject.getJSONObject("booth");
						userObject = parentObject.getJSONObject("user");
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
						// The header is filled first. requestMode must already be "2" when the
						// second task starts, so that the reply it brings is parsed as products.
						showBooth(booth);
						requestMode = "2";
						new BoothDetailsTask(this).execute(new Void[0]);
					} else {
						// A failed booth lookup only hides the loading view. No reload prompt or
						// empty message is shown here.
						Log.i("Log Tag", "*************** Error occured in find booth ***************");
						hideLoading();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the reload views inside reloadView on every call and pins the reload layout to the
	 * bottom of its parent before animating it in.
	 */
	final void showReloadMessage(String message) {
		reloadLayout = (RelativeLayout) reloadView.findViewById(R.id.layReload);
		Button reloadButton = (Button) reloadView.findViewById(R.id.btnReload);
		TextView txtReload = (TextView) reloadView.findViewById(R.id.txtReloadMessage);
		BazartcheApp.applyFont(BazartcheApp.appContext, reloadLayout, "iran_sans");

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) reloadLayout.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		showReload();
		if (message != "") {
			txtReload.setText(message);
		}
		// A new listener is set on each call and replaces the previous one on the same button.
		reloadButton.setOnClickListener(new BoothDetailsReloadClickListener(this));
	}

	/**
	 * Records the first visible row and its pixel offset before swapping in a new adapter, then
	 * restores them, so the list does not jump back to the top when products are appended. For
	 * example, if row 12 is first with its top 40 px above the padding, setSelectionFromTop(12,
	 * -40) puts it back in the same place.
	 */
	private void showProducts() {
		requestedItemCount = 0;
		contentLayout.setVisibility(View.VISIBLE);
		hideLoading();
		int savedFirstPosition = productList.getFirstVisiblePosition();
		View firstView = productList.getChildAt(0);
		// Before any rows exist, as on the first load, there is no child view and the offset falls
		// back to 0.
		int savedTopOffset = (firstView != null) ? (firstView.getTop() - productList.getPaddingTop()) : 0;
		updateEmptyState();
		// A fresh adapter is built over the same products list on every call, instead of notifying
		// the old one.
		productAdapter = new ProductListAdapter(products);
		productList.setAdapter(productAdapter);
		productAdapter.notifyDataSetChanged();
		productList.setSelectionFromTop(savedFirstPosition, savedTopOffset);
	}

	private void updateEmptyState() {
		if (products.size() > 0) {
			emptyText.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs in onCreate before any adapter is set, so the header is added while the list has none.
	 * The header is passed as not selectable.
	 */
	private void setupHeader() {
		headerView = (ViewGroup) BazartcheApp.inflater.inflate(R.layout.header_activity_booth_details, productList, false);
		productList.addHeaderView(headerView, null, false);
		productList.setAdapter(null);
		FrameLayout frameLayout = (FrameLayout) headerView.findViewById(R.id.frameLayout);
		headerLayout = (RelativeLayout) headerView.findViewById(R.id.layHeader);
		headerLoadingLayout = (RelativeLayout) headerView.findViewById(R.id.layHeaderLoading);
		logoLayout = (RelativeLayout) headerView.findViewById(R.id.layLogo);
		logoImage = (CircleImageView) headerView.findViewById(R.id.imgLogo);
		titleText = (TextView) headerView.findViewById(R.id.txtTitle);
		aboutText = (TextView) headerView.findViewById(R.id.txtAbout);
		productsText = (TextView) headerView.findViewById(R.id.txtProducts);
		headerImage = (ImageView) headerView.findViewById(R.id.imgHeader);
		BazartcheApp.applyFont(BazartcheApp.appContext, headerView, "iran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, titleText, "biran_sans");
		// The logo's top margin is the screen width minus 110. For example, on a 1080-pixel-wide
		// screen the margin is 970, and showBooth gives the header a height equal to that same
		// width.
		int top = BazartcheApp.screenWidth - 110;
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = (Gravity.BOTTOM);
		layoutParams.setMargins(0, top, 0, 0);
		// A view that already has a parent cannot be added again, so the logo is removed before
		// being re-added with the new gravity and margin.
		frameLayout.removeView(logoLayout);
		frameLayout.addView(logoLayout, layoutParams);
	}

	final void showLoading() {
		loadInAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.fade_in_loading);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingLayout.setAnimation(loadInAnimation);
	}

	/**
	 * The fade-out animation is attached before the view is set to GONE, so the change to GONE is
	 * animated.
	 */
	final void hideLoading() {
		loadOutAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.fade_out_loading);
		loadingLayout.setAnimation(loadOutAnimation);
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Builds the dialog on BazartcheApp.currentActivity. The mobile number fills both the call and
	 * SMS rows. The landline row is hidden when booth has no phone.
	 */
	final void showContactDialog() {
		Dialog dialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.windowAnimations = R.style.AtfaAnimDialogTheme;
		dialog.setContentView(R.layout.dialog_booth_contact_info);
		ViewGroup layHolder = (ViewGroup) dialog.findViewById(R.id.layHolder);
		RelativeLayout layPhone = (RelativeLayout) dialog.findViewById(R.id.layPhone);
		Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
		TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		Button btnPhone = (Button) dialog.findViewById(R.id.btnPhone);
		Button btnSms = (Button) dialog.findViewById(R.id.btnSms);
		Button btnMobile = (Button) dialog.findViewById(R.id.btnMobile);
		TextView txtPhone = (TextView) dialog.findViewById(R.id.txtPhone);
		TextView txtSms = (TextView) dialog.findViewById(R.id.txtSms);
		TextView txtMobile = (TextView) dialog.findViewById(R.id.txtMobile);
		BazartcheApp.applyFont(BazartcheApp.appContext, layHolder, "iran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, txtTitle, "biran_sans");
		Animation animation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_left);
		// This animation is set on contactInfoLayout in the activity, not on the dialog.
		contactInfoLayout.setAnimation(animation);
		dialog.show();
		txtMobile.setText(booth.getMobile());
		txtSms.setText(booth.getMobile());
		if (booth.getPhone().equals("")) {
			layPhone.setVisibility(View.GONE);
		} else {
			layPhone.setVisibility(View.VISIBLE);
			txtPhone.setText(booth.getPhone());
		}

		// One listener serves all four buttons and is given the dialog.
		BoothContactClickListener onClickListener = new BoothContactClickListener(this, dialog);
		btnClose.setOnClickListener(onClickListener);
		btnMobile.setOnClickListener(onClickListener);
		btnSms.setOnClickListener(onClickListener);
		btnPhone.setOnClickListener(onClickListener);

		// The key listener also gets the dialog.
		dialog.setOnKeyListener(new BoothDialogKeyListener(this, dialog));

	}

	private void showReload() {
		reloadInAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_entry_from_bot);
		reloadLayout.setVisibility(View.VISIBLE);
		reloadLayout.setAnimation(reloadInAnimation);
	}

	final void hideReload() {
		reloadOutAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_exit_from_bot);
		reloadLayout.setAnimation(reloadOutAnimation);
		reloadLayout.setVisibility(View.GONE);
	}

	/**
	 * The panel uses the "byekan" font. Its three buttons share one listener that is given the
	 * panel.
	 */
	private void showNoInternet() {
		LinearLayout layInternet = (LinearLayout) findViewById(R.id.layInternet);
		Button btnWifi = (Button) findViewById(R.id.btnWifi);
		Button btnData = (Button) findViewById(R.id.btnData);
		Button btnReload = (Button) findViewById(R.id.btnReloade);
		layInternet.setVisibility(View.VISIBLE);
		BazartcheApp.applyFont(BazartcheApp.appContext, layInternet, "byekan");

		BoothDetailsNetworkClickListener onClickListener = new BoothDetailsNetworkClickListener(this, layInternet);
		btnWifi.setOnClickListener(onClickListener);
		btnData.setOnClickListener(onClickListener);
		btnReload.setOnClickListener(onClickListener);
	}

	/**
	 * Requests the booth by boothId and hands the reply to a BoothLoadCallback built with this
	 * activity.
	 */
	public void loadBooth() {
		ApiRequest apiRequest = new ApiRequest();
		BoothLoadCallback callback = new BoothLoadCallback(this);
		ArrayList parameterList = new ArrayList();
		parameterList.add(new BasicNameValuePair("booth_id", boothId));
		apiRequest.setUrl("https://mobapi.market.example/BoothApi.php").setAction("getBoothById").setParams(parameterList).setListener(callback).setConnectTimeout(3000).setReadTimeout(5000).send();
	}

	/**
	 * Requests the booth's published products starting at productOffset, which is sent as a
	 * decimal string. For example, an offset of 0 is sent as "0".
	 */
	public void loadProducts() {
		ApiRequest apiRequest = new ApiRequest();
		BoothDetailsCallback callback = new BoothDetailsCallback(this);
		ArrayList parameterList = new ArrayList();
		parameterList.add(new BasicNameValuePair("product_boothId", boothId));
		parameterList.add(new BasicNameValuePair("offset", String.valueOf(productOffset)));
		apiRequest.setUrl("http://mobapi.market.example/ProductApi.php").setAction("getPublishedProductsByBoothId").setParams(parameterList).setListener(callback).setConnectTimeout(3000).setReadTimeout(5000).send();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_booth_details);
		holderLayout = (RelativeLayout) findViewById(R.id.layHolder);
		contentLayout = (ViewGroup) findViewById(R.id.layContent);
		productList = (ListView) findViewById(R.id.lstProducts);
		emptyText = (TextView) findViewById(R.id.txtEmpty);
		contactInfoLayout = (RelativeLayout) findViewById(R.id.layContactInfo);
		Button btnContactInfo = (Button) findViewById(R.id.btnContactInfo);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.srl);
		topLayout = (RelativeLayout) findViewById(R.id.layTop);
		topButton = (Button) findViewById(R.id.btnTop);
		loadingLayout = (LinearLayout) findViewById(R.id.layLoading);
		BazartcheApp.applyFont(BazartcheApp.appContext, contentLayout, "iran_sans");
		// When a root is passed, inflate attaches the reload layout to holderLayout and returns
		// holderLayout itself. As a result, reloadView.findViewById searches the whole holder.
		reloadView = (ViewGroup) BazartcheApp.inflater.inflate(R.layout.reload, holderLayout);
		// The content stays hidden until showBooth or showProducts makes it visible.
		contentLayout.setVisibility(View.GONE);
		Bundle bundle = getIntent().getExtras();
		if ((bundle != null) && (bundle.containsKey("BOOTH_ID"))) {
			boothId = bundle.getString("BOOTH_ID");

			ClipboardManager clipboard = (ClipboardManager) BazartcheApp.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(boothId);
		}
		// Starts from an empty list, since parseResponse only ever appends.
		products.clear();
		// Must run before the font call below and before showBooth, because it creates
		// productsText and the other header views they use.
		setupHeader();
		BazartcheApp.applyFont(BazartcheApp.appContext, productsText, "biran_sans");
		if (NetworkUtils.isConnected() == true) {
			requestMode = "1";
			new BoothDetailsTask(this).execute(new Void[0]);
		} else {
			contentLayout.setVisibility(View.GONE);
			showNoInternet();
		}
		// The contact-info button and the top button share one listener.
		BoothDetailsClickListener onClickListener = new BoothDetailsClickListener(this);
		btnContactInfo.setOnClickListener(onClickListener);
		topButton.setOnClickListener(onClickListener);
		productList.setOnScrollListener(new BoothDetailsScrollListener(this));
		swipeRefresh.setColorSchemeResources(R.color.color_loading_red, R.color.color_loading_blue, R.color.color_loading_orange, R.color.color_loading_green);
		swipeRefresh.setOnRefreshListener(new BoothDetailsRefreshListener(this));
	}
}
