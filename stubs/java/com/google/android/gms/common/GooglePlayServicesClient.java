// Stand-in for the Google Maps / Play services library (a renderer, not rebuilt here): a Play services client.
package com.google.android.gms.common;

/**
 * Both nested interfaces are empty here, while the library's declare onConnected, onDisconnected
 * and onConnectionFailed.
 */
public interface GooglePlayServicesClient {

    /** A client's connection callbacks. */
    interface ConnectionCallbacks {
    }

    /** A client's connection-failure listener. */
    interface OnConnectionFailedListener {
    }
}
