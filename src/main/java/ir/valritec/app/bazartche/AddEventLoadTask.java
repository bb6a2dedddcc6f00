/*
 * Runs one add-event action for ActivityEventAdd. doInBackground only posts an
 * AddEventActionRunnable to the UI thread, and that runnable reads activity.mode to pick the
 * action, so the action itself runs on the main thread.
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;

class AddEventLoadTask extends AsyncTask<Void, Void, Void> {
    final ActivityEventAdd activity;

    AddEventLoadTask(ActivityEventAdd activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... args) {
        this.activity.runOnUiThread(new AddEventActionRunnable(this));
        return null;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(Void result) {
    }
}
