/*
 * Reload button on the search error view: offline it shows a toast, online it hides the button and
 * runs a SearchLoadTask.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class SearchReloadListener implements View.OnClickListener {

    final ActivitySearch activity;

    SearchReloadListener(ActivitySearch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        switch (((Button) view).getId()) {

            case R.id.btnReload:

                if (!NetworkUtils.isConnected()) {

                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();

                } else {

                    activity.hideReloadButton();
                    // requestType and offset are not reset, so the task acts on their values from
                    // the failed attempt.
                    new SearchLoadTask(activity).execute();

                }

                break;

        }

    }
}
