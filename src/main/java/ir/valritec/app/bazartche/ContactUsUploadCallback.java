package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class ContactUsUploadCallback  implements LoadCallback {

	final ActivityContactUs activity;
	
	ContactUsUploadCallback(ActivityContactUs contactUsActivity) {
		activity = contactUsActivity;
	}


	@Override
	public void onError(int code) {
		// Every error closes the loading dialog and offers a reload; codes IO_EXCEPTION and PROTOCOL_EXCEPTION are only
		// logged, other codes are not.
		Dialogs.dismissLoadingDialog();
		activity.showReloadMessage(BazartcheApp.appContext.getString(R.string.reload_message_upload_data));
		switch (code) {
		case ApiRequest.IO_EXCEPTION:
			Log.i("Log Tag","IO_EXCEPTION");
			break;
		case ApiRequest.PROTOCOL_EXCEPTION:
			Log.i("Log Tag","PROTOCOL_EXCEPTION");
			break;
		}
		
	}

	@Override
	public void onSuccess(String response) {
		activity.handleResponse(response);
	}

}
