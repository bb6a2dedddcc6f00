/*
 * Handles the reload button on the news-details screen. With a connection it hides the reload view
 * and starts a new NewsLoadTask; otherwise it only shows a toast.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class NewsReloadButtonListener implements View.OnClickListener {

    private final ActivityNewsDetails activity;

    NewsReloadButtonListener(ActivityNewsDetails activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (((Button) view).getId()) {
            case R.id.btnReload:
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                } else {
                    // status is not touched here, so the request is sent only if status is already
                    // "1".
                    activity.hideReloadView();
                    new NewsLoadTask(activity).execute();
                }
                break;
        }
    }
}
