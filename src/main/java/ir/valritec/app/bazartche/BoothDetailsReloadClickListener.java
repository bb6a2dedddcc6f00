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
    final ActivityBoothDetails details;

    BoothDetailsReloadClickListener(ActivityBoothDetails details)
    {
        this.details = details;
    }

    @Override
    public void onClick(View v)
    {
        // The cast requires this listener to be attached only to Button views.
        switch (((Button) v).getId()) {
            case R.id.btnReload:
                // With no connection, only a toast is shown and no task starts.
                if(! NetworkUtils.isConnected()) {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                } else {
                    details.hideReload();
                    new BoothDetailsTask(details).execute();
                }
                break;

            default:
                break;
        }
    }
}
