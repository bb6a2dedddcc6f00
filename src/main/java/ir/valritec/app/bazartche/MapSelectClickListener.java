package ir.valritec.app.bazartche;

import com.google.android.gms.maps.b;
import com.google.android.gms.maps.g;
import com.google.android.gms.maps.model.LatLng;

class MapSelectClickListener implements g {

    private final ActivityMapSelect activity;

    MapSelectClickListener(ActivityMapSelect activity) {
        this.activity = activity;
    }

    public void a(LatLng latLng) {
        activity.showSelectedPlace(latLng);
        // Coordinates are kept as strings; the accept and destination buttons treat an empty
        // string as no place chosen yet.
        activity.latText = String.valueOf(latLng.b);
        activity.lonText = String.valueOf(latLng.c);
        activity.map.b(b.a(latLng));
    }
}
