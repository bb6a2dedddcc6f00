/*
 * Offers four account-charge packages bought through in-app billing, and credits each purchase on
 * the server before consuming it. onCreate sizes the four package tiles and their buttons as
 * squares, registers this screen as BazartcheApp.currentActivity and shows a loading dialog. It
 * then finishes the screen if a required package is missing, sets up the shared billing helper
 * with a PayInventoryListener and routes all four pay buttons to one PayButtonClickListener.
 * chargeWithPayment reports the SKU of paymentMethod to the server. When the reply arrives with
 * step "1", handleResponse saves the new count and asks the billing helper to consume the
 * purchase, reporting to paymentCallback. onDestroy disposes the helper.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.valritec.app.bazartche.billing.PaymentCallback;
import ir.valritec.app.bazartche.billing.PaymentMethod;
import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.EditTextHelper;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityChargeAccountPay extends ActivityEnhanced {
	private ViewGroup reloadView;
	private RelativeLayout reloadLayout;
	
	private RelativeLayout holderLayout;
	
	RelativeLayout pkg1HolderLayout;
	RelativeLayout pkg2HolderLayout;
	RelativeLayout pkg3HolderLayout;
	RelativeLayout pkg4HolderLayout;
	
	private LinearLayout pkg1Layout;
	private LinearLayout pkg2Layout;
	private LinearLayout pkg3Layout;
	private LinearLayout pkg4Layout;
	
	private Button pkg1PayButton;
	private Button pkg2PayButton;
	private Button pkg3PayButton;
	private Button pkg4PayButton;
	
	TextView pkg1TitleView;
	TextView pkg2TitleView;
	TextView pkg3TitleView;
	TextView pkg4TitleView;
	
	TextView pkg1DescView;
	TextView pkg2DescView;
	TextView pkg3DescView;
	TextView pkg4DescView;
	
	TextView pkg1PriceView;
	TextView pkg2PriceView;
	TextView pkg3PriceView;
	TextView pricePkg4View;
	
	/**
	 * Passed to the billing helper's consume call in handleResponse. onCreate sets it to a
	 * PayPurchaseFinishListener.
	 */
	PaymentCallback paymentCallback;
	/**
	 * The package being paid for. chargeWithPayment reads its SKU and handleResponse consumes it,
	 * so it must be set before either runs.
	 */
	PaymentMethod paymentMethod;
	
	private Animation reloadEntryAnimation;
	private Animation reloadExitAnimation;
	
	/**
	 * handleResponse acts only when this is "1" and ignores replies for any other value.
	 */
	String step = "";
	String pendingValue1 = "";
	String pendingValue2 = "";
	String pendingValue3 = "";
	String pendingValue4 = "";
	/**
	 * Holds account_count from the last successful charge reply, set just before consumption
	 * starts.
	 */
	String accountCount = "";
	
	boolean paymentInProgress = false;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_account_pay);
		
		this.holderLayout = (RelativeLayout) findViewById(R.id.layHolder);
		this.pkg1HolderLayout = (RelativeLayout) findViewById(R.id.layHolderPkg1);
		this.pkg2HolderLayout = (RelativeLayout) findViewById(R.id.layHolderPkg2);
		this.pkg3HolderLayout = (RelativeLayout) findViewById(R.id.layHolderPkg3);
		this.pkg4HolderLayout = (RelativeLayout) findViewById(R.id.layHolderPkg4);
		
		this.pkg1Layout = (LinearLayout) findViewById(R.id.layPkg1);
		this.pkg2Layout = (LinearLayout) findViewById(R.id.layPkg2);
		this.pkg3Layout = (LinearLayout) findViewById(R.id.layPkg3);
		this.pkg4Layout = (LinearLayout) findViewById(R.id.layPkg4);
		
		this.pkg1PayButton = (Button) findViewById(R.id.btnPayPkg1);
		this.pkg2PayButton = (Button) findViewById(R.id.btnPayPkg2);
		this.pkg3PayButton = (Button) findViewById(R.id.btnPayPkg3);
		this.pkg4PayButton = (Button) findViewById(R.id.btnPayPkg4);
		
		this.pkg1TitleView = (TextView) findViewById(R.id.txtTitlePkg1);
		this.pkg2TitleView = (TextView) findViewById(R.id.txtTitlePkg2);
		this.pkg3TitleView = (TextView) findViewById(R.id.txtTitlePkg3);
		this.pkg4TitleView = (TextView) findViewById(R.id.txtTitlePkg4);
		
		this.pkg1DescView = (TextView) findViewById(R.id.txtDescPkg1);
		this.pkg2DescView = (TextView) findViewById(R.id.txtDescPkg2);
		this.pkg3DescView = (TextView) findViewById(R.id.txtDescPkg3);
		this.pkg4DescView = (TextView) findViewById(R.id.txtDescPkg4);
		
		this.pkg1PriceView = (TextView) findViewById(R.id.txtPricePkg1);
		this.pkg2PriceView = (TextView) findViewById(R.id.txtPricePkg2);
		this.pkg3PriceView = (TextView) findViewById(R.id.txtPricePkg3);
		this.pricePkg4View = (TextView) findViewById(R.id.txtPricePkg4);
		
		BazartcheApp.applyFont(BazartcheApp.appContext, this.holderLayout, "iran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, this.pkg1TitleView, "biran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, this.pkg2TitleView, "biran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, this.pkg3TitleView, "biran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, this.pkg4TitleView, "biran_sans");
		
		this.reloadView = (ViewGroup) BazartcheApp.inflater.inflate(R.layout.reload, this.holderLayout);
		
		// Each tile and its pay button become a square with a side of (screenWidth - 30) / 2,
		// using integer division. A screenWidth of 720 gives 345, and 721 also gives 345.
		this.pkg1Layout.getLayoutParams().height = (BazartcheApp.screenWidth-30)/2;
		this.pkg1Layout.getLayoutParams().width = (BazartcheApp.screenWidth-30)/2;

		this.pkg2Layout.getLayoutParams().height = (BazartcheApp.screenWidth-30)/2;
		this.pkg2Layout.getLayoutParams().width = (BazartcheApp.screenWidth-30)/2;

		this.pkg3Layout.getLayoutParams().height = (BazartcheApp.screenWidth-30)/2;
		this.pkg3Layout.getLayoutParams().width = (BazartcheApp.screenWidth-30)/2;

		this.pkg4Layout.getLayoutParams().height = (BazartcheApp.screenWidth-30)/2;
		this.pkg4Layout.getLayoutParams().width = (BazartcheApp.screenWidth-30)/2;
		
		this.pkg1PayButton.getLayoutParams().height = (BazartcheApp.screenWidth-30)/2;
		this.pkg1PayButton.getLayoutParams().width = (BazartcheApp.screenWidth-30)/2;

		this.pkg2PayButton.getLayoutParams().height = (BazartcheApp.screenWidth-30)/2;
		this.pkg2PayButton.getLayoutParams().width = (BazartcheApp.screenWidth-30)/2;

		this.pkg3PayButton.getLayoutParams().height = (BazartcheApp.screenWidth-30)/2;
		this.pkg3PayButton.getLayoutParams().width = (BazartcheApp.screenWidth-30)/2;

		this.pkg4PayButton.getLayoutParams().height = (BazartcheApp.screenWidth-30)/2;
		this.pkg4PayButton.getLayoutParams().width = (BazartcheApp.screenWidth-30)/2;
		
		// Global pointer to this screen, used just below to finish it when the package check
		// fails.
		BazartcheApp.currentActivity = this;
		
		Dialogs.showLoadingDialog(false, false, BazartcheApp.appContext.getString(R.string.dialog_loading_hint_download), R.drawable.ic_loading_download);

        // If this package is not installed, a long toast is shown and the screen is finished
        // through BazartcheApp.currentActivity.
        if(!EditTextHelper.isPackageInstalled("com.farsitel.bazaar"))
        {
        	Toast.makeText(BazartcheApp.appContext, R.string.payment_bazar_is_not_installed, Toast.LENGTH_LONG).show();
        	BazartcheApp.currentActivity.finish();
        }
        
        // Creates the shared BazartcheApp.billingHelper that onActivityResult, handleResponse and
        // onDestroy rely on.
        BazartcheApp.setupBilling(true, new PayInventoryListener(this));
        this.paymentCallback = new PayPurchaseFinishListener(this);
        
        PayPurchaseListener payPurchaseListener = new PayPurchaseListener(this);
		// One listener, built with the purchase listener, serves all four pay buttons.
		PayButtonClickListener payButtonClickListener = new PayButtonClickListener(this, payPurchaseListener);
			
		this.pkg1PayButton.setOnClickListener(payButtonClickListener);
		this.pkg2PayButton.setOnClickListener(payButtonClickListener);
		this.pkg3PayButton.setOnClickListener(payButtonClickListener);
		this.pkg4PayButton.setOnClickListener(payButtonClickListener);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);

	    // Lets the billing helper claim the result first and only logs it when the helper has
	    // handled it. This needs billingHelper set up in onCreate; within this class it is cleared
	    // only in onDestroy.
	    if (!BazartcheApp.billingHelper.handleActivityResult(requestCode, resultCode, data))
	            super.onActivityResult(requestCode, resultCode, data);
	    else
	        Log.i("Log Tag", "onActivityResult handled by IABUtil.");
	}
	
	/**
	 * Reads the server reply to a payment charge while step is "1". Consumption starts only after
	 * success "1" and error "0", so a failed credit leaves the purchase unconsumed and shows the
	 * update-account toast. A missing key makes getString throw, which ends in the catch with the
	 * I/O toast.
	 */
	void handleResponse(String response) {
		try {

			JSONObject json = new JSONObject(response);

			if (this.step.equals("1")) {
				if (json.getString("success") != null
						&& json.getString("error") != null) {

					String success = json.getString("success");
					String error = json.getString("error");

					if (success.equals("1") && error.equals("0")) {
						this.accountCount = json.getString("account_count");
						
						// Consumes the purchase only after the server has recorded the charge,
						// with the outcome going to paymentCallback.
						BazartcheApp.billingHelper.consume(this.paymentMethod,  this.paymentCallback);
					} else {
						// Other errors
						Log.i("Log Tag", "account error code : " + error);

						Toast toast = Toast.makeText(BazartcheApp.appContext,
								R.string.payment_error_update_account,
								Toast.LENGTH_SHORT);
						toast.show();
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();

			Toast toast = Toast.makeText(BazartcheApp.appContext,
					R.string.module_webservice_error_io, Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	private void showReloadLayout() {
			// A new entry animation is loaded on every call and attached as the bar becomes
			// visible.
			this.reloadEntryAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_entry_from_bot);
			this.reloadLayout.setVisibility(View.VISIBLE);
			this.reloadLayout.setAnimation(reloadEntryAnimation);
	}
	
	/**
	 * Looks up the reload views inside reloadView, applies the font, pins the bar to the bottom,
	 * shows it and wires the reload button to PayReloadListener. It assigns reloadLayout, so it
	 * must run before hideReloadLayout.
	 */
	void showReloadMessage(String message) {
		// Setup reload view
		this.reloadLayout = (RelativeLayout) this.reloadView.findViewById(R.id.layReload);
		Button btnReload = (Button) this.reloadView.findViewById(R.id.btnReload);
		TextView txtReloadMessage = (TextView) this.reloadView.findViewById(R.id.txtReloadMessage);

		BazartcheApp.applyFont(BazartcheApp.appContext, this.reloadLayout, "iran_sans");

		// Set reloadLayout's gravity to bottom of the screen
		RelativeLayout.LayoutParams reloadParams = (RelativeLayout.LayoutParams) this.reloadLayout.getLayoutParams();
		reloadParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		showReloadLayout();

		// The text is replaced only when this check passes. Otherwise the layout keeps its
		// existing text.
		if (message != "") {
			txtReloadMessage.setText(message);
		}

		btnReload.setOnClickListener(new PayReloadListener(this));
	}
	
	/**
	 * Uses reloadLayout from showReloadMessage. Before that has run, the field is still null.
	 */
	void hideReloadLayout() {
			this.reloadExitAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_exit_from_bot);
			this.reloadLayout.setAnimation(this.reloadExitAnimation);
			this.reloadLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Uses a login guard first. It then posts the user id and the SKU of paymentMethod as pay_type
	 * to the chargeWithPayment action, with PayRequestCallback taking the reply; paymentMethod
	 * must not be null here.
	 */
	public void chargeWithPayment() {
		if (!BazartcheApp.database.hasUser()) {
			Toast toast = Toast.makeText(BazartcheApp.appContext, R.string.activity_product_add_error_login, Toast.LENGTH_SHORT);
			toast.show();
		} else {
			ApiRequest req = new ApiRequest();
			PayRequestCallback callback = new PayRequestCallback(this);
			
			// Create parameters
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("user_id", BazartcheApp.currentUser.getId()));
			params.add(new BasicNameValuePair("pay_type", this.paymentMethod.getSku()));
			
			req.setUrl("http://mobapi.shop.example/UserApi.php")
			.setAction("chargeWithPayment")
			.setParams(params)
			.setListener(callback)
			.setConnectTimeout(3000)
			.setReadTimeout(5000)
			.send();
		}
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    
		// Disposes the shared helper and clears the reference so a later setupBilling starts from
		// null. Unlike the charge-account screen, billingKey is left unchanged.
		if (BazartcheApp.billingHelper != null) {
			BazartcheApp.billingHelper.dispose();
			BazartcheApp.billingHelper = null;
		}
    }
}
