// Stand-in for the Google Maps / Play services library (a renderer, not rebuilt here): a client's connection callbacks.
package com.google.android.gms.common;

public interface c {
}
