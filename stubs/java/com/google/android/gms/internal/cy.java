// Stand-in for the Google Maps / Play services library (a renderer, not rebuilt here): a wrapped object handed over a binder.
package com.google.android.gms.internal;

import android.os.IInterface;

public interface cy extends IInterface {
}
