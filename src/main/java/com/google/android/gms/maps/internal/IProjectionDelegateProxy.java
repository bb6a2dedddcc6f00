/*
 * Client-side Binder proxy for the projection delegate. Each method packs its arguments into a new
 * Parcel that starts with the interface token. It sends the Parcel with a fixed transaction code
 * through the held IBinder, rethrows any exception the remote side reported, and unpacks the
 * reply. The codes must match the switch in IProjectionDelegateStub.onTransact: 1 for
 * fromScreenLocation, 2 for toScreenLocation and 3 for getVisibleRegion. Both parcels are recycled
 * in finally, even when transact or readException throws.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

class IProjectionDelegateProxy implements IProjectionDelegate {
    /**
     * The binder every call is forwarded to; asBinder hands it back unchanged.
     */
    private IBinder remote;

    IProjectionDelegateProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public IObjectWrapper toScreenLocation(LatLng location) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IProjectionDelegate");
            // A leading int marks presence: 1 followed by the LatLng fields, or 0 alone for null.
            // The stub reads it back the same way.
            if (location != null) {
                _data.writeInt(1);
                location.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            this.remote.transact(2, _data, _reply, 0);
            // Throws here if the remote side wrote an exception instead of a result, before any
            // result is read.
            _reply.readException();
            return IObjectWrapper.Stub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public LatLng fromScreenLocation(IObjectWrapper point) throws RemoteException {
        LatLng latLng = null;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IProjectionDelegate");
            // A null point is sent as a null binder, which the stub turns back into a null
            // wrapper.
            _data.writeStrongBinder(point != null ? point.asBinder() : null);
            this.remote.transact(1, _data, _reply, 0);
            _reply.readException();
            // The reply starts with a presence int. A 0 means the remote method returned null, so
            // latLng stays null.
            if (_reply.readInt() != 0) {
                latLng = LatLng.CREATOR.createFromParcel(_reply);
            }
            return latLng;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public VisibleRegion getVisibleRegion() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.maps.internal.IProjectionDelegate");
            this.remote.transact(3, _data, _reply, 0);
            _reply.readException();
            VisibleRegion visibleRegion;
            if (_reply.readInt() != 0) {
                visibleRegion = VisibleRegion.CREATOR.createFromParcel(_reply);
            } else {
                visibleRegion = null;
            }
            return visibleRegion;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
