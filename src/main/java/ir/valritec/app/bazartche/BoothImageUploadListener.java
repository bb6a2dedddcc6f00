/*
 * Handles the server reply to a booth image upload. A JSON body with success "1" and error "0"
 * stores the returned fileName as the activity's logoUrl. Any other pair shows an upload error
 * toast, and a malformed body only prints its stack trace. On IO or protocol exceptions, the
 * loading dialog is closed and the reload layer shows the upload-image message.
 */
package ir.valritec.app.bazartche;

import android.util.Log;
import android.widget.Toast;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.UploadCallback;

import org.json.JSONException;
import org.json.JSONObject;

class BoothImageUploadListener implements UploadCallback {
    final ActivityBoothEdit activity;

    BoothImageUploadListener(ActivityBoothEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString throws JSONException when a key is missing, so that case reaches the catch
            // block rather than this return.
            if (jsonObject.getString("success") == null || jsonObject.getString("error") == null)
                return;
            String success = jsonObject.getString("success");
            String error = jsonObject.getString("error");
            if (success.equals("1") && error.equals("0")) {
                activity.logoUrl = jsonObject.getString("fileName");
            } else {
                Toast.makeText(BazartcheApp.appContext, R.string.activity_booth_edit_error_upload, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorCode) {
        Dialogs.dismissLoadingDialog();
        // Other error codes only close the loading dialog and show no reload layer.
        switch (errorCode) {
            case ApiRequest.IO_EXCEPTION:
                Log.i("Log Tag", "IO_EXCEPTION");
                activity.showReloadLayer(BazartcheApp.appContext.getString(R.string.reload_message_upload_image));
                break;
            case ApiRequest.PROTOCOL_EXCEPTION:
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                activity.showReloadLayer(BazartcheApp.appContext.getString(R.string.reload_message_upload_image));
                break;
            default:
                break;
        }
    }
}
