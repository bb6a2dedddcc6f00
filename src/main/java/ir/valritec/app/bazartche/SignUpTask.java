/*
 * Shows the sign-up loading state, then posts a SignUpActionRunnable to the UI thread so the
 * current step runs there; nothing runs after the task completes.
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;

class SignUpTask extends AsyncTask<Void, Void, Void> {
    final ActivitySignUp signUpActivity;

    SignUpTask(ActivitySignUp signUpActivity) {
        this.signUpActivity = signUpActivity;
    }

    protected void onPreExecute() {
        signUpActivity.showLoading();
    }

    protected Void doInBackground(Void... params) {
        signUpActivity.runOnUiThread(new SignUpActionRunnable(SignUpTask.this));
        return null;
    }

    protected void onPostExecute(Void result) {
    }
}
