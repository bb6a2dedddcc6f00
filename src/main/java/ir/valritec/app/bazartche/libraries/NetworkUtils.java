/*
 * Checks connectivity and opens the network settings through the app-wide context and current
 * activity held by BazartcheApp.
 */
package ir.valritec.app.bazartche.libraries;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import ir.valritec.app.bazartche.BazartcheApp;

public class NetworkUtils {

    /**
     * True when the device has an active network that is connected.
     */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) BazartcheApp.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Starts the given network settings screen from the current activity; where the device has no
     * such screen, the system's data settings open instead.
     */
    public static void startNetworkSettings(Intent settings) {
        try {
            BazartcheApp.currentActivity.startActivity(settings);
        } catch (ActivityNotFoundException e) {
            // If this screen has no handler either, ActivityNotFoundException reaches the caller.
            BazartcheApp.currentActivity.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
        }
    }
}
