/*
 * Receives the header image upload result for the add-event screen. On error it closes the loading
 * dialog and shows the reload view with an image-upload message. On success it parses the JSON
 * reply and stores fileName into the activity's headerUrl only when success is "1" and error is
 * "0". The submit button's empty-headerUrl check depends on that stored value.
 */
package ir.valritec.app.bazartche;

import android.util.Log;
import android.widget.Toast;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.libraries.UploadCallback;

import org.json.JSONException;
import org.json.JSONObject;

class EventAddImageUploadCallback implements UploadCallback {

	final ActivityEventAdd activity;
	
	EventAddImageUploadCallback(ActivityEventAdd eventAddActivity) {
		activity = eventAddActivity;
	}

	@Override
	public void onError(int code) {
		Dialogs.dismissLoadingDialog();
		activity.showReload(BazartcheApp.appContext.getString(R.string.reload_message_upload_image));
		switch (code) {
		// Codes -5 and -4 are logged by the labels shown; every other code still gets the dialog
		// dismissal and the reload view, but no log line.
		case -5:
			Log.i("Log Tag","IO_EXCEPTION");
			break;
		case -4:
			Log.i("Log Tag","PROTOCOL_EXCEPTION");
			break;
		}
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject result = new JSONObject(response);
			// JSONObject.getString throws JSONException for a missing key rather than returning
			// null. A reply lacking success or error therefore lands in the catch and leaves
			// headerUrl unchanged.
			if(result.getString("success") != null && result.getString("error") != null) {
				String success = result.getString("success");
				String error = result.getString("error");
				if(success.equals("1") && error.equals("0"))
					activity.headerUrl = result.getString("fileName");
				else
					Toast.makeText(BazartcheApp.appContext, R.string.activity_product_add_error_upload, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
