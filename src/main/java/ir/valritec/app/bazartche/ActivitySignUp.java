/*
 * Drives a three-step account flow: checking an email, registering a new user, and resetting a
 * forgotten password. Each button goes to a shared SignUpClickListener, which in turn calls
 * checkEmail, register or updatePass. Each of those sends a request to the user API with its own
 * callback. Server replies come back through handleResponse, which uses the step field to choose
 * how to read the JSON and which panel to show next. A successful registration replaces the single
 * stored user and opens the booth editor. A successful password reset returns to the login screen
 * with the email filled in.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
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

import ir.valritec.app.bazartche.items.Comment;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.Crypto;
import ir.valritec.app.bazartche.libraries.EditTextHelper;
import ir.valritec.app.bazartche.libraries.RandomStringGenerator;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySignUp extends ActivityEnhanced {
	
	LinearLayout emailLayout;
	LinearLayout activateLayout;
	LinearLayout passLayout;
	EditText emailEdit;
	EditText activateCodeEdit;
	EditText passEdit;
	EditText rePassEdit;
	RelativeLayout registerErrorLayout;
	private RelativeLayout holder;
	private TextView registerErrorText;
	private TextView emailText;
	private LinearLayout loadingLayout;
	/**
	 * Selects the branch in handleResponse: "1" for the email check, "2" for registration and "3"
	 * for the password update. Any other value makes handleResponse ignore the reply.
	 */
	String step="";
	/**
	 * All three requests send this field as user_email, not emailEdit's text, so it must be filled
	 * in before any request is sent.
	 */
	String email="";
	/**
	 * When true, the meanings of the email-check results are swapped: an email that is already
	 * registered is the good case, and an unknown email is an error.
	 */
	private boolean forgetPass=false;
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	private ViewGroup reloadView;
	private RelativeLayout reloadLayout;
	private Animation reloadEntryAnimation;
	private Animation reloadExitAnimation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup);

		holder=(RelativeLayout) findViewById(R.id.layHolder);

		emailLayout=(LinearLayout) findViewById(R.id.layEmail);
		activateLayout=(LinearLayout) findViewById(R.id.layActivate);
		passLayout=(LinearLayout) findViewById(R.id.layPass);

		emailEdit=(EditText) findViewById(R.id.edtEmail);
		activateCodeEdit=(EditText) findViewById(R.id.edtActivateCode);
		passEdit=(EditText) findViewById(R.id.edtPass);
		emailText=(TextView) findViewById(R.id.txtEmail);
		rePassEdit=(EditText) findViewById(R.id.edtRePass);

		Button checkEmailBtn=(Button) findViewById(R.id.btnCheckEmail);
		Button activateBtn=(Button) findViewById(R.id.btnActivate);
		Button registerBtn=(Button) findViewById(R.id.btnSignUp);
		Button updatePassBtn=(Button) findViewById(R.id.btnUpdatePass);

		registerErrorLayout=(RelativeLayout) findViewById(R.id.layRegisterErrorMsg);
		registerErrorText=(TextView) findViewById(R.id.txtRegisterErrorMsg);
		loadingLayout=(LinearLayout) findViewById(R.id.layLoading);

		BazartcheApp.applyFont(BazartcheApp.appContext, holder,"biran_sans");

		// Because a non-null root is passed, the reload layout is attached to holder and holder
		// itself is returned. Later findViewById calls on reloadView therefore search the whole
		// holder.
		reloadView=(ViewGroup) BazartcheApp.inflater.inflate(R.layout.reload, holder);
		
		Bundle bundle=getIntent().getExtras();
		if (bundle!=null)
		{
			// forgetPass is set whenever the flag is present, but the reset-mode texts and buttons
			// appear only if USER_EMAIL is also supplied.
			if (bundle.containsKey("FORGET_PASS")){
				forgetPass=bundle.getBoolean("FORGET_PASS");
				if (bundle.containsKey("USER_EMAIL")){
					emailText.setText(BazartcheApp.appContext.getString(R.string.activity_signup_txt_forget));
					emailEdit.setText(bundle.getString("USER_EMAIL"));
					updatePassBtn.setVisibility(View.VISIBLE);
					registerBtn.setVisibility(View.GONE);
				}
			}
		}

		// One listener instance serves all four buttons and tells them apart by view, so adding a
		// button here also needs a case there.
		SignUpClickListener clickListener=new SignUpClickListener(this);
		checkEmailBtn.setOnClickListener(clickListener);
		activateBtn.setOnClickListener(clickListener);
		registerBtn.setOnClickListener(clickListener);
		updatePassBtn.setOnClickListener(clickListener);
	}
	
	public void checkEmail()
	{

		EditTextHelper.hideKeyboard(emailEdit);

		// A stored activation code is reused, so repeated checks send the same code. A new code is
		// generated and saved only when the stored one is empty.
		String activateCode="";
		if (BazartcheApp.database.getSetting().getActivateCode().equals(""))
		{
			char[] chars = RandomStringGenerator.generate(8,8,4,4,0);
			String finalString = "";
			for (char c : chars) {
				finalString += c;
			}
			activateCode=finalString;
			BazartcheApp.database.updateSettingActivateCode(finalString);
		}else{
			activateCode=BazartcheApp.database.getSetting().getActivateCode();
		}

		ApiRequest api=new ApiRequest();
		SignUpErrorCallback errorCallback=new SignUpErrorCallback(this);

		List<NameValuePair> mParameters=new ArrayList<NameValuePair>();
		mParameters.add(new BasicNameValuePair("user_email",email));
		mParameters.add(new BasicNameValuePair("user_activateCode",activateCode));
		mParameters.add(new BasicNameValuePair("user_isForget","1"));

		api
		.setUrl("https://mobile-api.example/UserApi.php")
		.setAction("checkEmail")
		.setParams(mParameters)
		.setListener(errorCallback)
		.setConnectTimeout(3000)
		.setReadTimeout(5000)
		.send();
	}

	/**
	 * Placeholder phone and booth fields are sent empty. Only the email and the encoded password
	 * carry data.
	 */
	public void register()
	{

		EditTextHelper.hideKeyboard(emailEdit);
		EditTextHelper.hideKeyboard(passEdit);

		String pass_encrypted=Crypto.encodePassword(passEdit.getText().toString());

		ApiRequest api=new ApiRequest();
		SignUpUploadCallback uploadCallback=new SignUpUploadCallback(this);

		List<NameValuePair> mParameters=new ArrayList<NameValuePair>();
		mParameters.add(new BasicNameValuePair("user_phone",""));
		mParameters.add(new BasicNameValuePair("user_mobile",""));
		mParameters.add(new BasicNameValuePair("user_email",email));
		mParameters.add(new BasicNameValuePair("user_pass",pass_encrypted));

		mParameters.add(new BasicNameValuePair("booth_stateId",""));
		mParameters.add(new BasicNameValuePair("booth_cityId",""));
		mParameters.add(new BasicNameValuePair("booth_title",""));
		mParameters.add(new BasicNameValuePair("booth_about",""));
		mParameters.add(new BasicNameValuePair("booth_logoUrl",""));
		mParameters.add(new BasicNameValuePair("booth_headerUrl",""));

		api
		.setUrl("https://mobile-api.example/UserApi.php")
		.setAction("register")
		.setParams(mParameters)
		.setListener(uploadCallback)
		.setConnectTimeout(3000)
		.setReadTimeout(5000)
		.send();
	}
	
	/**
	 * Sends only the email and the newly encoded password. The reply is handled by the step "3"
	 * branch of handleResponse.
	 */
	public void updatePass()
	{
		String pass_encrypted=Crypto.encodePassword(passEdit.getText().toString());
		
		ApiRequest api=new ApiRequest();
		SignUpSyncCallback syncCallback=new SignUpSyncCallback(this);

		List<NameValuePair> mParameters=new ArrayList<NameValuePair>();

		mParameters.add(new BasicNameValuePair("user_email",email));
		mParameters.add(new BasicNameValuePair("user_pass",pass_encrypted));

		api
		.setUrl("https://mobile-api.example/UserApi.php")
		.setAction("updatePass")
		.setParams(mParameters)
		.setListener(syncCallback)
		.setConnectTimeout(3000)
		.setReadTimeout(5000)
		.send();
	}

	/**
	 * org.json's getString throws JSONException when a key is missing, so a reply without success
	 * or error ends in the catch block below and not in the null checks.
	 */
	final void handleResponse(String response){
		try {
			JSONObject json = new JSONObject(response);
			if (step.equals("1"))
			{
				if (json.getString("success") != null & json.getString("error") != null)
				{
					hideLoading();
					String success = json.getString("success");
					String error=json.getString("error");
					if(success.equals("1") & error.equals("0"))
					{
						// Example: in sign-up mode, success "1" with error "0" means the email is
						// free, so the activation panel replaces the email panel. In reset mode
						// the same reply shows the not-found error.
						if (forgetPass)
						{
							registerErrorLayout.setVisibility(View.VISIBLE);
							registerErrorText.setText(R.string.activity_signup_forget_err_email_not_found);
						}else
						{
							emailLayout.setVisibility(View.GONE);
							activateLayout.setVisibility(View.VISIBLE);
						}
						

					}else if (error.equals("2"))
					{
						if (forgetPass)
						{
							emailLayout.setVisibility(View.GONE);
							activateLayout.setVisibility(View.VISIBLE);
							
						}else{
							registerErrorLayout.setVisibility(View.VISIBLE);
							registerErrorText.setText(R.string.activity_signup_err_duplicate_email);
							
							// Clearing the stored code means the next email check generates a
							// fresh one.
							BazartcheApp.database.updateSettingActivateCode("");
							
						}
					}
				}
			}else if (step.equals("2"))
			{
				if (json.getString("success") != null & json.getString("error") != null)
				{
					hideLoading();
					String success = json.getString("success");
					String error=json.getString("error");
					if(success.equals("1") & error.equals("0"))
					{
						registerErrorLayout.setVisibility(View.GONE);


						// The new key is stored before the encrypt calls below, which read the
						// setting key from the database.
						char[] chars = RandomStringGenerator.generate(16,16,4,4,4);
						String settingKey = "";
						for (char c : chars) {
							settingKey += c;
						}
						BazartcheApp.database.updateSettingLanguage(settingKey);

						JSONObject booth=json.getJSONObject("booth");
						JSONObject user=json.getJSONObject("user");

						Comment newUser=new Comment();

						newUser.setId(user.getString("user_id"));
						newUser.setPhone(user.getString("user_phone"));
						newUser.setMobile(user.getString("user_mobile"));
						newUser.setEmail(user.getString("user_email"));
						newUser.setPassword(user.getString("user_pass"));

						String encryptedLevel="";
						String encryptedBoothId="";
						try {
							encryptedLevel=Base64.encodeToString(Crypto.encrypt(BazartcheApp.database.getSettingKey(),user.getString("user_level")), Base64.DEFAULT);
							encryptedBoothId=Base64.encodeToString(Crypto.encrypt(BazartcheApp.database.getSettingKey(),booth.getString("booth_id")), Base64.DEFAULT);
						} catch (GeneralSecurityException e) {
							e.printStackTrace();
						}

						newUser.setAuthor(encryptedLevel);
						newUser.setReplies(encryptedBoothId);

						// Clearing the table first keeps at most one stored user. currentUser is
						// then reloaded from the database, not taken from the local object.
						BazartcheApp.database.clearUsers();
						BazartcheApp.database.insertUser(newUser);
						BazartcheApp.database.updateSettingActivateCode("");

						BazartcheApp.currentUser=BazartcheApp.database.getCurrentUser();
						
						Toast.makeText(BazartcheApp.appContext, R.string.activity_signup_success, Toast.LENGTH_SHORT).show();

						Intent i=new Intent(BazartcheApp.currentActivity,ActivityBoothEdit.class);
						// CLEAR_TOP removes any activities above an existing ActivityBoothEdit in
						// the back stack.
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						BazartcheApp.currentActivity.startActivity(i);
						BazartcheApp.currentActivity.finish();

					}else
					{
						if (error.equals("3"))
						{
							registerErrorLayout.setVisibility(View.VISIBLE);
							registerErrorText.setText(R.string.activity_signup_err_failed_booth);
						}else{
							registerErrorLayout.setVisibility(View.VISIBLE);
							registerErrorText.setText(R.string.activity_signup_err);
						}

					}
				}
			}else if (step.equals("3"))
			{
				if (json.getString("success") != null & json.getString("error") != null)
				{
					hideLoading();
					String success = json.getString("success");
					String error=json.getString("error");
					if(success.equals("1") & error.equals("0"))
					{
						registerErrorLayout.setVisibility(View.GONE);

						JSONObject user=json.getJSONObject("user");
						// This local variable shadows the email field. The login screen is filled
						// with the email address the server returned.
						String email=user.getString("user_email");

						BazartcheApp.database.updateSettingActivateCode("");

						Toast.makeText(BazartcheApp.appContext, R.string.activity_signup_success_update_pass, Toast.LENGTH_SHORT).show();

						Intent i=new Intent(BazartcheApp.currentActivity,ActivityLogin.class);
						i.putExtra("USER_EMAIL", email);
						BazartcheApp.currentActivity.startActivity(i);
						BazartcheApp.currentActivity.finish();
					}
					else{
						registerErrorLayout.setVisibility(View.VISIBLE);
						registerErrorText.setText(R.string.activity_signup_update_pass);
					}
				}
			}
		} catch (JSONException e) {
			// Any parsing failure, in every step, ends with the loading view hidden and the
			// generic error message shown.
			e.printStackTrace();
			hideLoading();
			registerErrorLayout.setVisibility(View.VISIBLE);
			registerErrorText.setText(R.string.activity_signup_err);
		}
	}

	final void showReload(String text)
	{
		reloadLayout=(RelativeLayout)reloadView.findViewById(R.id.layReload);
		Button btnReload=(Button) reloadView.findViewById(R.id.btnReload);
		TextView txtMessage=(TextView) reloadView.findViewById(R.id.txtReloadMessage);

		BazartcheApp.applyFont(BazartcheApp.appContext,reloadLayout,"iran_sans");

		RelativeLayout.LayoutParams reloadParams=(RelativeLayout.LayoutParams) reloadLayout.getLayoutParams();
		// This changes the existing layout params object in place, so the reload panel is pinned
		// to the bottom of its parent.
		reloadParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		showReloadLayout();

		if (text!="")
		{
			txtMessage.setText(text);
		}

		// Each call attaches a new SignUpReloadListener, replacing any listener set on the reload
		// button before.
		btnReload.setOnClickListener(new SignUpReloadListener(this));

	}

	final void showLoading()
	{
		// The view is made visible before the fade-in is attached. hideLoading sets the fade-out
		// first and then hides the view.
		fadeInAnimation=AnimationUtils.loadAnimation(BazartcheApp.appContext,R.anim.fade_in_loading);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingLayout.setAnimation(fadeInAnimation);
	}

	final void hideLoading(){
		fadeOutAnimation=AnimationUtils.loadAnimation(BazartcheApp.appContext,R.anim.fade_out_loading);
		loadingLayout.setAnimation(fadeOutAnimation);
		loadingLayout.setVisibility(View.GONE);
	}
	
	private void showReloadLayout()
	{
		reloadEntryAnimation=AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_entry_from_bot);
		reloadLayout.setVisibility(View.VISIBLE);
		reloadLayout.setAnimation(reloadEntryAnimation);
	}

	final void hideReloadLayout(){
		reloadExitAnimation=AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_exit_from_bot);
		reloadLayout.setAnimation(reloadExitAnimation);
		reloadLayout.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		// Uses BazartcheApp.currentActivity instead of this, so it depends on that field pointing
		// at this screen when back is pressed.
		Intent i=new Intent(BazartcheApp.currentActivity, ActivityLogin.class);
		BazartcheApp.currentActivity.startActivity(i);
		BazartcheApp.currentActivity.finish();
		BazartcheApp.currentActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

		super.onBackPressed();
	}
}
