// Stand-in for the Google Maps / Play services library (a renderer, not rebuilt here): the map's UI settings.
package com.google.android.gms.maps;

/** The plain map view has no zoom controls or location button, so there is nothing to switch. */
public final class UiSettings {

    UiSettings() {
    }

    /**
     * Ignored here, as is setMyLocationButtonEnabled.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
