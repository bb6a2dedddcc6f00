/*
 * Shows a favorited product stored on the device, chosen by the "PRODUCT_ID" intent extra.
 * loadProduct reads it from the local database and bindProduct fills the views, hides nothing and
 * sets the favorite icon from the database. Three dialogs hang off this screen: contact details, a
 * report form and unfavorite confirmation. Each gets one shared click listener that holds this
 * activity and the dialog. The report form resets the reportReason and four checkbox flags that
 * sendReport and the report listener share. sendReport posts the product id and reason to the
 * product API, and onReportResponse shows a toast only while requestType is "2"; onCreate sets
 * requestType to "1".
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.valritec.app.bazartche.controllers.CustomScrollView;
import ir.valritec.app.bazartche.items.Product;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import ir.valritec.app.bazartche.libraries.ApiRequest;

public class ActivityFavoriteProductDetails extends ActivityEnhanced {

	private RelativeLayout holderLayout;
	private ViewGroup contentLayout;
	private CustomScrollView scrollView;
	private RelativeLayout headerLayout;
	RelativeLayout headerLoadingLayout;
	ImageView headerImage;
	private TextView titleView;
	private TextView priceView;
	private TextView aboutView;
	private TextView moreView;
	RelativeLayout contactInfoLayout;
	private Button contactInfoButton;
	private Button favoriteButton;
	ImageView favoriteImage;
	private Button reportButton;
	private TextView reportView;
	private Button moreProductsButton;
	LinearLayout loadingLayout;
	private AnimationDrawable loadingAnimation;
	private ImageView loadingImage;
	private ViewGroup reloadContainer;
	private RelativeLayout reloadLayout;
	private Animation reloadInAnimation;
	private Animation reloadOutAnimation;
	/**
	 * Stays null when the intent has no extras or no "PRODUCT_ID" key, and loadProduct then looks
	 * up null.
	 */
	private String productId;

	/**
	 * onCreate sets this to "1"; onReportResponse handles a reply only when it is "2".
	 */
	String requestType = "";
	/**
	 * Starts as an empty Product and is replaced by the database row in loadProduct. sendReport
	 * and the contact dialog read it, so they see the empty one until loadProduct has run.
	 */
	Product product = new Product();
	/**
	 * Set only by bindProduct, from the database, so it reflects what was saved at the time of the
	 * last bind.
	 */
	boolean favorited = false;
	/**
	 * showReportDialog sets this to "1" each time the dialog opens; sendReport sends it as the
	 * "report" parameter.
	 */
	String reportReason;
	int scrollOffset = 0;

	/**
	 * These initial values match the state showReportDialog resets to: only the picture reason
	 * checked.
	 */
	boolean reportPicChecked = true;
	boolean reportAboutChecked = false;
	boolean reportCategoryChecked = false;
	boolean reportContactChecked = false;

	/**
	 * Reveals the content and fills the views. A field that is an empty string leaves the view's
	 * layout text in place; for example, a price of "" keeps whatever txtPrice shows in the
	 * layout.
	 */
	private void bindProduct(Product product) {
		contentLayout.setVisibility(View.VISIBLE);
		// The favorite state comes from the database, not from the product object, so
		// the icon and the favorited flag follow what is saved.
		if (BazartcheApp.database.isFavoriteProduct(product.getId())) {
			favoriteImage.setImageResource(R.drawable.ic_favorite);
			favorited = true;
		}
		else {
			favoriteImage.setImageResource(R.drawable.ic_unfavorite);
			favorited = false;
		}
		if (!product.getTitle().equals(""))
			titleView.setText(product.getTitle());
		if (!product.getPrice().equals(""))
			priceView.setText(product.getPrice());
		if (!product.getAbout().equals(""))
			aboutView.setText(product.getAbout());

		// The image URL is the fixed products path followed by the thumb value. An empty thumb
		// skips the image load, so headerImage keeps its layout image.
		if (!product.getThumb().equals("")) ImageLoader.getInstance().displayImage("http://api.shop.example/images/products/" + product.getThumb(), headerImage,
				BazartcheApp.imageOptions, new ProductImageLoadingListener(this), new ProductImageProgressListener(this));
	}

	/**
	 * Any pair other than success "1" with error "0" counts as a failure. For example, success "0"
	 * with error "3" logs "report error code : 3" and shows the short error toast. A reply that is
	 * not JSON, or lacks either key, only prints the stack trace and shows no toast.
	 */
	void onReportResponse(String results) {
		String success, error;
		try {
			JSONObject jsonResult = new JSONObject(results);
			// A report reply is only handled while requestType is "2". onCreate sets requestType to "1", so it
			// must be switched before the reply arrives or the reply is silently ignored.
			if (requestType.equals("2")) {
				if (jsonResult.getString("success") != null && jsonResult.getString("error") != null) {
					success = jsonResult.getString("success");
					error = jsonResult.getString("error");
					if (success.equals("1") && error.equals("0")) {
						Toast.makeText(BazartcheApp.appContext,
								R.string.activity_product_details_dialog_delete_reason_success_report,
								Toast.LENGTH_LONG).show();
					}
					else {
						Log.i("Log Tag", "report error code : " + error);
						Toast
								.makeText(BazartcheApp.appContext,
										R.string.activity_product_details_dialog_delete_reason_error_in_report, Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the reload views that onCreate inflated into holderLayout, pins the panel to the
	 * bottom, slides it in and attaches a new FavoriteDetailsReloadListener each call.
	 */
	final void showReload(String message) {
		reloadLayout = (RelativeLayout) reloadContainer.findViewById(R.id.layReload);
		Button btnReload = (Button) reloadContainer.findViewById(R.id.btnReload);
		TextView txtReloadMessage = (TextView) reloadContainer.findViewById(R.id.txtReloadMessage);
		BazartcheApp.applyFont(BazartcheApp.appContext, reloadLayout, "iran_sans");
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) reloadLayout.getLayoutParams();
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.showReloadLayout();
		// != compares references, so only the literal "" keeps the layout's message text; any
		// other string object replaces it.
		if (message != "") {
			txtReloadMessage.setText(message);
		}
		FavoriteDetailsReloadListener reloadListener = new FavoriteDetailsReloadListener(this);
		btnReload.setOnClickListener(reloadListener);
	}

	/**
	 * Builds the contact dialog on BazartcheApp.currentActivity with the dialog theme, and sets
	 * the window animation before the content. The phone, SMS and email rows are filled after
	 * show(), then one listener is shared by the four buttons and a key listener is added.
	 */
	final void showContactInfoDialog() {
		Dialog dialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.windowAnimations = R.style.AtfaAnimDialogTheme;
		dialog.setContentView(R.layout.dialog_product_contact_info);

		ViewGroup holder = (ViewGroup) dialog.findViewById(R.id.layHolder);
		RelativeLayout emailHolder = (RelativeLayout) dialog.findViewById(R.id.layEmail);
		Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
		TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		Button btnPhone = (Button) dialog.findViewById(R.id.btnPhone);
		Button btnSms = (Button) dialog.findViewById(R.id.btnSms);
		Button btnEmail = (Button) dialog.findViewById(R.id.btnEmail);
		TextView txtPhone = (TextView) dialog.findViewById(R.id.txtPhone);
		TextView txtSms = (TextView) dialog.findViewById(R.id.txtSms);
		TextView txtEmail = (TextView) dialog.findViewById(R.id.txtEmail);

		BazartcheApp.applyFont(BazartcheApp.appContext, holder, "iran_sans");
		// Set after the holder-wide font, so this is the last font applied to the title.
		BazartcheApp.applyFont(BazartcheApp.appContext, txtTitle, "biran_sans");

		Animation contactLayoutAnim = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_left);
		// Gives the contact info block on the page an exit animation as the dialog opens.
		contactInfoLayout.setAnimation(contactLayoutAnim);

		dialog.show();

		txtPhone.setText(product.getMobile());
		txtSms.setText(product.getMobile());
		// The email row is hidden when getEmail is empty. The phone and SMS rows both show
		// getMobile.
		if (product.getEmail().equals(""))
			emailHolder.setVisibility(View.GONE);
		else {
			emailHolder.setVisibility(View.VISIBLE);
			txtEmail.setText(product.getEmail());
		}

		FavoriteDetailsContactClickListener contactClickListener = new FavoriteDetailsContactClickListener(this, dialog);
		btnClose.setOnClickListener(contactClickListener);
		btnPhone.setOnClickListener(contactClickListener);
		btnSms.setOnClickListener(contactClickListener);
		btnEmail.setOnClickListener(contactClickListener);
		dialog.setOnKeyListener(new FavoriteDetailsKeyListener(this, dialog));
	}

	/**
	 * Opens the report form and puts it back to its starting choice every time. reportReason
	 * becomes "1" with only the picture box checked, so a choice from an earlier opening does not
	 * carry over. The four checkbox images and the dialog go to one listener, which all six
	 * buttons share.
	 */
	final void showReportDialog() {
		Dialog dialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.windowAnimations = R.style.AtfaAnimDialogTheme;
		dialog.setContentView(R.layout.dialog_report_product);

		ViewGroup holder = (ViewGroup) dialog.findViewById(R.id.layHolder);
		Button btnReportPic = (Button) dialog.findViewById(R.id.btnReportPic);
		Button btnReportAbout = (Button) dialog.findViewById(R.id.btnReportAbout);
		Button btnReportCategory = (Button) dialog.findViewById(R.id.btnReportCategory);
		Button btnReportContact = (Button) dialog.findViewById(R.id.btnReportContact);
		Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
		TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		Button btnSend = (Button) dialog.findViewById(R.id.btnSend);
		ImageView imgReportPic = (ImageView) dialog.findViewById(R.id.imgReportPic);
		ImageView imgReportAbout = (ImageView) dialog.findViewById(R.id.imgReportAbout);
		ImageView imgReportCategory = (ImageView) dialog.findViewById(R.id.imgReportCategory);
		ImageView imgReportContact = (ImageView) dialog.findViewById(R.id.imgReportContact);

		BazartcheApp.applyFont(BazartcheApp.appContext, holder, "iran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, txtTitle, "biran_sans");

		dialog.show();

		reportReason = "1";
		reportPicChecked = true;
		reportAboutChecked = false;
		reportCategoryChecked = false;
		reportContactChecked = false;
		imgReportPic.setImageResource(R.drawable.checkbox_on);
		imgReportAbout.setImageResource(R.drawable.checkbox_off);
		imgReportCategory.setImageResource(R.drawable.checkbox_off);
		imgReportContact.setImageResource(R.drawable.checkbox_off);

		FavoriteDetailsReportClickListener reportClickListener = new FavoriteDetailsReportClickListener(this, imgReportPic,
				imgReportAbout, imgReportCategory, imgReportContact, dialog);
		btnReportPic.setOnClickListener(reportClickListener);
		btnReportAbout.setOnClickListener(reportClickListener);
		btnReportCategory.setOnClickListener(reportClickListener);
		btnReportContact.setOnClickListener(reportClickListener);
		btnClose.setOnClickListener(reportClickListener);
		btnSend.setOnClickListener(reportClickListener);
	}

	/**
	 * Opens the unfavorite confirmation; one listener holding this activity and the dialog serves
	 * both the delete and close buttons.
	 */
	final void showUnfavoriteDialog() {
		Dialog dialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.windowAnimations = R.style.AtfaAnimDialogTheme;
		dialog.setContentView(R.layout.dialog_unfavorite);

		ViewGroup holder = (ViewGroup) dialog.findViewById(R.id.layHolder);
		Button btnDelete = (Button) dialog.findViewById(R.id.btnDelete);
		Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
		TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);

		BazartcheApp.applyFont(BazartcheApp.appContext, holder, "iran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, txtTitle, "biran_sans");

		dialog.show();

		UnfavoriteDialogClickListener unfavoriteClickListener = new UnfavoriteDialogClickListener(this, dialog);
		btnDelete.setOnClickListener(unfavoriteClickListener);
		btnClose.setOnClickListener(unfavoriteClickListener);
	}

	private void showReloadLayout() {
		reloadInAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_entry_from_bot);
		reloadLayout.setVisibility(View.VISIBLE);
		reloadLayout.setAnimation(reloadInAnimation);
	}

	final void hideReloadLayout() {
		reloadOutAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_exit_from_bot);
		reloadLayout.setAnimation(reloadOutAnimation);
		reloadLayout.setVisibility(View.GONE);
	}

	/**
	 * loadingImage's drawable must be an AnimationDrawable, or the cast throws ClassCastException.
	 */
	public void startLoadingAnimation() {
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.start();
	}

	/**
	 * Reads the product from the local favorites table rather than the network, then binds it.
	 */
	public void loadProduct() {
		product = BazartcheApp.database.findFavoriteProductById(productId);
		bindProduct(product);
	}

	/**
	 * Reports the current product with the current reportReason. The reply is acted on only if
	 * requestType is "2" by the time onReportResponse runs, since onCreate leaves it at "1".
	 */
	public void sendReport() {
		ApiRequest request = new ApiRequest();
		FavoriteDetailsLoadCallback callback = new FavoriteDetailsLoadCallback(this);
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("product_id", product.getId()));
		params.add(new BasicNameValuePair("report", reportReason));
		request.setUrl("http://api.shop.example/ProductApi.php").setAction("reportProduct").setParams(params)
				.setListener(callback).setConnectTimeout(3000).setReadTimeout(5000).send();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite_product_details);
		holderLayout = (RelativeLayout) findViewById(R.id.layHolder);
		contentLayout = (ViewGroup) findViewById(R.id.layContent);
		scrollView = (CustomScrollView) findViewById(R.id.scrollView);
		headerLayout = (RelativeLayout) findViewById(R.id.layHeader);
		headerLoadingLayout = (RelativeLayout) findViewById(R.id.layHeaderLoading);
		headerImage = (ImageView) findViewById(R.id.imgHeader);
		titleView = (TextView) findViewById(R.id.txtTitle);
		priceView = (TextView) findViewById(R.id.txtPrice);
		aboutView = (TextView) findViewById(R.id.txtAbout);
		moreView = (TextView) findViewById(R.id.txtMore);
		reportButton = (Button) findViewById(R.id.btnReport);
		reportView = (TextView) findViewById(R.id.txtReport);
		moreProductsButton = (Button) findViewById(R.id.btnMoreProducts);
		contactInfoLayout = (RelativeLayout) findViewById(R.id.layContactInfo);
		contactInfoButton = (Button) findViewById(R.id.btnContactInfo);
		favoriteButton = (Button) findViewById(R.id.btnFavorite);
		favoriteImage = (ImageView) findViewById(R.id.imgFavorite);
		loadingLayout = (LinearLayout) findViewById(R.id.layLoading);
		loadingImage = (ImageView) findViewById(R.id.imgLoading);
		BazartcheApp.applyFont(BazartcheApp.appContext, contentLayout, "iran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, reportView, "biran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, moreView, "biran_sans");
		// The header is made as tall as BazartcheApp.screenHeight, so the image fills one screen
		// before the details.
		headerLayout.getLayoutParams().height = BazartcheApp.screenHeight;
		reloadContainer = (ViewGroup) BazartcheApp.inflater.inflate(R.layout.reload, holderLayout);
		contentLayout.setVisibility(View.GONE);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("PRODUCT_ID")) {
				productId = extras.getString("PRODUCT_ID");
			}
		}
		requestType = "1";
		FavoriteDetailsTask loadTask = new FavoriteDetailsTask(this);
		loadTask.execute();

		FavoriteDetailsClickListener clickListener = new FavoriteDetailsClickListener(this);
		contactInfoButton.setOnClickListener(clickListener);
		favoriteButton.setOnClickListener(clickListener);
		reportButton.setOnClickListener(clickListener);
		moreProductsButton.setOnClickListener(clickListener);
		scrollView.setScrollViewListener(new ProductDetailsScrollListener(this));
	}
}
