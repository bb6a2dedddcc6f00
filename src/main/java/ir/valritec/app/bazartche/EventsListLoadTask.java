/*
 * Loads events for the list screen. The loading view is shown before starting, the work is posted
 * to the UI thread as a MineActionRunnable, and the swipe refresh spinner is stopped afterwards.
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;

/**
 * AsyncTask to do background process for the events list page.
 */
class EventsListLoadTask extends AsyncTask<Void, Void, Void>
{
    final ActivityEventsList list;
    final String requestType;

    EventsListLoadTask(ActivityEventsList list)
    {
        this.list = list;
        // Copied at construction, so callers must set list.requestType before creating the task.
        this.requestType = list.requestType;
    }

    @Override
    protected void onPreExecute() {
        list.showLoading();
    }

    @Override
    protected void onPostExecute(Void result) {
        list.swipeRefresh.setRefreshing(false); // stop refreshing swipe layout
    }

    @Override
    protected Void doInBackground(Void... voids)
    {
        list.runOnUiThread(new MineActionRunnable(this));
        return null;
    }
}
