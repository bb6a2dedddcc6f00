/*
 * Handles the reload button shown after a failed events load. When online it hides the reload
 * layout and runs MineLoadTask again, and when offline it shows a toast and keeps the layout.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class MineReloadClickListener implements View.OnClickListener {
    final ActivityEventsListMine activity;

    MineReloadClickListener(ActivityEventsListMine activityEventsListMine) {
        this.activity = activityEventsListMine;
    }

    @Override
    public void onClick(View view) {
        // Only btnReload acts, and the cast requires the clicked view to be a Button.
        switch (((Button) view).getId()) {
            case R.id.btnReload:
                if (NetworkUtils.isConnected()) {
                    // Unlike the refresh and scroll paths, this path does not set loading, which
                    // MineLoadCallback.onError had cleared.
                    this.activity.hideReloadLayout();
                    // Leaves offset and mode as they are, so the same request is made again.
                    new MineLoadTask(this.activity).execute(new Void[0]);
                    return;
                }
                Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
