/*
 * Shows the user's account count and lets them redeem a discount code to charge the account,
 * driving a chain of server replies through the string field step. onCreate sets step to "2" and
 * starts a ChargeAccountRequestTask. Every JSON reply goes to handleResponse: in step "2" it shows
 * the count, then switches to "3" and starts the task again, and in step "3" it stores a payment
 * key in BazartcheApp.billingKey. Step "1" handles the reply to a discount code. A result returned
 * from another screen can also update the count, and destroying the screen disposes the shared
 * billing helper and clears the key.
 */
package ir.valritec.app.bazartche;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.EditTextHelper;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityChargeAccount extends ActivityEnhanced {
	private ViewGroup reloadView;
	private RelativeLayout reloadLayout;
	private RelativeLayout holderLayout;
	LinearLayout discountCodeLayout;
	LinearLayout goLayout;
	LinearLayout installBazaarLayout;
	EditText discountCodeEdit;
	/**
	 * Static, so it holds the count view assigned by the most recent onCreate of any instance
	 * rather than one per instance.
	 */
	public static TextView accountCountView;
	private Animation reloadEntryAnimation;
	private Animation reloadExitAnimation;
	/**
	 * Selects how handleResponse reads a reply: "1" for a discount-code charge, "2" for the
	 * account count, "3" for the payment key. Any other value, including the initial empty string,
	 * makes it ignore the reply.
	 */
	String step = "";
	/**
	 * While true, the back button closes the discount-code form instead of leaving the screen.
	 */
	boolean discountCodeShown = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_account);

		this.holderLayout = (RelativeLayout) findViewById(R.id.layHolder);
		this.goLayout = (LinearLayout) findViewById(R.id.layGo);
		this.discountCodeLayout = (LinearLayout) findViewById(R.id.layDiscountCode);
		this.installBazaarLayout = (LinearLayout) findViewById(R.id.layInstallBazaar);
		this.discountCodeEdit = (EditText) findViewById(R.id.edtDiscountCode);
		this.accountCountView = (TextView) findViewById(R.id.txtCount);

		Button btnGoDiscountCode = (Button) findViewById(R.id.btnGoDiscountCode);
		Button btnGoPay = (Button) findViewById(R.id.btnGoPay);
		Button btnSend = (Button) findViewById(R.id.btnSend);
		Button btnCancel = (Button) findViewById(R.id.btnCancel);
		Button btnInstallBazaar = (Button) findViewById(R.id.btnInstallBazaar);

		BazartcheApp.applyFont(BazartcheApp.appContext, this.holderLayout,
				"iran_sans");
		// inflate with a non-null root attaches the reload layout to holderLayout and returns that
		// holder, so showReloadMessage finds the reload views inside it.
		this.reloadView = (ViewGroup) BazartcheApp.inflater.inflate(
				R.layout.reload, this.holderLayout);

		// Set before the task starts so the first reply is read as the account count, which then
		// chains to the payment-key request in handleResponse.
		step = "2";
		new ChargeAccountRequestTask(this).execute();

		ChargeAccountClickListener chargeAccountClickListener = new ChargeAccountClickListener(
				this);
		btnGoDiscountCode.setOnClickListener(chargeAccountClickListener);
		btnGoPay.setOnClickListener(chargeAccountClickListener);
		btnInstallBazaar.setOnClickListener(chargeAccountClickListener);
		btnCancel.setOnClickListener(chargeAccountClickListener);
		btnSend.setOnClickListener(chargeAccountClickListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == Activity.RESULT_OK) {
			// Only an OK result with request code 16 whose extras carry ACCOUNT_COUNT updates the
			// screen. Any other code, a cancelled result, a null intent or missing extras is
			// ignored.
			if (requestCode == 16) {
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						if (extras.containsKey("ACCOUNT_COUNT")) {

							String accountCount = extras
									.getString("ACCOUNT_COUNT");

							accountCountView.setText(accountCount);

							Animation zoomOutAnimation = AnimationUtils
									.loadAnimation(BazartcheApp.appContext,
											R.anim.zoom_out);
							accountCountView.setAnimation(zoomOutAnimation);

							// The message is the pre string, the count and the post string joined
							// by single spaces, so a count of "5" gives "<pre> 5 <post>".
							Toast toast = Toast
									.makeText(
											BazartcheApp.appContext,
											BazartcheApp.appContext
													.getString(R.string.activity_charge_account_success_pre)
													+ " "
													+ accountCount
													+ " "
													+ BazartcheApp.appContext
															.getString(R.string.activity_charge_account_success_post),
											Toast.LENGTH_LONG);
							toast.show();
						}
					}
				}
			}

		}

	}

	/**
	 * getString throws JSONException rather than returning null for a missing key, so a reply
	 * without success, error or account_count always ends in the catch below and shows the I/O
	 * error toast. A reply that parses but whose step is not 1, 2 or 3 changes nothing.
	 */
	void handleResponse(String response) {
		try {

			JSONObject json = new JSONObject(response);

			if (step.equals("1")) {
				if (json.getString("success") != null
						&& json.getString("error") != null) {

					// Dismissed before the outcome is checked, so the dialog closes on a redeemed
					// code and on a server error alike.
					Dialogs.dismissLoadingDialog();

					String success = json.getString("success");
					String error = json.getString("error");

					// Success needs both success "1" and error "0". Error "1" means a wrong code,
					// and every other pair gets the generic error toast.
					if (success.equals("1") && error.equals("0")) {
						String accountCount = json.getString("account_count");
						accountCountView.setText(accountCount);
						Animation zoomOutAnimation = AnimationUtils
								.loadAnimation(BazartcheApp.appContext,
										R.anim.zoom_out);
						accountCountView.setAnimation(zoomOutAnimation);

						Toast toast = Toast
								.makeText(
										BazartcheApp.appContext,
										BazartcheApp.appContext
												.getString(R.string.activity_charge_account_success_pre)
												+ " "
												+ accountCount
												+ " "
												+ BazartcheApp.appContext
														.getString(R.string.activity_charge_account_success_post),
										Toast.LENGTH_LONG);
						toast.show();
						// Clearing the code and swapping goLayout back in returns the screen to
						// its starting layout after a redeemed code.
						discountCodeEdit.setText("");
						goLayout.setVisibility(LinearLayout.VISIBLE);
						discountCodeLayout.setVisibility(LinearLayout.GONE);
					} else if (error.equals("1")) {
						// Incorrect account code
						Log.i("Log Tag", "account error code : " + error);

						Toast toast = Toast
								.makeText(
										BazartcheApp.appContext,
										R.string.activity_charge_account_error_wrong_code,
										Toast.LENGTH_SHORT);
						toast.show();
					} else {
						// Other errors
						Log.i("Log Tag", "account error code : " + error);

						Toast toast = Toast.makeText(BazartcheApp.appContext,
								R.string.activity_charge_account_error_code,
								Toast.LENGTH_SHORT);
						toast.show();
					}
				}
			} else if (step.equals("2")) {
				if (json.getString("success") != null
						&& json.getString("error") != null) {

					String success = json.getString("success");
					String error = json.getString("error");

					// A failed count fetch is only logged here, with no toast, and the chain still
					// moves on to step 3 below.
					if (success.equals("1") && error.equals("0")) {
						String accountCount = json.getString("account_count");
						accountCountView.setText(accountCount);
					} else {
						// Other errors
						Log.i("Log Tag", "account error code : " + error);
					}
				}
				
				// Reached after any count reply that parsed, successful or not, so the payment-key
				// request follows the count request in both cases.
				step = "3";
				new ChargeAccountRequestTask(this).execute();
			} else if (step.equals("3")) {
				if (json.getString("success") != null
						&& json.getString("error") != null) {

					String success = json.getString("success");
					String error = json.getString("error");

					if (success.equals("1") && error.equals("0")) {
						// Kept in shared app state. onDestroy resets it to an empty string.
						BazartcheApp.billingKey = json
								.getString("paymentKey");
					} else {
						// Other errors
						Log.i("Log Tag", "payment error code : " + error);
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

	/**
	 * Looks up the reload views inside reloadView on every call, applies the font, pins the bar to
	 * the bottom, shows it with the entry animation and wires the reload button to
	 * ChargeAccountReloadListener. It assigns reloadLayout, so it must run before
	 * hideReloadLayout. Calling it again only re-adds the same bottom rule.
	 */
	void showReloadMessage(String message) {
		// Setup reload view
		this.reloadLayout = (RelativeLayout) this.reloadView
				.findViewById(R.id.layReload);
		Button btnReload = (Button) this.reloadView
				.findViewById(R.id.btnReload);
		TextView txtReloadMessage = (TextView) this.reloadView
				.findViewById(R.id.txtReloadMessage);

		BazartcheApp.applyFont(BazartcheApp.appContext, this.reloadLayout,
				"iran_sans");

		// Set reloadLayout's gravity to bottom of the screen
		RelativeLayout.LayoutParams reloadParams = (RelativeLayout.LayoutParams) this.reloadLayout
				.getLayoutParams();
		reloadParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		showReloadLayout();

		// The text is replaced only when this check passes. Otherwise the text already in the
		// layout stays.
		if (message != "") {
			txtReloadMessage.setText(message);
		}

		btnReload.setOnClickListener(new ChargeAccountReloadListener(this));
	}

	void hideKeyboard() {
		EditTextHelper.hideKeyboard(this.discountCodeEdit);
	}

	private void showReloadLayout() {
		// A fresh entry animation is loaded on every call and attached as the bar becomes visible.
		this.reloadEntryAnimation = AnimationUtils.loadAnimation(
				BazartcheApp.appContext, R.anim.btn_reload_entry_from_bot);
		this.reloadLayout.setVisibility(View.VISIBLE);
		this.reloadLayout.setAnimation(this.reloadEntryAnimation);
	}

	/**
	 * Uses the reloadLayout assigned by showReloadMessage. It is null until that has run at least
	 * once.
	 */
	void hideReloadLayout() {
		this.reloadExitAnimation = AnimationUtils.loadAnimation(
				BazartcheApp.appContext, R.anim.btn_reload_exit_from_bot);
		this.reloadLayout.setAnimation(this.reloadExitAnimation);
		this.reloadLayout.setVisibility(View.GONE);
	}

	/**
	 * With no stored user, only a login toast appears and nothing is sent. Otherwise it posts the
	 * user id, the booth id and the typed code (possibly empty) to the chargeWithDiscountCode
	 * action, with connect and read timeouts of 3000 and 5000. ChargeAccountCallback receives the
	 * reply.
	 */
	public void sendDiscountCode() {
		if (!BazartcheApp.database.hasUser()) {
			Toast toast = Toast.makeText(BazartcheApp.appContext,
					R.string.activity_product_add_error_login,
					Toast.LENGTH_SHORT);
			toast.show();
		} else {
			ApiRequest req = new ApiRequest();
			ChargeAccountCallback callback = new ChargeAccountCallback(this);

			// Create parameters
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("user_id", BazartcheApp.currentUser
					.getId()));
			params.add(new BasicNameValuePair("booth_id",
					BazartcheApp.userBoothId));
			params.add(new BasicNameValuePair("discount_code", this.discountCodeEdit
					.getText().toString()));

			req.setUrl("http://mobapi.shop.example/UserApi.php")
					.setAction("chargeWithDiscountCode")
					.setParams(params).setListener(callback).setConnectTimeout(3000).setReadTimeout(5000)
					.send();
		}
	}

	/**
	 * Uses the same login guard. It then asks the getAccountCount action for the current user's
	 * count, and the reply goes to ChargeAccountRequestCallback.
	 */
	public void fetchAccountCount() {
		if (!BazartcheApp.database.hasUser()) {
			Toast toast = Toast.makeText(BazartcheApp.appContext,
					R.string.activity_product_add_error_login,
					Toast.LENGTH_SHORT);
			toast.show();
		} else {
			ApiRequest req = new ApiRequest();
			ChargeAccountRequestCallback callback = new ChargeAccountRequestCallback(
					this);

			// Create parameters
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("user_id", BazartcheApp.currentUser
					.getId()));

			req.setUrl("http://mobapi.shop.example/UserApi.php")
					.setAction("getAccountCount")
					.setParams(params).setListener(callback).setConnectTimeout(3000).setReadTimeout(5000)
					.send();
		}
	}
	
	/**
	 * Unlike the two methods above, it has no login check and sends an empty parameter list to the
	 * getPaymentKey action. ChargeAccountRetryCallback gets the reply.
	 */
	public void fetchPaymentKey() {
		ApiRequest req = new ApiRequest();
		ChargeAccountRetryCallback callback = new ChargeAccountRetryCallback(
				this);

		// Create parameters
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		req.setUrl("http://mobapi.shop.example/ConfigApi.php")
				.setAction("getPaymentKey")
				.setParams(params).setListener(callback).setConnectTimeout(3000).setReadTimeout(5000)
				.send();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The billing helper lives in BazartcheApp. Disposing it and setting it to null means a
		// later setupBilling call starts from null rather than reusing this one.
		if (BazartcheApp.billingHelper != null) {
			BazartcheApp.billingHelper.dispose();
			BazartcheApp.billingHelper = null;
		}

		// Resets the key fetched in step 3, so it does not outlive this screen.
		BazartcheApp.billingKey = "";
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open discount-code form by showing goLayout again. The screen is
		// left only when the form is already closed.
		if (this.discountCodeShown) {
			this.discountCodeShown = false;
			this.goLayout.setVisibility(LinearLayout.VISIBLE);
			this.discountCodeLayout.setVisibility(LinearLayout.GONE);
		} else {
			super.onBackPressed();
		}
	}
}
