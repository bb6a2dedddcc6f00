package ir.valritec.app.bazartche;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

/**
 * Handles the offline error screen: shortcuts to data and Wi-Fi settings plus a retry.
 */
class ProductAddErrorButtonListener implements View.OnClickListener {

    private final LinearLayout errorLayout;

    private final ActivityProductAdd activity;

    ProductAddErrorButtonListener(ActivityProductAdd activity, LinearLayout errorLayout) {

        this.activity = activity;
        this.errorLayout = errorLayout;
    }

    @Override
    public void onClick(View view) {
        switch (((Button) view).getId()) {
            case R.id.btnData:
                // Opens the phone app's network settings by explicit class name; on devices
                // without that class the data roaming settings open instead.
                Intent intentData = new Intent(Intent.ACTION_MAIN);
                intentData.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
                NetworkUtils.startNetworkSettings(intentData);
                break;
            case R.id.btnWifi:
                Intent intentWifi = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                BazartcheApp.currentActivity.startActivity(intentWifi);
                break;
            case R.id.btnReloade:
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                } else {
                    // The error layout is swapped back for the content before reloading with
                    // requestType "1", the same type the state reload button uses.
                    errorLayout.setVisibility(View.GONE);
                    activity.contentLayout.setVisibility(View.VISIBLE);
                    activity.requestType = "1";
                    new ProductAddTask(activity).execute();
                }
                break;
        }
    }
}
