/*
 * Handles the network error panel on the category products screen. Reload retries only when
 * NetworkUtils reports a connection. It then hides the panel and starts a full, unfiltered load.
 * The other two buttons open system screens where the user can turn on mobile data or Wi-Fi.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

// Handles the network error dialog buttons in the category products screen: reload, open data settings, open Wi-Fi settings.
class CatNetworkDialogListener implements View.OnClickListener {

    final ActivityProductsListByCat activity;
    private final LinearLayout layoutNetworkError;

    CatNetworkDialogListener(ActivityProductsListByCat activity, LinearLayout layoutNetworkError) {
        this.activity = activity;
        this.layoutNetworkError = layoutNetworkError;
    }

    @Override
    public void onClick(View view) {
        switch (((Button) view).getId()) {
            case R.id.btnReloade:
                // While offline, only a toast is shown and the error panel stays visible.
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                } else {
                    layoutNetworkError.setVisibility(View.GONE);

                    activity.requestType = "1";

                    new ProductsRefreshTask(activity).execute();
                }
                break;
            case R.id.btnData:
                // This explicit intent names the phone app's network settings activity.
                // NetworkUtils.startNetworkSettings launches it.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
                NetworkUtils.startNetworkSettings(intent);
                break;
            case R.id.btnWifi:
                // Launched from BazartcheApp.currentActivity rather than from the stored activity.
                BazartcheApp.currentActivity.startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
                break;
        }
    }
}
