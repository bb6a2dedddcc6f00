/*
 * Handles the buttons of the product list's no-network layout: opening the Wi-Fi picker, opening
 * mobile data settings through NetworkUtils, or retrying the load.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class ProductsNetworkClickListener implements View.OnClickListener {

    final ActivityProductsList activity;
    /**
     * layout is the no-network view that a retry hides once a connection is present.
     */
    private final LinearLayout layout;

    ProductsNetworkClickListener(ActivityProductsList activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        switch (((Button) view).getId()) {
            case R.id.btnWifi:
                // Opens the system Wi-Fi picker.
                BazartcheApp.currentActivity.startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
                break;
            case R.id.btnData:
                // Starts the phone app's network settings screen by explicit class name, or the
                // data roaming settings where that component is absent.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
                NetworkUtils.startNetworkSettings(intent);
                break;
            case R.id.btnReloade:
                // A retry checks the connection first. When connected, it hides the layout, sets
                // requestType "1" and starts ProductsLoadTask. Otherwise it only shows the
                // internet toast and the layout stays visible.
                if (NetworkUtils.isConnected()) {
                    layout.setVisibility(View.GONE);
                    activity.requestType = "1";
                    new ProductsLoadTask(activity).execute();
                } else {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
