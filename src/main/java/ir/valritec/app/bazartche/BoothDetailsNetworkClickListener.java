/*
 * Click handler shared by the three buttons of the booth details offline panel; it casts the view
 * to Button and dispatches on its id. The Wi-Fi and data buttons launch settings screens through
 * BazartcheApp.currentActivity or NetworkUtils. The retry button restarts BoothDetailsTask on the
 * activity once NetworkUtils reports a connection.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

/**
 * Buttons of the offline panel: open the Wi-Fi picker, open mobile network settings, or retry.
 */
class BoothDetailsNetworkClickListener implements View.OnClickListener {
    final ActivityBoothDetails activity;
    /**
     * The panel that is hidden when a retry succeeds; it stays visible when the retry finds no
     * connection.
     */
    private final LinearLayout internetLayout;

    BoothDetailsNetworkClickListener(ActivityBoothDetails activity, LinearLayout internetLayout) {
        this.activity = activity;
        this.internetLayout = internetLayout;
    }

    @Override
    public void onClick(View view) {
        // The cast means this listener may only be attached to Button views, or a
        // ClassCastException is thrown.
        switch (((Button) view).getId()) {
            case R.id.btnWifi:
                // Started from BazartcheApp.currentActivity rather than this.activity, so the
                // activity that is current at click time hosts the picker.
                BazartcheApp.currentActivity.startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                return;
            case R.id.btnData:
                Intent intent = new Intent("android.intent.action.MAIN");
                // Targets the phone app's settings activity by explicit class name; a device
                // without it gets the system's data settings.
                intent.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
                NetworkUtils.startNetworkSettings(intent);
                return;
            case R.id.btnReloade:
                if (NetworkUtils.isConnected()) {
                    this.internetLayout.setVisibility(View.GONE);
                    // Set before the task is created, so the retry runs with requestMode "1".
                    this.activity.requestMode = "1";
                    new BoothDetailsTask(this.activity).execute(new Void[0]);
                    return;
                }
                // When offline, the panel stays, requestMode is left unchanged and no task starts;
                // only the short toast appears.
                Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
