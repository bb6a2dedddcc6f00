// Stand-in for the Google Maps / Play services library (a renderer, not rebuilt here): the Plus client's implementation. There are no Play services here, so it never connects.
package com.google.android.gms.internal;

import android.net.Uri;

import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;
import com.google.android.gms.plus.OnImageLoadedListener;

import java.util.LinkedHashSet;
import java.util.Set;

public class PlusClientImpl {

    private final Set<ConnectionCallbacks> connectionCallbacks = new LinkedHashSet<ConnectionCallbacks>();
    private final Set<OnConnectionFailedListener> failedListeners = new LinkedHashSet<OnConnectionFailedListener>();

    public void registerConnectionCallbacks(ConnectionCallbacks listener) {
        connectionCallbacks.add(listener);
    }

    public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        failedListeners.add(listener);
    }

    /** Loads a profile image; with no connection there is nothing to load. */
    public void loadImage(OnImageLoadedListener listener, Uri profilePicUri, int pictureStyle) {
    }

    /** Whether the client is connected: never. */
    public boolean isConnected() {
        // Always false here because nothing connects; registered callbacks are only stored and
        // never called, and loadImage never calls its listener.
        return false;
    }

    public boolean isConnectionCallbacksRegistered(ConnectionCallbacks listener) {
        return connectionCallbacks.contains(listener);
    }

    public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
        return failedListeners.contains(listener);
    }

    public void unregisterConnectionCallbacks(ConnectionCallbacks listener) {
        connectionCallbacks.remove(listener);
    }

    public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        failedListeners.remove(listener);
    }
}
