/*
 * Handles the no-connection panel on ActivityEventDetails. One button opens the mobile network
 * settings, one opens the Wi-Fi picker, and a retry button reloads the event once a connection
 * exists.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class NetworkOptionsClickListener implements View.OnClickListener {
    final ActivityEventDetails activity;
    private final LinearLayout internetLayout;

    NetworkOptionsClickListener(ActivityEventDetails activity, LinearLayout internetLayout) {
        this.activity = activity;
        this.internetLayout = internetLayout;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        Button button = (Button) view;
        switch (button.getId()) {
            case R.id.btnData:
                // An explicit component in the com.android.phone package is launched through
                // NetworkUtils.startNetworkSettings, not through startActivity directly.
                intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
                NetworkUtils.startNetworkSettings(intent);
                return;
            case R.id.btnWifi:
                // The Wi-Fi picker is started by its action string from
                // BazartcheApp.currentActivity.
                intent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
                BazartcheApp.currentActivity.startActivity(intent);
                return;
            case R.id.btnReloade:
                if (NetworkUtils.isConnected()) {
                    // The retry sets mode "1", so the task loads the event once a
                    // connection exists.
                    this.internetLayout.setVisibility(View.GONE);
                    this.activity.mode = "1";
                    new EventDetailsLoadTask(this.activity).execute(new Void[0]);
                    return;
                }
                // Without a connection the internet panel stays visible and only a toast appears.
                Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
