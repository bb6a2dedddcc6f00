/*
 * Handles the buttons of the booth edit screen's no-internet layout. One opens the phone's mobile
 * network settings through NetworkUtils and one opens the Wi-Fi picker. Reload re-checks
 * connectivity, then swaps the offline layout for the content and starts a BoothEditTask.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class BoothEditActionListener implements View.OnClickListener {
    final ActivityBoothEdit activity;
    private final LinearLayout internetLayout;

    BoothEditActionListener(ActivityBoothEdit activity, LinearLayout internetLayout) {
        this.activity = activity;
        this.internetLayout = internetLayout;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        switch (button.getId()) {
            case R.id.btnData:
                Intent dataIntent = new Intent(Intent.ACTION_MAIN);
                dataIntent.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
                NetworkUtils.startNetworkSettings(dataIntent);
                break;
            case R.id.btnWifi:
                Intent wifiIntent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
                BazartcheApp.currentActivity.startActivity(wifiIntent);
                break;
            case R.id.btnReloade:
                // While still offline, only a toast is shown and both layouts stay as they are.
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                } else {
                    internetLayout.setVisibility(View.GONE);
                    activity.contentLayout.setVisibility(View.VISIBLE);
                    // requestType must be set before execute; this path uses "1", as reload state
                    // does, while the edit button uses "2".
                    activity.requestType = "1";
                    new BoothEditTask(activity).execute();
                }
                break;
            default:
                break;
        }
    }
}
