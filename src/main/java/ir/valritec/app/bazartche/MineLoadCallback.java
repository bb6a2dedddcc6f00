/*
 * Receives the outcome of loading the user's own events. An error hides the loading view, clears
 * the loading flag and lastEndPosition, and shows the reload layout with an empty message. A
 * success passes the response to onEventsLoaded.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.LoadCallback;

class MineLoadCallback implements LoadCallback {
    final ActivityEventsListMine activity;

    MineLoadCallback(ActivityEventsListMine activityEventsListMine) {
        this.activity = activityEventsListMine;
    }

    @Override
    public void onError(int status) {
        this.activity.hideLoading();
        // Clears loading so that the scroll and refresh listeners can start another request, since
        // the scroll listener loads nothing while loading is true.
        this.activity.loading = false;
        // Resetting lastEndPosition lets the scroll listener trigger a load again at the same end
        // position.
        this.activity.lastEndPosition = 0;
        this.activity.showReload("");
        // Logs status -5 under the IO_EXCEPTION label and -4 under PROTOCOL_EXCEPTION, and logs
        // nothing for other values.
        switch (status) {
            case -5:
                Log.i("Log Tag", "IO_EXCEPTION");
                return;
            case -4:
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                return;
            default:
                return;
        }
    }

    @Override
    public void onSuccess(String result) {
        this.activity.onEventsLoaded(result);
    }
}
