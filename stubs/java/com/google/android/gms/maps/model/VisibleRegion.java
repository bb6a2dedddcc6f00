// Stand-in for the Google Maps / Play services library (a renderer, not rebuilt here): the part of the map on screen (nothing in the app reads it).
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class VisibleRegion implements Parcelable {

    public static final Creator CREATOR = new Creator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The library parcels four corners and bounds; this stub, nothing.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    public static final class Creator {

        Creator() {
        }

        public VisibleRegion createFromParcel(Parcel in) {
            return new VisibleRegion();
        }
    }
}
