package ir.valritec.app.bazartche;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class BoothsListNetworkClickListener implements View.OnClickListener {
    final ActivityBoothsList activity;
    private final LinearLayout layout;

    BoothsListNetworkClickListener(ActivityBoothsList activity, LinearLayout linearLayout) {
        this.activity = activity;
        layout = linearLayout;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;

        switch (button.getId()) {
            case R.id.btnWifi:
                // Opens the system Wi-Fi picker by action string.
                Intent intent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
                BazartcheApp.currentActivity.startActivity(intent);
                break;
            case R.id.btnData:
                Intent intentData = new Intent(Intent.ACTION_MAIN, null);
                // This is an explicit component in the phone app; devices that don't ship this class
                // get the system's data settings.
                intentData.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
                try {
                    BazartcheApp.currentActivity.startActivity(intentData);
                } catch (ActivityNotFoundException e) {
                    BazartcheApp.currentActivity.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
                }
                break;
            case R.id.btnReloade:
                boolean isConnected = NetworkUtils.isConnected();

                if (!isConnected) {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                } else {
                    layout.setVisibility(View.GONE);
                    // Reloading from here always uses mode "1", the list without a filter, after
                    // hiding the no-network layout.
                    activity.mode = "1";
                    new BoothsLoadTask(activity).execute();
                }
                break;
        }

    }
}
