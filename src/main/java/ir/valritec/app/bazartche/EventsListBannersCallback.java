/*
 * Receives the result of the banner request for ActivityEventsList. It shares the activity's
 * parser with the two events callbacks but tags the response with requestType "3". On error it
 * hides the loading indicator and shows the reload message.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.LoadCallback;

/**
 * LoadCallback for loading the banners.
 */
class EventsListBannersCallback implements LoadCallback
{
    final ActivityEventsList list;

    EventsListBannersCallback(ActivityEventsList list)
    {
        this.list = list;
    }

    @Override
    public void onError(int errorCode)
    {
        // Unlike the two events callbacks, this one leaves loadingEvents and lastEndPosition unchanged
        // on error.
        list.hideLoading();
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
        // parsing sees "3" rather than the value left by an earlier events request.
        list.requestType = "3";
        ActivityEventsList.callParseEventsResponse(list, result);
    }
}
