// Stand-in for the Google Maps / Play services library (a renderer, not rebuilt here): the camera-position builder.
package com.google.android.gms.maps.model;

public final class c {

    private LatLng target;
    private float zoom;

    public c() {
    }

    public c a(LatLng target) {
        this.target = target;
        return this;
    }

    public c a(float zoom) {
        this.zoom = zoom;
        return this;
    }

    public CameraPosition a() {
        return new CameraPosition(target, zoom);
    }
}
