package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class ProductDetailsReloadClickListener implements Button.OnClickListener {
    final ActivityProductDetails details;

    ProductDetailsReloadClickListener(ActivityProductDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;

        switch (button.getId()) {

            case R.id.btnReload:
                // The reload layer is hidden only when connected; offline it stays and a toast is
                // shown. requestType is not touched, so the task reuses the last request type.
                if (NetworkUtils.isConnected()) {
                    details.hideReloadLayer();
                    new ProductDetailsLoadTask(details).execute();
                } else {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
