/*
 * Runs the login flow. onPreExecute shows a loading dialog with the login hint and icon, then the
 * background step posts a ReloadRunnable to the UI thread and returns null. The dialog is closed
 * by LoginCallback.onError and not by this task.
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;

import ir.valritec.app.bazartche.controllers.Dialogs;

class LoginTask extends AsyncTask<Void, Void, Void> {
    final ActivityLogin activity;

    LoginTask(ActivityLogin activityLogin) {
        this.activity = activityLogin;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loginRequest(params);
    }

    @Override
    protected void onPreExecute() {
        Dialogs.showLoadingDialog(false, false, BazartcheApp.appContext.getString(R.string.dialog_loading_hint_login), R.drawable.ic_loading_login);
    }

    protected Void loginRequest(Void... params) {
        this.activity.runOnUiThread(new ReloadRunnable(this));
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onLoginDone(aVoid);
    }

    /**
     * Left empty, so nothing is undone when the background step returns.
     */
    protected void onLoginDone(Void aVoid) {
    }
}
