/*
 * Retries the product-add request from the reload view once a connection is present, by hiding the
 * view and running ProductAddTask again; without a connection only a toast is shown.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class ProductAddReloadListener implements View.OnClickListener {

    private final ActivityProductAdd activity;

    ProductAddReloadListener(ActivityProductAdd activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (((Button) view).getId()) {
            case R.id.btnReload:
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                } else {
                    activity.hideReload();
                    // requestType is not set here, so the task repeats whichever request type was
                    // last set.
                    new ProductAddTask(activity).execute();
                }
                break;
        }
    }
}
