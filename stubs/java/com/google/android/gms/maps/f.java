// Stand-in for the Google Maps / Play services library (a renderer, not rebuilt here): the info-window adapter.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.i;

public interface f {

    /** The whole window for a marker, or null for the default frame. */
    View a(i marker);

    /** The window's contents for a marker. */
    View b(i marker);
}
