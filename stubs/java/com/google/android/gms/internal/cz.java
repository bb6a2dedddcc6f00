// Stand-in for the Google Maps / Play services library (a renderer, not rebuilt here): unwraps a binder into a cy.
package com.google.android.gms.internal;

import android.os.IBinder;

public final class cz {

    private cz() {
    }

    public static cy a(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        return new cy() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
