// Stand-in for the Google Maps / Play services library (a renderer, not rebuilt here): the projection delegate's interface.
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public interface IProjectionDelegate extends IInterface {

    /** The place at a screen point. */
    LatLng fromScreenLocation(IObjectWrapper point) throws RemoteException;

    /** The screen point of a place. */
    IObjectWrapper toScreenLocation(LatLng location) throws RemoteException;

    VisibleRegion getVisibleRegion() throws RemoteException;
}
