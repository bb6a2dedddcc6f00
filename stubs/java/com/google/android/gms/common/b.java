// Stand-in for the Google Maps / Play services library (a renderer, not rebuilt here): a Play services client.
package com.google.android.gms.common;

public interface b {
}
