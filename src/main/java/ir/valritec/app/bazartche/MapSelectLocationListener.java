/*
 * Follows device location fixes on the place-picking map. Each fix is stored in the activity's
 * latitude and longitude fields and gets a new marker, and the camera jumps to it and then
 * animates to zoom 15. Provider enable, disable and status events are ignored.
 */
package ir.valritec.app.bazartche;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class MapSelectLocationListener implements LocationListener {

    private final ActivityMapSelect activity;

    MapSelectLocationListener(ActivityMapSelect activity) {
        this.activity = activity;
    }

    public void onLocationChanged(Location location) {
        activity.latitude = location.getLatitude();
        activity.longitude = location.getLongitude();
        LatLng pos = new LatLng(activity.latitude, activity.longitude);
        activity.map.addMarker(new MarkerOptions().position(pos));
        // moveCamera recentres at once and the animated zoom follows, so the view ends on the fix
        // at zoom 15 whatever zoom it had before.
        activity.map.moveCamera(CameraUpdateFactory.newLatLng(pos));
        activity.map.animateCamera(CameraUpdateFactory.zoomTo(15.0F));
        Log.i("Log Tag", "**********null************** lat : " +
                activity.latitude + " , lan : " + activity.longitude);
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
