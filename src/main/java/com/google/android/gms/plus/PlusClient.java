/*
 * Public client facade that passes every call unchanged to the PlusClientImpl held in impl.
 * Connection state, listener registration and image loading all live there.
 */
package com.google.android.gms.plus;

import android.net.Uri;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.internal.PlusClientImpl;

public class PlusClient implements GooglePlayServicesClient {
    /**
     * Every method dereferences impl, so it must be assigned before the first call.
     */
    PlusClientImpl impl;

    public void registerConnectionCallbacks(GooglePlayServicesClient.ConnectionCallbacks listener) {
        this.impl.registerConnectionCallbacks(listener);
    }

    public void registerConnectionFailedListener(GooglePlayServicesClient.OnConnectionFailedListener listener) {
        this.impl.registerConnectionFailedListener(listener);
    }

    /**
     * profilePicUri and pictureStyle are passed through as given. How they are used, and when the
     * listener is called, is decided by impl.
     */
    public void loadImage(OnImageLoadedListener listener, Uri profilePicUri, int pictureStyle) {
        this.impl.loadImage(listener, profilePicUri, pictureStyle);
    }

    public boolean isConnected() {
        return this.impl.isConnected();
    }

    public boolean isConnectionCallbacksRegistered(GooglePlayServicesClient.ConnectionCallbacks listener) {
        return this.impl.isConnectionCallbacksRegistered(listener);
    }

    public boolean isConnectionFailedListenerRegistered(GooglePlayServicesClient.OnConnectionFailedListener listener) {
        return this.impl.isConnectionFailedListenerRegistered(listener);
    }

    public void unregisterConnectionCallbacks(GooglePlayServicesClient.ConnectionCallbacks listener) {
        this.impl.unregisterConnectionCallbacks(listener);
    }

    public void unregisterConnectionFailedListener(GooglePlayServicesClient.OnConnectionFailedListener listener) {
        this.impl.unregisterConnectionFailedListener(listener);
    }
}
