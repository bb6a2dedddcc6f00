// Stand-in for the Google Maps / Play services library (a renderer, not rebuilt here): a polyline's options.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolylineOptions {

    private final List<LatLng> points = new ArrayList<LatLng>();

    public PolylineOptions() {
    }

    /** Adds the points, in order. */
    public PolylineOptions addAll(Iterable<LatLng> morePoints) {
        for (LatLng point : morePoints) {
            points.add(point);
        }
        return this;
    }

    /** Sets the line's width; the plain view draws no lines, so it is not kept. */
    public PolylineOptions width(float width) {
        // The library stores width and colour, readable through getWidth and getColor.
        return this;
    }

    /** Sets the line's colour; not kept either. */
    public PolylineOptions color(int color) {
        return this;
    }

    public List<LatLng> getPoints() {
        return Collections.unmodifiableList(points);
    }
}
