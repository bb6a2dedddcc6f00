// Stand-in for the Google Maps / Play services library (a renderer, not rebuilt here): a place.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LatLng implements Parcelable {

    public static final Creator a = new Creator();

    /** Latitude in degrees. */
    public final double b;

    /** Longitude in degrees. */
    public final double c;

    public LatLng(double latitude, double longitude) {
        this.b = latitude;
        this.c = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(b);
        out.writeDouble(c);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).b == b && ((LatLng) o).c == c;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(b) * 31 + Double.hashCode(c);
    }

    public static final class Creator {

        Creator() {
        }

        public LatLng a(Parcel in) {
            return new LatLng(in.readDouble(), in.readDouble());
        }
    }
}
