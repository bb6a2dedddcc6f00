/*
 * Serves the offline panel of the product details screen. Reload retries the details request when
 * connected and hides the panel. The data and Wi-Fi buttons open system screens so the user can
 * get online.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class NetworkSettingsClickListener implements Button.OnClickListener {
    /**
     * The panel that is hidden once a reload starts.
     */
    private final LinearLayout layout;
    final ActivityProductDetails activity;

    NetworkSettingsClickListener(ActivityProductDetails activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;

        switch (button.getId()) {
            case R.id.btnReloade:
                // Offline, the panel stays visible and only a toast is shown, so the user can try
                // again.
                if (NetworkUtils.isConnected()) {
                    layout.setVisibility(View.GONE);
                    activity.requestType = "1";
                    new ProductDetailsLoadTask(activity).execute();
                } else {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btnData:
                // Opens the phone app's network settings by explicit class name. Where that
                // activity is absent, the data roaming settings open instead.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
                NetworkUtils.startNetworkSettings(intent);
                break;
            case R.id.btnWifi:
                // Opens the system Wi-Fi picker.
                intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                // Launched from BazartcheApp.currentActivity rather than from the held activity.
                BazartcheApp.currentActivity.startActivity(intent);
                break;

        }
    }
}
