/*
 * Handles the login screen buttons: revealing the login panel, checking input and starting a
 * login, and moving to the sign-up screen either to register or to reset a forgotten password. The
 * login checks run in a fixed order (connection, then empty fields, then email shape). Only when
 * all pass does it set status to "1" and start LoginTask.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class LoginClickListener implements View.OnClickListener {
    final ActivityLogin activity;

    LoginClickListener(ActivityLogin activityLogin) {
        this.activity = activityLogin;
    }

    @Override
    public void onClick(View view) {
        switch (((Button) view).getId()) {
            case R.id.btnGoLogin:
                // Records that the panel is shown and swaps the visible layout from layGo to
                // layLogin.
                this.activity.loginPanelShown = true;
                this.activity.layGo.setVisibility(View.GONE);
                this.activity.layLogin.setVisibility(View.VISIBLE);
                return;
            case R.id.btnLogin:
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_disconnect, Toast.LENGTH_SHORT).show();
                    return;
                } else if (this.activity.emailField.getText().toString().equals("") || this.activity.passwordField.getText().toString().equals("")) {
                    Toast.makeText(BazartcheApp.appContext, R.string.activity_signup_err_empty, Toast.LENGTH_SHORT).show();
                    return;
                } else if (this.activity.emailField.getText().toString().toLowerCase().contains("@") && this.activity.emailField.getText().toString().toLowerCase().contains(".")) {
                    this.activity.layRegisterErrorMsg.setVisibility(View.GONE);
                    this.activity.status = "1";
                    new LoginTask(this.activity).execute(new Void[0]);
                    return;
                } else {
                    Toast.makeText(BazartcheApp.appContext, R.string.activity_signup_err_wrong_email, Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.btnGoSignUp:
                Intent signUpIntent = new Intent(BazartcheApp.currentActivity, ActivitySignUp.class);
                BazartcheApp.currentActivity.startActivity(signUpIntent);
                // Finishes currentActivity after starting the sign-up screen, so it is removed
                // from the back stack.
                BazartcheApp.currentActivity.finish();
                return;
            case R.id.btnForget:
                Intent forgetIntent = new Intent(BazartcheApp.currentActivity, ActivitySignUp.class);
                // Opens ActivitySignUp in forgot-password mode with whatever email was typed. This
                // path runs no checks, so the email may be empty.
                forgetIntent.putExtra("FORGET_PASS", true);
                forgetIntent.putExtra("USER_EMAIL", this.activity.emailField.getText().toString());
                BazartcheApp.currentActivity.startActivity(forgetIntent);
                BazartcheApp.currentActivity.finish();
                return;
            default:
                return;
        }
    }
}
