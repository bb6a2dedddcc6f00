/*
 * Runs no work off the main thread: doInBackground only posts an EventEditLoadRunnable to the UI
 * thread, which calls submitEvent when the activity's mode is "1".
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;

/**
 * AsyncTask to do background process for event edit activity.
 */
class EventEditLoadTask extends AsyncTask<Void, Void, Void>
{
    final ActivityEventEdit activity;

    EventEditLoadTask(ActivityEventEdit activity)
    {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(Void result) {

    }

    @Override
    protected Void doInBackground(Void... voids)
    {
        activity.runOnUiThread(new EventEditLoadRunnable(this));
        return null;
    }
}
