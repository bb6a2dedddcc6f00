/*
 * Retries the last request of ActivityEventDetails from its reload view when a connection exists,
 * and shows a toast otherwise.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class ReloadClickListener implements View.OnClickListener {
    final ActivityEventDetails activity;

    ReloadClickListener(ActivityEventDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        switch (button.getId()) {
            case R.id.btnReload:
                if (NetworkUtils.isConnected()) {
                    this.activity.hideReloadView();
                    // mode is left unchanged, so EventDetailsLoadTask repeats whichever action
                    // (load, delete or report) the activity last set.
                    new EventDetailsLoadTask(this.activity).execute(new Void[0]);
                    return;
                }
                Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
