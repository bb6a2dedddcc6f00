// Stand-in for the Google Maps / Play services library (a renderer, not rebuilt here): the Plus client's implementation. There are no Play services here, so it never connects.
package com.google.android.gms.internal;

import android.net.Uri;

import com.google.android.gms.common.c;
import com.google.android.gms.common.d;
import com.google.android.gms.plus.b;

import java.util.LinkedHashSet;
import java.util.Set;

public class r {

    private final Set<c> connectionCallbacks = new LinkedHashSet<c>();
    private final Set<d> failedListeners = new LinkedHashSet<d>();

    public void a(c listener) {
        connectionCallbacks.add(listener);
    }

    public void a(d listener) {
        failedListeners.add(listener);
    }

    /** Loads a profile image; with no connection there is nothing to load. */
    public void a(b listener, Uri profilePicUri, int pictureStyle) {
    }

    /** Whether the client is connected: never. */
    public boolean a() {
        return false;
    }

    public boolean b(c listener) {
        return connectionCallbacks.contains(listener);
    }

    public boolean b(d listener) {
        return failedListeners.contains(listener);
    }

    public void c(c listener) {
        connectionCallbacks.remove(listener);
    }

    public void c(d listener) {
        failedListeners.remove(listener);
    }
}
