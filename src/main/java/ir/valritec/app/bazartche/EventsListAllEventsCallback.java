/*
 * Receives the result of the all-events request for ActivityEventsList. On success it tags the
 * response with requestType "1" and hands it to the activity's shared parser. On error it hides
 * the loading indicator, clears the paging fields and shows the reload message.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.LoadCallback;

/**
 * LoadCallback for loading all published events; resets the paging state on error.
 */
class EventsListAllEventsCallback implements LoadCallback
{
    final ActivityEventsList list;

    EventsListAllEventsCallback(ActivityEventsList list)
    {
        this.list = list;
    }

    @Override
    public void onError(int errorCode)
    {
        // On an error, loadingEvents and lastEndPosition are reset so the next bottom scroll can
        // request again.
        list.hideLoading();
        list.loadingEvents = false;
        list.lastEndPosition = 0;
        // The reload message gets an empty string for every error code.
        ActivityEventsList.callShowReloadMessage(list, "");
        // Only codes -5 and -4 are logged.
        switch (errorCode) {
            case -5 :
                Log.i("Log Tag", "IO_EXCEPTION");
                break;

            case -4 :
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                break;

            default :
                break;
        }
    }

    @Override
    public void onSuccess(String result)
    {
        // Set before callParseEventsResponse runs, so anything that reads requestType during
        // parsing sees "1". The filtered-events and banner callbacks use "2" and "3".
        list.requestType = "1";
        ActivityEventsList.callParseEventsResponse(list, result);
    }
}
