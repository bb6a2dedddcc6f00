// Stand-in for the Google Maps / Play services library (a renderer, not rebuilt here): a marker's options.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** Sets the icon's anchor; the plain view draws no icons, so it is not kept. */
    public MarkerOptions anchor(float u, float v) {
        // The library keeps u and v for getAnchorU and getAnchorV.
        return this;
    }
}
