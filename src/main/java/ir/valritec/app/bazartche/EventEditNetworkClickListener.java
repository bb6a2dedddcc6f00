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
class EventEditNetworkClickListener implements View.OnClickListener
{
    final ActivityEventEdit activity;
    /**
     * Network panel that this listener hides once a reload begins.
     */
    private final LinearLayout layout;

    EventEditNetworkClickListener(ActivityEventEdit activity, LinearLayout layout)
    {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View view)
    {
        // The cast requires this listener to be attached only to Button views.
        switch (((Button) view).getId()) {
            case R.id.btnReloade: // reload button
                if(! NetworkUtils.isConnected()) {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                } else {
                    // The panel is swapped for the content before the extras load, so their
                    // results land in a visible layout.
                    layout.setVisibility(View.GONE);
                    activity.contentLayout.setVisibility(View.VISIBLE);
                    activity.loadEventExtras();
                }
                break;

            case R.id.btnData: // data setting
                Intent dataSettingsIntent = new Intent(Intent.ACTION_MAIN);
                // Opens the phone app's network settings screen by explicit component name.
                dataSettingsIntent.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
                // The settings screens are started from BazartcheApp.currentActivity, not from the
                // stored activity. A phone app without that screen gets the system's data settings.
                NetworkUtils.startNetworkSettings(dataSettingsIntent);
                break;

            case R.id.btnWifi: // wifi setting
                Intent wifiSettingsIntent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
                BazartcheApp.currentActivity.startActivity(wifiSettingsIntent);
                break;

            default:
                break;
        }
    }
}
