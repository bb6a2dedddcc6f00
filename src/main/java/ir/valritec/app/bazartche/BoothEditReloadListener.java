/*
 * Retries the booth edit request from the reload layer once the device is online again.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class BoothEditReloadListener implements View.OnClickListener {
    final ActivityBoothEdit activity;

    BoothEditReloadListener(ActivityBoothEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        switch (button.getId()) {
            case R.id.btnReload:
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                    // Returning here leaves the reload layer visible so the user can try again.
                    return;
                }
                activity.hideReloadLayer();
                // requestType is not reset, so the task repeats whichever request type the
                // activity last set.
                new BoothEditTask(activity).execute();
                break;
            default:
                break;
        }
    }
}
