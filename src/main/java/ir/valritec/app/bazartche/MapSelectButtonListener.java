/*
 * Handles the buttons of the place-picking map screen, working from the picked coordinates that
 * the activity keeps as the strings latText and lonText. Accept hands those strings back to the
 * calling activity and closes the screen. My-location recentres on the device, and destination
 * pans back to the picked point at zoom 12. Accept and destination both need the two strings to be
 * non-empty first.
 */
package ir.valritec.app.bazartche;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

class MapSelectButtonListener implements View.OnClickListener {

    private final ActivityMapSelect activity;

    MapSelectButtonListener(ActivityMapSelect activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (((Button) view).getId()) {
            case R.id.btnAccept:
                // A tap on the map is what fills both strings, so accepting before any tap shows
                // the empty-place toast and the screen stays open.
                if (!activity.latText.equals("") && !activity.lonText.equals("")) {
                    Intent data = new Intent();
                    data.putExtra("PLACE_RESULT", true);
                    data.putExtra("PLACE_LAT", activity.latText);
                    data.putExtra("PLACE_LON", activity.lonText);
                    // The result is set before finish so the caller receives RESULT_OK with
                    // PLACE_RESULT true and the two coordinates as strings.
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                } else {
                    Toast.makeText(BazartcheApp.appContext, BazartcheApp.appContext.getString(R.string.activity_map_empty_place), Toast.LENGTH_SHORT).show();
                }
                break;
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
        }
    }
}
