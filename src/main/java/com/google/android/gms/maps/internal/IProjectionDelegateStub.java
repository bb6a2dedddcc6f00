/*
 * Server side of the projection delegate Binder interface. A subclass implements the three
 * methods, and onTransact decodes each incoming Parcel, calls the matching method and writes its
 * result. asInterface is the entry point for a caller holding an IBinder: it returns the local
 * object when the binder lives in this process, and otherwise wraps the binder in
 * IProjectionDelegateProxy. The transaction codes and the presence-int encoding mirror the proxy
 * exactly, so a change on one side needs the same change on the other.
 */
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public abstract class IProjectionDelegateStub extends Binder implements IProjectionDelegate {
    public static IProjectionDelegate asInterface(IBinder binder) {
        // A null binder yields null, not a proxy around null.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
        // queryLocalInterface returns an object only for an in-process binder registered under
        // this descriptor. In every other case calls go through the proxy and transact.
        if (localInterface == null || !(localInterface instanceof IProjectionDelegate)) {
            return new IProjectionDelegateProxy(binder);
        }
        return (IProjectionDelegate) localInterface;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                // enforceInterface rejects a parcel whose token differs from the descriptor, so a
                // call meant for another interface fails instead of being misread.
                data.enforceInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
                LatLng latLng = fromScreenLocation(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                // writeNoException goes before the result, matching the proxy's readException
                // followed by its reads.
                reply.writeNoException();
                if (latLng != null) {
                    reply.writeInt(1);
                    // The 1 written above tells the proxy to read a LatLng back with
                    // LatLng.CREATOR; PARCELABLE_WRITE_RETURN_VALUE marks the object as a return
                    // value.
                    latLng.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                reply.writeInt(0);
                return true;
            case 2:
                data.enforceInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
                LatLng location;
                if (data.readInt() != 0) {
                    location = LatLng.CREATOR.createFromParcel(data);
                } else {
                    location = null;
                }
                IObjectWrapper screenLocation = toScreenLocation(location);
                reply.writeNoException();
                IBinder strongBinder;
                if (screenLocation != null) {
                    strongBinder = screenLocation.asBinder();
                } else {
                    strongBinder = null;
                }
                reply.writeStrongBinder(strongBinder);
                return true;
            case 3:
                data.enforceInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
                VisibleRegion visibleRegion = getVisibleRegion();
                reply.writeNoException();
                if (visibleRegion != null) {
                    reply.writeInt(1);
                    visibleRegion.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                reply.writeInt(0);
                return true;
            // Interface descriptor query
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("com.google.android.gms.maps.internal.IProjectionDelegate");
                return true;
            default:
                // Any other code is left to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
