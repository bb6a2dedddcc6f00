/*
 * Callback for a banner web-service request. On success the response goes to the owner's
 * parseStatisticResponse. On failure a protocol or I/O error is logged and shown as a long toast.
 */
package ir.valritec.app.bazartche.adapter;

import android.util.Log;
import android.widget.Toast;

import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class WebServiceErrorListener implements LoadCallback {
    final BannerPagerAdapter owner;

    WebServiceErrorListener(BannerPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int errorType) {
        // Both handled cases show the same io error string. Any other error type passes through
        // the switch with no log or toast.
        switch (errorType) {
            case ApiRequest.PROTOCOL_EXCEPTION: {
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");

                Toast.makeText(BazartcheApp.appContext, R.string.module_webservice_error_io, Toast.LENGTH_LONG).show();
                break;
            }
            case ApiRequest.IO_EXCEPTION: {
                Log.i("Log Tag", "IO_EXCEPTION");

                Toast.makeText(BazartcheApp.appContext, R.string.module_webservice_error_io, Toast.LENGTH_LONG).show();
                break;
            }
        }
    }

    @Override
    public void onSuccess(String response) {
        owner.parseStatisticResponse(response);
    }
}
