/*
 * Retries the booth list load from the reload button: without a connection it shows a toast,
 * otherwise it hides the reload layer and starts a BoothsLoadTask.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class BoothsListReloadListener implements View.OnClickListener {
    final ActivityBoothsList activity;

    BoothsListReloadListener(ActivityBoothsList activity) {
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
                    activity.hideReloadLayer();
                    // mode is not changed here, so the task reuses the mode set by the last
                    // request.
                    new BoothsLoadTask(activity).execute();
                }
                break;
        }

    }
}
