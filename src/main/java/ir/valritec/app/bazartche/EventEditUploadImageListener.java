/*
 * Handles the header image upload on the event edit screen. On failure it closes the loading
 * dialog and shows the reload panel; on success it reads the server's JSON reply and keeps the
 * uploaded file name in headerUrl.
 */
package ir.valritec.app.bazartche;

import android.util.Log;
import android.widget.Toast;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.libraries.UploadCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UploadCallback class for all image upload events
 */
class EventEditUploadImageListener implements UploadCallback
{
    final ActivityEventEdit activity;

    EventEditUploadImageListener(ActivityEventEdit activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode)
    {
        Dialogs.dismissLoadingDialog();
        activity.showReload(BazartcheApp.appContext.getString(R.string.reload_message_upload_image));
        switch (errorCode) {
            case -5 :
                Log.i("Log Tag", "IO_EXCEPTION");
                break;

            case -4 :
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                break;

            default :
                break;
        }
    }

    @Override
    public void onSuccess(String result)
    {
        try {
            JSONObject json = new JSONObject(result);
            // getString throws JSONException for a missing key and coerces non-string values to
            // text, so a reply lacking success or error ends in the catch block with headerUrl
            // unchanged.
            if(json.getString("success") != null && json.getString("error") != null) {
                String success = json.getString("success");
                String error = json.getString("error");
                // Example: {"success":"1","error":"0","fileName":"h.jpg"} sets headerUrl to
                // "h.jpg"; any other pair of values only shows an upload error toast and keeps the
                // previous headerUrl.
                if(success.equals("1") && error.equals("0")) {
                    activity.headerUrl = json.getString("fileName");
                } else {
                    Toast.makeText(BazartcheApp.appContext, R.string.activity_product_add_error_upload, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
