/*
 * Retries the category products load from the reload view, but only when NetworkUtils reports a
 * connection. While offline, it shows a toast.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

// Handles the reload button shown when loading failed in the category products screen.
class CatReloadClickListener implements View.OnClickListener {

    final ActivityProductsListByCat activity;

    CatReloadClickListener(ActivityProductsListByCat activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (((Button) view).getId()) {
            case R.id.btnReload:
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                } else {
                    // requestType, offset and products are not changed here. The new task starts
                    // with whatever state the failed request left on the activity.
                    activity.hideReloadView();

                    new ProductsRefreshTask(activity).execute();
                }
                break;
        }
    }
}
