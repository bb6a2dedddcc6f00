// Stand-in for the Google Maps / Play services library (a renderer, not rebuilt here): a marker on the map.
package com.google.android.gms.maps.model;

public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    /** The drawable resource of the marker's icon, or 0 for the default one. */
    public int getIconResource() {
        // The library's Marker has no such getter.
        return options.icon == null ? 0 : options.icon.resourceId;
    }
}
