/*
 * Runs one action of ActivityEventDetails, chosen by activity.mode. For delete and report a
 * loading dialog appears first. doInBackground only posts EventDetailsLoadRunnable to the UI
 * thread, and that runnable performs the action.
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;

import ir.valritec.app.bazartche.controllers.Dialogs;

class EventDetailsLoadTask extends AsyncTask<Void, Void, Void> {
    final ActivityEventDetails activity;

    EventDetailsLoadTask(ActivityEventDetails activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... args) {
        this.activity.runOnUiThread(new EventDetailsLoadRunnable(this));
        return null;
    }

    @Override
    protected void onPreExecute() {
        // Mode "2" (delete) and mode "3" (report) show the upload loading dialog, while mode "1"
        // loads without it. Error callbacks such as ReloadUploadCallback dismiss the dialog.
        if (this.activity.mode.equals("2") || this.activity.mode.equals("3")) {
            Dialogs.showLoadingDialog(false, false, BazartcheApp.appContext.getString(R.string.dialog_loading_hint_request), R.drawable.ic_loading_upload);
        }
    }

    @Override
    protected void onPostExecute(Void result) {
    }
}
