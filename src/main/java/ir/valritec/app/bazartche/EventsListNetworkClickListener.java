/*
 * Handles the no-network panel of the events list. The reload button retries an unfiltered load
 * when the device is online, while the other two buttons open the mobile data and Wi-Fi settings
 * screens.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

/**
 * OnClickListener for every button click on network panel.
 */
class EventsListNetworkClickListener implements View.OnClickListener
{
    final ActivityEventsList list;
    private final LinearLayout layout;

    EventsListNetworkClickListener(ActivityEventsList list, LinearLayout layout)
    {
        this.list = list;
        this.layout = layout;
    }

    @Override
    public void onClick(View view)
    {
        switch (((Button) view).getId()) {
            case R.id.btnReloade: // reload button
                if(! NetworkUtils.isConnected()) {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                } else {
                    // The panel is hidden and requestType is set to "1" before the task starts;
                    // offset, events and the filter flags are left as they are.
                    layout.setVisibility(View.GONE);
                    list.requestType = "1";
                    new EventsListLoadTask(list).execute(); // load events
                }
                break;

            case R.id.btnData: // data setting
                Intent dataSettingsIntent = new Intent(Intent.ACTION_MAIN);
                dataSettingsIntent.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
                // The data intent targets the phone app's network settings activity and is handed
                // to NetworkUtils.startNetworkSettings to launch.
                NetworkUtils.startNetworkSettings(dataSettingsIntent);
                break;

            case R.id.btnWifi: // wifi setting
                Intent wifiSettingsIntent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
                // Started from BazartcheApp.currentActivity rather than from the stored list.
                BazartcheApp.currentActivity.startActivity(wifiSettingsIntent);
                break;

            default:
                break;
        }
    }
}
