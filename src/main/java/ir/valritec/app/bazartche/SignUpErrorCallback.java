/*
 * LoadCallback for an ActivitySignUp request. Success passes the text to handleResponse; failure
 * hides loading and shows the reload view with the web-service IO error message, whatever the
 * exception type.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class SignUpErrorCallback implements LoadCallback {

    final ActivitySignUp activity;

    SignUpErrorCallback(ActivitySignUp activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {

        activity.handleResponse(result);

    }

    @Override
    public void onError(int exceptionType) {

        activity.hideLoading();
        activity.showReload(BazartcheApp.appContext.getString(R.string.module_webservice_error_io));


        // The exception type only picks a log line; codes other than these two are not logged.
        switch (exceptionType) {
            case ApiRequest.IO_EXCEPTION:
                Log.i("Log Tag", "IO_EXCEPTION");
                break;
            case ApiRequest.PROTOCOL_EXCEPTION:
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                break;
        }

    }
}
