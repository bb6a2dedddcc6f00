// Stand-in for the Google Maps / Play services library (a renderer, not rebuilt here): a wrapped object handed over a binder.
package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {

    /** Unwraps a binder into an IObjectWrapper. */
    final class Stub {

        private Stub() {
        }

        public static IObjectWrapper asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Wraps any binder without the descriptor check that AIDL-generated stubs make.
            return new IObjectWrapper() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
