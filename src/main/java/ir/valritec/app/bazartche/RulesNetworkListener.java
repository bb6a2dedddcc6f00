/*
 * Handles the no-connection panel on the rules screen. The reload button retries only when
 * NetworkUtils reports a connection; it then hides the panel and starts a RulesLoadTask with
 * connectionState "1". The data and Wi-Fi buttons open system network settings instead.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class RulesNetworkListener implements View.OnClickListener {

    final ActivityRulesList activity;
    private final LinearLayout layout;

    RulesNetworkListener(ActivityRulesList activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {

        // The view is cast to Button, so this listener belongs only on buttons; ids other than the
        // three below fall through with no effect.
        switch (((Button) view).getId()) {

            case R.id.btnReloade:

                if (!NetworkUtils.isConnected()) {

                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();

                } else {

                    layout.setVisibility(View.GONE);
                    // "1" makes RulesLoadRunnable call requestRules instead of showing the
                    // no-internet view.
                    activity.connectionState = "1";
                    new RulesLoadTask(activity).execute();

                }

                break;

            case R.id.btnData:

                Intent dataIntent = new Intent(Intent.ACTION_MAIN);
                // Names the phone app's network settings screen by explicit class; launching is
                // left to NetworkUtils.startNetworkSettings.
                dataIntent.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
                NetworkUtils.startNetworkSettings(dataIntent);

                break;

            case R.id.btnWifi:
                Intent wifiIntent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                // Started from BazartcheApp.currentActivity rather than the rules activity held in
                // the field.
                BazartcheApp.currentActivity.startActivity(wifiIntent);
                break;
        }

    }
}
