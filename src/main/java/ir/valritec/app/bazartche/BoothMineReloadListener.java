/*
 * Retries a booth screen request from the reload button: with no connection it only shows a toast,
 * otherwise it hides the reload button and starts a BoothMineTask.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class BoothMineReloadListener implements View.OnClickListener {
    final ActivityBoothMine activity;

    BoothMineReloadListener(ActivityBoothMine activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;

        switch (button.getId()) {
            case R.id.btnReload:
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                } else {
                    activity.hideReloadButton();
                    // requestType is left as it was, so the task repeats whichever request was
                    // last set.
                    new BoothMineTask(activity).execute();
                }
                break;
        }
    }
}
