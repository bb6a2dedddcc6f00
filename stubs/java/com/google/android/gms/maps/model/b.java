// Stand-in for the Google Maps / Play services library (a renderer, not rebuilt here): the marker-icon factory.
package com.google.android.gms.maps.model;

public final class b {

    private b() {
    }

    /** An icon from a drawable resource. */
    public static BitmapDescriptor a(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
