package com.google.android.gms.maps.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public abstract class q extends Binder implements p {
    public static p a(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iInterfaceLocal = obj.queryLocalInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
        if (iInterfaceLocal == null || !(iInterfaceLocal instanceof p)) {
            return new r(obj);
        }
        return (p) iInterfaceLocal;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
                LatLng latLng = a(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                if (latLng != null) {
                    reply.writeInt(1);
                    latLng.writeToParcel(reply, 1);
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
                IObjectWrapper screenLocation = a(location);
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
                VisibleRegion visibleRegion = a();
                reply.writeNoException();
                if (visibleRegion != null) {
                    reply.writeInt(1);
                    visibleRegion.writeToParcel(reply, 1);
                    return true;
                }
                reply.writeInt(0);
                return true;
            // Interface descriptor query
            case 1598968902:
                reply.writeString("com.google.android.gms.maps.internal.IProjectionDelegate");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
