// Stand-in for the Google Maps / Play services library (a renderer, not rebuilt here): the map-click listener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public interface g {

    void a(LatLng point);
}
