/*
 * Runs a contact form that sends a title, a description, an optional email and mobile number, and
 * the device name to the server's addMessage action. On creation it shows the form, filled in by
 * resetForm, when a connection exists. Otherwise it hides the form and shows network options whose
 * buttons go to ContactUsNetworkClickListener. The send and device-name buttons share a
 * ContactUsClickListener. The reply reaches handleResponse through ContactUsUploadCallback and,
 * with step "1", leads to a success toast and a reset or an error toast. A reload bar can be shown
 * at the bottom of the screen.
 */
package ir.valritec.app.bazartche;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.DeviceUtils;
import ir.valritec.app.bazartche.libraries.EditTextHelper;
import ir.valritec.app.bazartche.libraries.NetworkUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityContactUs extends ActivityEnhanced {
	private ViewGroup reloadView;
	private RelativeLayout reloadLayout;

	private RelativeLayout holderLayout;
	RelativeLayout contentLayout;

	private EditText titleEdit;
	private EditText descriptionEdit;
	EditText emailEdit;
	private EditText mobileEdit;

	private Animation reloadEntryAnimation;
	private Animation reloadExitAnimation;

	/**
	 * handleResponse acts on a reply only when this is "1".
	 */
	String step = "";
	/**
	 * Filled by resetForm and sent as message_deviceName. Whatever it holds at send time is sent,
	 * including an empty string.
	 */
	String deviceName = "";
	/**
	 * Reset to true on every resetForm call.
	 */
	boolean sendDeviceName = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);

		this.holderLayout = (RelativeLayout) findViewById(R.id.layHolder);
		this.contentLayout = (RelativeLayout) findViewById(R.id.layContent);

		this.titleEdit = (EditText) findViewById(R.id.edtTitle);
		this.descriptionEdit = (EditText) findViewById(R.id.edtDescription);
		this.emailEdit = (EditText) findViewById(R.id.edtEmail);
		this.mobileEdit = (EditText) findViewById(R.id.edtMobile);

		Button btnSend = (Button) findViewById(R.id.btnSend);
		Button btnDeviceName = (Button) findViewById(R.id.btnDeviceName);
		ImageView imgDeviceName = (ImageView) findViewById(R.id.imgDeviceName);

		TextView txtBoldContactUs = (TextView) findViewById(R.id.bold2);

		BazartcheApp.applyFont(BazartcheApp.appContext, this.contentLayout,
				"iran_sans");
		BazartcheApp
				.applyFont(BazartcheApp.appContext, txtBoldContactUs, "biran_sans");

		// Attaches the reload layout to holderLayout. showReloadMessage later finds its views
		// inside the returned holder.
		this.reloadView = (ViewGroup) BazartcheApp.inflater.inflate(
				R.layout.reload, this.holderLayout);

		this.titleEdit.requestFocus();

		// When offline at start, the form stays hidden and the network options take its place.
		// resetForm does not run, so the device name and prefilled contact fields stay empty for
		// now.
		if (NetworkUtils.isConnected()) {
			resetForm();
		} else {
			this.contentLayout.setVisibility(View.GONE);
			showInternetOptions();
		}

		ContactUsClickListener contactUsClickListener = new ContactUsClickListener(
				this, imgDeviceName);
		btnDeviceName.setOnClickListener(contactUsClickListener);
		btnSend.setOnClickListener(contactUsClickListener);
	}

	/**
	 * Dismisses the dialog once success and error have parsed. Success "1" with error "0" shows
	 * the sent toast and clears the form, and success "0" with error "1" shows the error toast.
	 * Any other pair does nothing more. A parse failure or missing key only prints the stack trace
	 * and shows no toast.
	 */
	void handleResponse(String response) {
		try {

			JSONObject json = new JSONObject(response);

			if (this.step.equals("1")) {
				if (json.getString("success") != null
						&& json.getString("error") != null) {

					Dialogs.dismissLoadingDialog();

					String success = json.getString("success");
					String error = json.getString("error");

					if (success.equals("1") && error.equals("0")) {
						Toast toast = Toast.makeText(BazartcheApp.appContext,
								R.string.activity_contact_us_success_send,
								Toast.LENGTH_SHORT);
						toast.show();
						resetForm();
					} else if (success.equals("0") && error.equals("1")) {
						Toast toast = Toast.makeText(BazartcheApp.appContext,
								R.string.activity_contact_us_error_send,
								Toast.LENGTH_SHORT);
						toast.show();
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the two required fields. When a user is stored, it fills email and mobile from that
	 * user; with no user, those fields keep their current text. It also re-enables sending the
	 * device name and reads the name again.
	 */
	void resetForm() {
		this.titleEdit.setText("");
		this.descriptionEdit.setText("");

		if (BazartcheApp.database.hasUser()) {
			this.emailEdit.setText(BazartcheApp.currentUser.getEmail());
			this.mobileEdit.setText(BazartcheApp.currentUser.getMobile());
		}

		this.sendDeviceName = true;
		this.deviceName = DeviceUtils.getDeviceName();
	}

	/**
	 * Assigns reloadLayout, pins it to the bottom, shows it with the entry animation and wires the
	 * reload button to ContactUsReloadClickListener. It must run before hideReloadLayout, which
	 * uses that field.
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

		// The text is replaced only when this check passes. Otherwise the layout keeps its
		// existing text.
		if (message != "") {
			txtReloadMessage.setText(message);
		}

		btnReload.setOnClickListener(new ContactUsReloadClickListener(this));
	}

	/**
	 * Only title and description are required. A field holding just spaces counts as filled by
	 * this test.
	 */
	boolean isRequiredFieldEmpty() {
		if (this.titleEdit.getText().toString().equals("")
				|| this.descriptionEdit.getText().toString().equals("")) {
			return true;
		}

		return false;
	}

	void hideKeyboard() {
		EditTextHelper.hideKeyboard(this.titleEdit);
		EditTextHelper.hideKeyboard(this.descriptionEdit);
		EditTextHelper.hideKeyboard(this.emailEdit);
		EditTextHelper.hideKeyboard(this.mobileEdit);
	}

	private void showReloadLayout() {
		this.reloadEntryAnimation = AnimationUtils.loadAnimation(
				BazartcheApp.appContext, R.anim.btn_reload_entry_from_bot);
		this.reloadLayout.setVisibility(View.VISIBLE);
		this.reloadLayout.setAnimation(this.reloadEntryAnimation);
	}

	/**
	 * Uses reloadLayout from showReloadMessage, which is null until that method has run.
	 */
	void hideReloadLayout() {
		this.reloadExitAnimation = AnimationUtils.loadAnimation(
				BazartcheApp.appContext, R.anim.btn_reload_exit_from_bot);
		this.reloadLayout.setAnimation(this.reloadExitAnimation);
		this.reloadLayout.setVisibility(View.GONE);
	}

	/**
	 * Looks up the offline panel on every call, shows it in the byekan font and routes its wifi,
	 * data and reload buttons to one listener that also receives the panel.
	 */
	private void showInternetOptions() {
		LinearLayout layInternet = (LinearLayout) findViewById(R.id.layInternet);
		Button btnWifi = (Button) findViewById(R.id.btnWifi);
		Button btnData = (Button) findViewById(R.id.btnData);
		Button btnReloade = (Button) findViewById(R.id.btnReloade);

		layInternet.setVisibility(View.VISIBLE);

		BazartcheApp.applyFont(BazartcheApp.appContext, layInternet, "byekan");

		ContactUsNetworkClickListener contactUsNetworkListener = new ContactUsNetworkClickListener(
				this, layInternet);
		btnWifi.setOnClickListener(contactUsNetworkListener);
		btnData.setOnClickListener(contactUsNetworkListener);
		btnReloade.setOnClickListener(contactUsNetworkListener);
	}

	/**
	 * No validation or login check happens here. The caller uses isRequiredFieldEmpty separately.
	 * A blank email or mobile is still sent as an empty string, so every key is present in the
	 * request. The reply goes to ContactUsUploadCallback, with connect and read timeouts of 3000
	 * and 5000.
	 */
	public void sendMessage() {
		ApiRequest req = new ApiRequest();
		ContactUsUploadCallback callback = new ContactUsUploadCallback(this);

		// Create parameters
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("message_title", this.titleEdit
				.getText().toString()));
		params.add(new BasicNameValuePair("message_description",
				this.descriptionEdit.getText().toString()));
		if (!this.emailEdit.getText().toString().equals("")) {
			params.add(new BasicNameValuePair("message_email",
					this.emailEdit.getText().toString()));
		} else {
			params.add(new BasicNameValuePair("message_email", ""));
		}
		if (!this.mobileEdit.getText().toString().equals("")) {
			params.add(new BasicNameValuePair("message_mobile",
					this.mobileEdit.getText().toString()));
		} else {
			params.add(new BasicNameValuePair("message_mobile", ""));
		}
		params.add(new BasicNameValuePair("message_deviceName", this.deviceName));

		req.setUrl("http://mobapi.shop.example/UserApi.php")
				.setAction("addMessage")
				.setParams(params).setListener(callback).setConnectTimeout(3000)
				.setReadTimeout(5000).send();
	}
}
