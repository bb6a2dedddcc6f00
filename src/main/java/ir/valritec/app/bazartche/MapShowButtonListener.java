/*
 * Handles the buttons of the map screen that shows a fixed destination, held as the strings
 * latText and lonText. My-location recentres on the device, and destination pans to the stored
 * point at zoom 12 when both strings are set. Get-direction starts a two-step background job that
 * downloads a route and then draws it.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

class MapShowButtonListener implements View.OnClickListener {

    private final ActivityMapShow activity;

    MapShowButtonListener(ActivityMapShow activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (((Button) view).getId()) {
            case R.id.btnMyLocation:
                activity.centerOnMyLocation(true);
                break;
            case R.id.btnDestination:
                if (!activity.latText.equals("") && !activity.lonText.equals("")) {
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(Double.parseDouble(activity.latText), Double.parseDouble(activity.lonText)))
                            .zoom(12.0F)
                            .build();

                    activity.map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                break;
            case R.id.btnGetDirection:
                // The route starts from the activity's latitude and longitude, which the location
                // listener writes on each fix. The URL built from both ends goes to
                // RouteFetchTask, and RouteParseTask turns its result into a polyline.
                activity.centerOnMyLocation(false);
                LatLng source = new LatLng(activity.latitude, activity.longitude);
                LatLng destination = new LatLng(Double.parseDouble(activity.latText), Double.parseDouble(activity.lonText));
                String url = activity.buildDirectionsUrl(source, destination);
                new RouteFetchTask(activity).execute(url);
                break;
        }
    }
}
