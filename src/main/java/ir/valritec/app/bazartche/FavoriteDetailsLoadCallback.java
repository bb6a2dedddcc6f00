/*
 * Receives the outcome of a request made from the favorite product details screen. On error it
 * shows the reload layout with the upload-data message and logs the status. On success it passes
 * the raw response string to onReportResponse.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class FavoriteDetailsLoadCallback implements LoadCallback {
    final ActivityFavoriteProductDetails activity;

    FavoriteDetailsLoadCallback(ActivityFavoriteProductDetails activityFavoriteProductDetails) {
        this.activity = activityFavoriteProductDetails;
    }

    @Override
    public void onError(int status) {
        // Shows the reload layout for every status before the status is checked, and logs nothing
        // for codes other than the two exceptions.
        this.activity.showReload(BazartcheApp.appContext.getString(R.string.reload_message_upload_data));
        switch (status) {
            case ApiRequest.IO_EXCEPTION:
                Log.i("Log Tag", "IO_EXCEPTION");
                return;
            case ApiRequest.PROTOCOL_EXCEPTION:
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                return;
            default:
                return;
        }
    }

    @Override
    public void onSuccess(String result) {
        this.activity.onReportResponse(result);
    }
}
