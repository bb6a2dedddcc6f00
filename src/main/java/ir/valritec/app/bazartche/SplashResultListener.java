package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class SplashResultListener implements LoadCallback {
    final ActivitySplashScreen splashScreen;

    SplashResultListener(ActivitySplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void onSuccess(String result) {
        splashScreen.handleConfigResponse(result);
    }

    @Override
    public void onError(int resultCode) {
        // Only codes IO_EXCEPTION and PROTOCOL_EXCEPTION log a tag and move the splash on to the next screen; any other
        // error code is ignored here.
        switch (resultCode) {
            case ApiRequest.IO_EXCEPTION:
                Log.i("Log Tag", "IO_EXCEPTION");
                splashScreen.goNext();
                break;
            case ApiRequest.PROTOCOL_EXCEPTION:
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                splashScreen.goNext();
                break;
            default:
                break;
        }
    }
}
