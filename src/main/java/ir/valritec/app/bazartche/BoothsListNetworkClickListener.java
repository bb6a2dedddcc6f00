/*
 * Backs the no-connection panel on the booth list: the Wi-Fi and data buttons open system
 * settings, and the reload button, once a connection exists, hides the panel and starts a
 * BoothsLoadTask in mode "1".
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class BoothsListNetworkClickListener implements View.OnClickListener {
    final ActivityBoothsList activity;
    private final LinearLayout internetLayout;

    BoothsListNetworkClickListener(ActivityBoothsList activity, LinearLayout internetLayout) {
        this.activity = activity;
        this.internetLayout = internetLayout;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;

        switch (button.getId()) {
            case R.id.btnWifi:
                // PICK_WIFI_NETWORK is the platform action for the Wi-Fi network picker, started
                // from the current activity.
                Intent wifiIntent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
                BazartcheApp.currentActivity.startActivity(wifiIntent);
                break;
            case R.id.btnData:
                Intent dataIntent = new Intent(Intent.ACTION_MAIN, null);
                // This is an explicit component in the phone app; devices that don't ship this class
                // get the system's data settings.
                dataIntent.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
                NetworkUtils.startNetworkSettings(dataIntent);
                break;
            case R.id.btnReloade:
                // Without a connection the panel stays visible and only a toast is shown.
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                } else {
                    internetLayout.setVisibility(View.GONE);
                    // Mode "1" is the value that the scroll and refresh listeners use when no
                    // filter is applied.
                    activity.mode = "1";
                    new BoothsLoadTask(activity).execute();
                }
                break;
        }

    }
}
