package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.LoadCallback;

class BoothEditLoadListener implements LoadCallback {
    final ActivityBoothEdit boothEdit;

    BoothEditLoadListener(ActivityBoothEdit boothEdit) {
        this.boothEdit = boothEdit;
    }

    @Override
    public void onSuccess(String result) {
        boothEdit.handleBoothResponse(result);
    }

    @Override
    public void onError(int resultCode) {
        // Every error shows the reload layer with an empty message; the switch below only logs
        // codes -5 and -4.
        boothEdit.showReloadLayer("");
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
