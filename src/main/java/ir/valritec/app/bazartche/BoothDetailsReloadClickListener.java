/*
 * Handles the reload panel's button on the booth details screen. When the device is online it
 * hides the panel and starts a fresh BoothDetailsTask; otherwise it shows an internet alert toast.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

/**
 * OnClickListener for every button click on reload panel.
 */
class BoothDetailsReloadClickListener implements View.OnClickListener
{
    final ActivityBoothDetails activity;

    BoothDetailsReloadClickListener(ActivityBoothDetails activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        switch (((Button) view).getId()) {
            case R.id.btnReload:
                // Offline clicks leave the reload panel visible, so the user can retry after
                // reconnecting.
                if(! NetworkUtils.isConnected()) {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                } else {
                    activity.hideReload();
                    new BoothDetailsTask(activity).execute();
                }
                break;

            default:
                break;
        }
    }
}
