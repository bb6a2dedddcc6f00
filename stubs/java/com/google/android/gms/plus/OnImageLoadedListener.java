// Stand-in for the Google Maps / Play services library (a renderer, not rebuilt here): a listener for a loaded profile image.
package com.google.android.gms.plus;

public interface OnImageLoadedListener {
}
