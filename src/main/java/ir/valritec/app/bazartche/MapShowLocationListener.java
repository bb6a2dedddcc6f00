/*
 * Tracks device location for the destination map and keeps the latest fix in the activity's
 * latitude and longitude, which get-direction later uses as the route start. Each fix also adds a
 * marker and moves the camera there. The three provider callbacks do nothing.
 */
package ir.valritec.app.bazartche;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class MapShowLocationListener implements LocationListener {

    private final ActivityMapShow activity;

    MapShowLocationListener(ActivityMapShow activity) {

        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        activity.latitude = location.getLatitude();
        activity.longitude = location.getLongitude();
        LatLng pos = new LatLng(activity.latitude, activity.longitude);
        activity.map.addMarker(new MarkerOptions().position(pos));
        // The jump comes first and the zoom to 15 is animated after it, so the camera settles on
        // the fix at a fixed zoom.
        activity.map.moveCamera(CameraUpdateFactory.newLatLng(pos));
        activity.map.animateCamera(CameraUpdateFactory.zoomTo(15.0F));
        Log.i("Log Tag", "**********null************** lat : " +
                activity.latitude + " , lan : " + activity.longitude);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
