/*
 * Handles the header image upload result. If the response has success "1" and error "0", the
 * returned fileName is stored in the activity's headerUrl; otherwise an upload error toast is
 * shown. A network error closes the loading dialog and shows a reload prompt.
 */
package ir.valritec.app.bazartche;

import android.util.Log;
import android.widget.Toast;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.UploadCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ProductAddUploadImageCallback implements UploadCallback {
    final ActivityProductAdd activity;

    ProductAddUploadImageCallback(ActivityProductAdd activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode) {
        Dialogs.dismissLoadingDialog();
        activity.showReload(BazartcheApp.appContext.getString(R.string.reload_message_upload_image));
        switch (errorCode) {
            case ApiRequest.IO_EXCEPTION:
                Log.i("Log Tag", "IO_EXCEPTION");
                break;
            case ApiRequest.PROTOCOL_EXCEPTION:
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                break;

        }
    }

    @Override
    public void onSuccess(String response) {

        JSONObject jsonObject = null;
        try {

            jsonObject = new JSONObject(response);
            // A missing success or error key makes getString throw. The catch below then prints
            // the trace, leaving headerUrl unchanged and showing no toast.
            if (jsonObject.getString("success") != null && jsonObject.getString("error") != null) {

                String success = jsonObject.getString("success");
                String error = jsonObject.getString("error");

                if (success.equals("1") && error.equals("0")) {

                    // Example: {"success":"1","error":"0","fileName":"a.jpg"} sets headerUrl to
                    // "a.jpg".
                    activity.headerUrl = jsonObject.getString("fileName");
                } else {
                    Toast.makeText(BazartcheApp.appContext, R.string.activity_product_add_error_upload, Toast.LENGTH_SHORT).show();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
