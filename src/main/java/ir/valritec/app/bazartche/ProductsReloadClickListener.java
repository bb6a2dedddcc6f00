/*
 * Handles the product list's reload button. When connected, it hides the reload animation and runs
 * ProductsLoadTask again. Otherwise it only shows the internet toast.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class ProductsReloadClickListener implements View.OnClickListener {

    final ActivityProductsList activity;

    ProductsReloadClickListener(ActivityProductsList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (((Button) view).getId()) {
            case R.id.btnReload:
                if (NetworkUtils.isConnected()) {
                    activity.hideReloadAnimation();

                    // requestType is left unchanged, so the load repeats with whatever type the
                    // activity last set.
                    new ProductsLoadTask(activity).execute();
                } else {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
