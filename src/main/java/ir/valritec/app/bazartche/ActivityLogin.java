/*
 * Login screen that sends the typed email and an encoded password to the user API and, on a
 * success reply, stores the user on the device and opens the booth panel. sendLoginRequest gives
 * the request a LoginCallback built on this activity. handleLoginResponse takes a reply body as a
 * string and acts only while status is "1". For known error codes it shows an error strip. On
 * success it saves a freshly generated key through the database, then encrypts the user level and
 * booth id with the key read back from the database before storing the user.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.items.Comment;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.Crypto;
import ir.valritec.app.bazartche.libraries.RandomStringGenerator;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLogin extends ActivityEnhanced {
    /**
     * Gate for handleLoginResponse: replies are acted on only while this equals "1", so with the
     * empty start value every reply is ignored.
     */
    String status = "";
    EditText emailField;
    EditText passwordField;
    LinearLayout layGo;
    LinearLayout layLogin;
    RelativeLayout layRegisterErrorMsg;
    private TextView txtRegisterErrorMsg;
    private String cachedEmail = "";
    /**
     * When true, back press returns to the choice panel instead of leaving. In this class only
     * onBackPressed writes it, and it only clears it.
     */
    boolean loginPanelShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        ViewGroup holder = (ViewGroup) this.findViewById(R.id.layHolder);
        this.layGo = (LinearLayout) this.findViewById(R.id.layGo);
        this.layLogin = (LinearLayout) this.findViewById(R.id.layLogin);
        this.layRegisterErrorMsg = (RelativeLayout) this
                .findViewById(R.id.layRegisterErrorMsg);
        this.txtRegisterErrorMsg = (TextView) this
                .findViewById(R.id.txtRegisterErrorMsg);
        emailField = (EditText) this.findViewById(R.id.edtEmail);
        passwordField = (EditText) this.findViewById(R.id.edtPass);
        Button btnGoLogin = (Button) this.findViewById(R.id.btnGoLogin);
        Button btnGoSignUp = (Button) this.findViewById(R.id.btnGoSignUp);
        Button btnLogin = (Button) this.findViewById(R.id.btnLogin);
        Button btnForget = (Button) this.findViewById(R.id.btnForget);

        BazartcheApp.applyFont(BazartcheApp.appContext, holder, "biran_sans");

        // A USER_EMAIL extra skips the choice panel and opens the login panel with the email
        // filled in. loginPanelShown is not set here, so back press then leaves the activity
        // directly.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("USER_EMAIL")) {
                layGo.setVisibility(View.GONE);
                layLogin.setVisibility(View.VISIBLE);
                emailField.setText(bundle.getString("USER_EMAIL"));
            }
        }
        emailField.requestFocus();


        // One listener instance is shared by all four buttons.
        LoginClickListener clickListener = new LoginClickListener(this);

        btnGoLogin.setOnClickListener(clickListener);
        btnGoSignUp.setOnClickListener(clickListener);
        btnForget.setOnClickListener(clickListener);
        btnLogin.setOnClickListener(clickListener);
    }

    final void handleLoginResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // With any status other than "1", the reply is dropped without touching the UI.
            if (status.equals("1")) {
                // org.json getString throws when a key is absent rather than returning null. A
                // reply without success or error therefore lands in the catch below, which shows
                // the generic login error.
                if (jsonObject.getString("success") != null
                        && jsonObject.getString("error") != null) {
                    // Dismissed for every reply that has both keys, before the success or error
                    // branch is chosen.
                    Dialogs.dismissLoadingDialog();
                    String success = jsonObject.getString("success");
                    String error = jsonObject.getString("error");
                    // Only success "1" together with error "0" counts as a login; any other pair
                    // goes to the error branch.
                    if (success.equals("1") && error.equals("0")) {

                        //hide wrong  message
                        layRegisterErrorMsg.setVisibility(View.GONE);

                        //start generate key
                        char[] key = RandomStringGenerator.generate(16, 16, 4, 4, 4);

                        // Joins the char array into a String one char at a time; the result is the
                        // same text as new String(key).
                        String settingKey = "";
                        for (char c : key) {
                            settingKey += String.valueOf(c);
                        }
                        //end generate key

                        BazartcheApp.database.updateSettingLanguage(settingKey);
                        // booth and user are read after the new key is already saved. If either
                        // object is missing, a JSONException shows the generic error, but the key
                        // has still been replaced.
                        JSONObject booth = jsonObject.getJSONObject("booth");
                        JSONObject user = jsonObject.getJSONObject("user");

                        // The Comment item serves as the stored user record: author carries the
                        // encrypted level and replies carries the encrypted booth id.
                        Comment currentUser = new Comment();
                        currentUser.setId(user.getString("user_id"));
                        currentUser.setPhone(user.getString("user_phone"));
                        currentUser.setMobile(user.getString("user_mobile"));
                        currentUser.setEmail(user.getString("user_email"));
                        currentUser.setPassword(user.getString("user_pass"));
                        // Stay empty if encryption throws, so the user is still saved, with blank
                        // level and booth fields.
                        String encryptedLevel = "";
                        String encryptedBoothId = "";
                        try {
                            // Encrypts with the key read back through getSettingKey, not with the
                            // local settingKey. The cipher bytes are then Base64-encoded so they
                            // can be stored as text; the DEFAULT flag wraps long output with line
                            // breaks.
                            encryptedLevel = Base64.encodeToString(Crypto.encrypt(BazartcheApp.database.getSettingKey(), user.getString("user_level")), Base64.DEFAULT);
                            encryptedBoothId = Base64.encodeToString(Crypto.encrypt(BazartcheApp.database.getSettingKey(), booth.getString("booth_id")), Base64.DEFAULT);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }

                        currentUser.setAuthor(encryptedLevel);
                        currentUser.setReplies(encryptedBoothId);

                        // Old user rows are removed before the insert. The global currentUser is
                        // then reloaded from the database, not taken from the local object.
                        BazartcheApp.database.clearUsers();
                        BazartcheApp.database.insertUser(currentUser);
                        BazartcheApp.currentUser = BazartcheApp.database.getCurrentUser();

                        //Go to user pannel
                        Toast.makeText(BazartcheApp.appContext,
                                R.string.activity_login_success,
                                Toast.LENGTH_SHORT).show();
                        // Starts the booth panel and finishes through BazartcheApp.currentActivity
                        // rather than this, so the activity that closes is whatever that global
                        // points to.
                        Intent intent = new Intent(BazartcheApp.currentActivity, ActivityBoothMine.class);
                        BazartcheApp.currentActivity.startActivity(intent);
                        BazartcheApp.currentActivity.finish();
                    } else {
                        // Error "1" means user not found and "2" means wrong password. Any other
                        // code leaves the error strip as it was.
                        if (error.equals("1")) {
                            // user is not found
                            layRegisterErrorMsg.setVisibility(View.VISIBLE);
                            txtRegisterErrorMsg
                                    .setText(R.string.activity_login_error_user_not_found);
                        } else {
                            if (error.equals("2")) {
                                // password is wrong
                                layRegisterErrorMsg.setVisibility(View.VISIBLE);
                                txtRegisterErrorMsg
                                        .setText(R.string.activity_login_error_pass_is_wrong);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed reply or a missing field shows the generic login error strip.
            e.printStackTrace();
            Dialogs.dismissLoadingDialog();
            layRegisterErrorMsg.setVisibility(View.VISIBLE);
            txtRegisterErrorMsg.setText(R.string.activity_login_error_login);
        }
    }

    /**
     * Fields are read at call time. The password goes through Crypto.encodePassword, so its raw
     * text never enters params. 3000 and 5000 are passed as the connect and read timeouts.
     */
    public void sendLoginRequest() {
        String email = emailField.getText().toString();
        String pass = Crypto.encodePassword(passwordField.getText().toString());
        ApiRequest request = new ApiRequest();
        LoginCallback callback = new LoginCallback(this);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("user_email", email));
        params.add(new BasicNameValuePair("user_pass", pass));
        request.setUrl("https://mobapi.marketplace.example/UserApi.php")
                .setAction("login")
                .setParams(params)
                .setListener(callback)
                .setConnectTimeout(3000)
                .setReadTimeout(5000)
                .send();
    }

    @Override
    public void onBackPressed() {
        // First back press only collapses the login panel to the choice panel; a second back press
        // leaves the activity.
        if (loginPanelShown) {
            loginPanelShown = false;
            layGo.setVisibility(View.VISIBLE);
            layLogin.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
