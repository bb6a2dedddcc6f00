/*
 * Click handler for the staged sign-up screen. The email-check, sign-up and password-update
 * buttons validate their inputs in a fixed order. When the inputs pass, each sets the activity's
 * step to "1", "2" or "3" right before starting a SignUpTask. The activate button checks the
 * entered code locally against the one stored in the app database, and on a match switches the
 * visible layouts from the email and activation stages to the password stage.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class SignUpClickListener implements View.OnClickListener {

    final ActivitySignUp activity;

    SignUpClickListener(ActivitySignUp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The view is cast to Button, and ids other than the four below are ignored.
        switch (((Button) view).getId()) {

            case R.id.btnSignUp:

                // Checks run in order, and only the first failing rule shows its toast:
                // connection, both fields filled, both fields equal, then at least 4 characters.
                // For example, "abc" in both fields passes the match check and fails on length.
                if (!NetworkUtils.isConnected()) {

                    Toast.makeText(BazartcheApp.appContext, R.string.internet_disconnect,
                            Toast.LENGTH_SHORT).show();

                } else if (activity.passEdit.getText().toString().equals("") || activity.rePassEdit.getText().toString().equals("")) {

                    Toast.makeText(BazartcheApp.appContext, R.string.activity_signup_err_empty,
                            Toast.LENGTH_SHORT).show();

                } else if (!activity.passEdit.getText().toString().equals(activity.rePassEdit.getText().toString())) {

                    Toast.makeText(BazartcheApp.appContext, R.string.activity_signup_err_pass,
                            Toast.LENGTH_SHORT).show();

                } else if (activity.passEdit.getText().toString().length() < 4) {

                    Toast.makeText(BazartcheApp.appContext, R.string.activity_signup_err_short_pass,
                            Toast.LENGTH_SHORT).show();

                } else {

                    // Assigned before the task is created and run.
                    activity.step = "2";
                    new SignUpTask(activity).execute();

                }

                break;

            case R.id.btnUpdatePass:

                // Same validation chain as sign-up; only the step value "3" differs.
                if (!NetworkUtils.isConnected()) {

                    Toast.makeText(BazartcheApp.appContext, R.string.internet_disconnect,
                            Toast.LENGTH_SHORT).show();

                } else if (activity.passEdit.getText().toString().equals("") || activity.rePassEdit.getText().toString().equals("")) {

                    Toast.makeText(BazartcheApp.appContext, R.string.activity_signup_err_empty,
                            Toast.LENGTH_SHORT).show();

                } else if (!activity.passEdit.getText().toString().equals(activity.rePassEdit.getText().toString())) {

                    Toast.makeText(BazartcheApp.appContext, R.string.activity_signup_err_pass,
                            Toast.LENGTH_SHORT).show();

                } else if (activity.passEdit.getText().toString().length() < 4) {

                    Toast.makeText(BazartcheApp.appContext, R.string.activity_signup_err_short_pass,
                            Toast.LENGTH_SHORT).show();

                } else {

                    activity.step = "3";
                    new SignUpTask(activity).execute();

                }

                break;

            case R.id.btnCheckEmail:

                if (!NetworkUtils.isConnected()) {

                    Toast.makeText(BazartcheApp.appContext, R.string.internet_disconnect,
                            Toast.LENGTH_SHORT).show();

                } else if (activity.emailEdit.getText().toString().equals("")) {

                    Toast.makeText(BazartcheApp.appContext, R.string.activity_signup_err_empty,
                            Toast.LENGTH_SHORT).show();

                } else if (!activity.emailEdit.getText().toString().toLowerCase().contains("@") ||
                        !activity.emailEdit.getText().toString().toLowerCase().contains(".")) {

                    // Reached when the text lacks an "@" or a "." anywhere. The order of the two
                    // is not checked, so "a.b@c" passes.
                    Toast.makeText(BazartcheApp.appContext, R.string.activity_signup_err_wrong_email,
                            Toast.LENGTH_LONG).show();

                } else {

                    // Clears any earlier error view and keeps the entered email on the activity
                    // before step "1" and the task start.
                    activity.registerErrorLayout.setVisibility(View.GONE);
                    activity.email = activity.emailEdit.getText().toString();
                    activity.step = "1";
                    new SignUpTask(activity).execute();

                }

                break;

            case R.id.btnActivate:

                if (!NetworkUtils.isConnected()) {

                    Toast.makeText(BazartcheApp.appContext, R.string.internet_disconnect,
                            Toast.LENGTH_SHORT).show();

                } else if (activity.activateCodeEdit.getText().toString().equals("")) {

                    Toast.makeText(BazartcheApp.appContext, R.string.activity_signup_err_empty,
                            Toast.LENGTH_SHORT).show();

                } else {

                    // Both sides are lower-cased, so the comparison below ignores case.
                    String code = BazartcheApp.database.getSetting().getActivateCode();
                    code = code.toLowerCase();

                    if (activity.activateCodeEdit.getText().toString().toLowerCase().equals(code)) {

                        activity.registerErrorLayout.setVisibility(View.GONE);
                        // A match shows passLayout and hides the email and activation layouts; no
                        // request is sent in this branch.
                        activity.passLayout.setVisibility(View.VISIBLE);
                        activity.emailLayout.setVisibility(View.GONE);
                        activity.activateLayout.setVisibility(View.GONE);

                    } else {

                        Toast.makeText(BazartcheApp.appContext, R.string.activity_signup_err_activate_code,
                                Toast.LENGTH_SHORT).show();

                    }

                }

                break;

        }

    }
}
