/*
 * Records a tapped map point as the picked place: it is passed to showSelectedPlace, its latitude
 * and longitude are stored as strings for the accept and destination buttons, and the camera pans
 * to it without changing zoom.
 */
package ir.valritec.app.bazartche;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class MapSelectClickListener implements GoogleMap.OnMapClickListener {

    private final ActivityMapSelect activity;

    MapSelectClickListener(ActivityMapSelect activity) {
        this.activity = activity;
    }

    public void onMapClick(LatLng latLng) {
        activity.showSelectedPlace(latLng);
        activity.latText = String.valueOf(latLng.latitude);
        activity.lonText = String.valueOf(latLng.longitude);
        activity.map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
    }
}
