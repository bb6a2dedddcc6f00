package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

/**
 * OnClickListener for every button click on reload panel.
 */
class EventEditReloadClickListener implements View.OnClickListener
{
    /**
     * Activity that is reloaded when the reload button is tapped.
     */
    final ActivityEventEdit activity;

    EventEditReloadClickListener(ActivityEventEdit activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // The cast requires this listener to be attached only to Button views.
        switch (((Button) view).getId()) {
            case R.id.btnReload:
                // With no connection, only a toast is shown; the reload panel stays visible and no
                // task starts.
                if(! NetworkUtils.isConnected()) {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                } else {
                    // The reload view is hidden before the task starts, so a new reload
                    // always begins from a hidden panel.
                    activity.hideReloadView();
                    new EventEditLoadTask(activity).execute();
                }
                break;
            default:
                break;
        }
    }
}
