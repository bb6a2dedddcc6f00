package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class BoothEditUploadListener implements LoadCallback {
    final ActivityBoothEdit boothEdit;

    BoothEditUploadListener(ActivityBoothEdit boothEdit) {
        this.boothEdit = boothEdit;
    }

    @Override
    public void onSuccess(String result) {
        boothEdit.handleBoothResponse(result);
    }

    @Override
    public void onError(int resultCode) {
        // Closes the loading dialog, shows the upload-data reload message and re-enables the edit
        // button so it can be submitted again. The error code only affects logging.
        Dialogs.dismissLoadingDialog();
        boothEdit.showReloadLayer(BazartcheApp.appContext.getString(R.string.reload_message_upload_data));
        boothEdit.editButton.setEnabled(true);
        switch (resultCode) {
            case -5:
                Log.i("Log Tag", "IO_EXCEPTION");
                break;
            case -4:
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                break;
            default:
                break;
        }
    }
}
