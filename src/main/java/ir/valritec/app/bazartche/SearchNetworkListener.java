/*
 * Handles the no-connection panel on the search screen. When connected, the reload button only
 * hides the panel and shows the content layout, sending no request. The data and Wi-Fi buttons
 * open system network settings.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class SearchNetworkListener implements View.OnClickListener {

    final ActivitySearch activity;
    private final LinearLayout layout;

    SearchNetworkListener(ActivitySearch activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {

        // Only the three ids below are handled; the cast assumes the view is a Button.
        switch (((Button) view).getId()) {

            case R.id.btnReloade:

                if (!NetworkUtils.isConnected()) {

                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();

                } else {

                    layout.setVisibility(View.GONE);
                    // No SearchLoadTask starts here; a search has to be started again from the
                    // restored content view.
                    activity.contentLayout.setVisibility(View.VISIBLE);

                }

                break;

            case R.id.btnData:

                Intent intent = new Intent(Intent.ACTION_MAIN);
                // Names the phone app's network settings screen by explicit class, launched
                // through NetworkUtils.startNetworkSettings.
                intent.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
                NetworkUtils.startNetworkSettings(intent);

                break;

            case R.id.btnWifi:
                // Launched from BazartcheApp.currentActivity, not from the search activity field.
                BazartcheApp.currentActivity.startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
                break;
        }

    }
}
