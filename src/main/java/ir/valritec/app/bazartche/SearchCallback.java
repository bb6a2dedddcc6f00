package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.LoadCallback;

class SearchCallback implements LoadCallback {

    final ActivitySearch activity;

    SearchCallback(ActivitySearch activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {

        activity.handleResponse(result);

    }

    @Override
    public void onError(int exceptionType) {

        activity.hideLoading();
        activity.isLoading = false;
        activity.lastEndPosition = 0;
        activity.showReload("");


        switch (exceptionType) {
            case -5:
                Log.i("Log Tag", "IO_EXCEPTION");
                break;
            case -4:
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                break;
        }

    }
}
