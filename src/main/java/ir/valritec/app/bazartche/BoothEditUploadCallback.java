/*
 * Handles the reply to a header image upload on the booth edit screen. An error closes the loading
 * dialog and shows a toast for protocol and IO failures. A success body is parsed as JSON, and
 * when success is "1" and error is "0" the returned fileName is stored in the activity's
 * headerUrl.
 */
package ir.valritec.app.bazartche;

import android.util.Log;
import android.widget.Toast;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.UploadCallback;

import org.json.JSONException;
import org.json.JSONObject;

class BoothEditUploadCallback implements UploadCallback {
    final ActivityBoothEdit activity;

    BoothEditUploadCallback(ActivityBoothEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code) {
        Dialogs.dismissLoadingDialog();

        // Codes other than these two close the dialog with no toast and no log line.
        switch (code) {
            case ApiRequest.PROTOCOL_EXCEPTION:
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                Toast.makeText(BazartcheApp.appContext, R.string.module_webservice_error_io, Toast.LENGTH_LONG).show();
                break;
            case ApiRequest.IO_EXCEPTION:
                Log.i("Log Tag", "IO_EXCEPTION");
                Toast.makeText(BazartcheApp.appContext, R.string.module_webservice_error_io, Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void onSuccess(String body) {
        // org.json's getString throws JSONException for a missing key, and the constructor throws
        // it for a body that is not JSON; either case lands in the catch, headerUrl keeps its old
        // value and no toast is shown.
        try {
            JSONObject jsonObject = new JSONObject(body);

            if (jsonObject.getString("success") != null && jsonObject.getString("error") != null) {
                String success = jsonObject.getString("success");
                String error = jsonObject.getString("error");

                // Both flags must match; for example success "1" with error "1" keeps the old
                // headerUrl and shows the upload error toast.
                if (success.equals("1") && error.equals("0")) {
                    activity.headerUrl = jsonObject.getString("fileName");
                } else {
                    Toast.makeText(BazartcheApp.appContext, R.string.activity_booth_edit_error_upload, Toast.LENGTH_SHORT).show();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
