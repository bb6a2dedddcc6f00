package ir.valritec.app.bazartche.libraries;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ir.valritec.app.bazartche.BazartcheApp;

public class NetworkUtils {

    /**
     * True when the device has an active network that is connected.
     */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) BazartcheApp.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
