/*
 * Receives the outcome of the login request that LoginTask starts after showing a loading dialog.
 * Every error dismisses that dialog and may show a toast, while a success passes the response
 * string to handleLoginResponse.
 */
package ir.valritec.app.bazartche;

import android.util.Log;
import android.widget.Toast;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class LoginCallback implements LoadCallback {
    final ActivityLogin activity;

    LoginCallback(ActivityLogin activityLogin) {
        this.activity = activityLogin;
    }

    @Override
    public void onError(int code) {
        // Dismisses the dialog before checking the code, so the loading dialog shown in
        // LoginTask.onPreExecute is closed on every failure, including codes that show no message.
        Dialogs.dismissLoadingDialog();
        // IO_EXCEPTION and PROTOCOL_EXCEPTION show the same IO error toast. Other codes close the dialog without any
        // message.
        switch (code) {
            case ApiRequest.IO_EXCEPTION:
                Log.i("Log Tag", "IO_EXCEPTION");
                Toast.makeText(BazartcheApp.appContext, R.string.module_webservice_error_io, Toast.LENGTH_LONG).show();
                return;
            case ApiRequest.PROTOCOL_EXCEPTION:
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                Toast.makeText(BazartcheApp.appContext, R.string.module_webservice_error_io, Toast.LENGTH_LONG).show();
                return;
            default:
                return;
        }
    }

    @Override
    public void onSuccess(String result) {
        // Does not dismiss the loading dialog here and hands the raw response to the activity
        // unchanged.
        this.activity.handleLoginResponse(result);
    }
}
