/*
 * Retries loading the events list from the reload panel. Online clicks hide the panel and start an
 * EventsListLoadTask; offline clicks show an internet alert toast.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

/**
 * OnClickListener for every button click on reload panel.
 */
class EventsListReloadClickListener implements View.OnClickListener
{
    final ActivityEventsList list;

    EventsListReloadClickListener(ActivityEventsList list)
    {
        this.list = list;
    }

    @Override
    public void onClick(View view)
    {
        switch (((Button) view).getId()) {
            case R.id.btnReload:
                if(! NetworkUtils.isConnected()) {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                } else {
                    list.hideReloadLayout();
                    // requestType is not changed here, so the retry repeats whichever request type
                    // was last set on the list.
                    new EventsListLoadTask(list).execute();
                }
                break;

            default:
                break;
        }
    }
}
