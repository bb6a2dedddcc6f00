/*
 * Click handler for the reload button on the product details screen. It restarts
 * ProductDetailsLoadTask when NetworkUtils reports a connection.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class ProductDetailsReloadClickListener implements Button.OnClickListener {
    final ActivityProductDetails activity;

    ProductDetailsReloadClickListener(ActivityProductDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;

        // Only btnReload is handled; a click from a Button with any other id does nothing.
        switch (button.getId()) {

            case R.id.btnReload:
                // The reload layer is hidden only when connected; offline it stays and a toast is
                // shown. requestType is not touched, so the task reuses the last request type.
                if (NetworkUtils.isConnected()) {
                    // The layer is hidden before the task starts, not after it finishes.
                    activity.hideReloadLayer();
                    new ProductDetailsLoadTask(activity).execute();
                } else {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
