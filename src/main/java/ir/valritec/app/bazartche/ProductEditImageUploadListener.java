/*
 * Receives the result of the header image upload. A transport failure closes the loading dialog,
 * shows the reload layout with the upload-image message, and logs which kind of exception
 * occurred. A reply is parsed as JSON, and its fileName becomes activity.headerUrl only when
 * success is "1" and error is "0".
 */
package ir.valritec.app.bazartche;

import android.util.Log;
import android.widget.Toast;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.UploadCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ProductEditImageUploadListener implements UploadCallback {

    final ActivityProductEdit activity;

    ProductEditImageUploadListener(ActivityProductEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code) {
        Dialogs.dismissLoadingDialog();
        activity.showReloadLayout(BazartcheApp.appContext.getString(R.string.reload_message_upload_image));
        // Codes other than these two are not logged.
        switch (code) {
            case ApiRequest.PROTOCOL_EXCEPTION:
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                break;
            case ApiRequest.IO_EXCEPTION:
                Log.i("Log Tag", "IO_EXCEPTION");
                break;
        }
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // org.json's getString throws JSONException for a missing key instead of returning
            // null, so a reply without success or error ends in the catch.
            if (json.getString("success") != null && json.getString("error") != null) {
                String success = json.getString("success");
                String error = json.getString("error");

                // For example, {"success":"1","error":"0","fileName":"a.jpg"} sets headerUrl to
                // "a.jpg". A success of "0" shows the upload-error toast and leaves headerUrl as
                // it was.
                if (success.equals("1") && error.equals("0")) {
                    activity.headerUrl = json.getString("fileName");
                } else {
                    Toast.makeText(BazartcheApp.appContext, R.string.activity_product_add_error_upload, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            // A parse error is only printed, so no toast appears and headerUrl keeps its previous
            // value.
            e.printStackTrace();
        }
    }
}
