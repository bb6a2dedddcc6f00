/*
 * Lets the user pick a point on a Google map and see its coordinates, starting from a
 * PLACE_LAT/PLACE_LON pair passed in or from the device location. onCreate reads the extras and
 * sets up the map through initMap, finishing if no map can be obtained. It then wires map clicks
 * and three buttons to helper listener classes built on this activity. The map lives in a static
 * field: initMap only configures it while it is null, and onDestroy resets it and stops location
 * updates. Backing out returns RESULT_CANCELED with PLACE_RESULT false.
 */
package ir.valritec.app.bazartche;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class ActivityMapSelect extends ActivityEnhanced {

    /**
     * Static, so a value left by an earlier instance would be reused by initMap. onDestroy nulls
     * it, so the next instance fetches the map from its own fragment.
     */
    static GoogleMap map;

    private ViewGroup container;

    /**
     * Last device fix found by centerOnMyLocation. Stays 0.0 until a cached fix exists and keeps
     * the old value when none is found.
     */
    double latitude; // latitude
    double longitude; // longitude

    private TextView placeText;

    /**
     * Coordinates as passed in the extras. An empty value means no place was given, which makes
     * initMap centre on the device instead.
     */
    String latText = "";
    String lonText = "";

    // fixes of the device's position while no last known one exists; removed at destroy
    private final MapSelectLocationListener locationListener = new MapSelectLocationListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map_select);

        this.container = (ViewGroup) this.findViewById(R.id.layContent);
        placeText = (TextView) this.findViewById(R.id.txtPlace);
        Button btnMyLocation = (Button) this.findViewById(R.id.btnMyLocation);
        Button btnAccept = (Button) this.findViewById(R.id.btnAccept);
        Button btnDestination = (Button) this.findViewById(R.id.btnDestination);

        BazartcheApp.applyFont(BazartcheApp.appContext, this.container,
                "biran_sans");
        BazartcheApp.applyFont(BazartcheApp.appContext, placeText, "iran_sans");

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("PLACE_LAT")) {
                latText = bundle.getString("PLACE_LAT");
            }
            if (bundle.containsKey("PLACE_LON")) {
                lonText = bundle.getString("PLACE_LON");
            }
        }

        // A failure in initMap, such as a null fragment from findFragmentById, is only printed.
        // map stays null, and the check below closes the activity.
        try {
            initMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // without a map there is nothing to pick a place on
        if (map == null) {
            finish();
            return;
        }

        // Both strings must be non-empty. A non-numeric value makes parseDouble throw
        // NumberFormatException, which is not caught here.
        if (!latText.equals("") && !lonText.equals("")) {
            placeText.setText("( " + latText + " , " + lonText + " )");
            showSelectedPlace(new LatLng(Double.parseDouble(latText), Double
                    .parseDouble(lonText)));
        }

        // Setting OnClickEvent listener for the GoogleMap
        map.setOnMapClickListener(new MapSelectClickListener(this));

        // Click events for bottom bottom
        MapSelectButtonListener btnListener = new MapSelectButtonListener(this);
        btnDestination.setOnClickListener(btnListener);
        btnMyLocation.setOnClickListener(btnListener);
        btnAccept.setOnClickListener(btnListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate; map is already set then, so initMap does nothing unless
        // the earlier attempt left it null.
        initMap();

    }

    @Override
    protected void onDestroy() {
        if (map != null) {
            map = null;
        }
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always reports a cancelled result, even if a place was selected on the map.
        Intent intent = new Intent();
        intent.putExtra("PLACE_RESULT", false);
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    private void initMap() {
        if (map == null) {
            MapFragment mapFragment = (MapFragment) getFragmentManager()
                    .findFragmentById(R.id.map);
            // getMap can return null, for example when the map is not ready. A toast is then shown
            // and setup stops, leaving map null.
            map = mapFragment.getMap();
            if (map == null) {
                Toast.makeText(
                        BazartcheApp.appContext,
                        BazartcheApp.appContext
                                .getString(R.string.activity_map_error_load),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setMyLocationButtonEnabled(false);

            // The device-location layer is drawn while the map's own locate button stays hidden;
            // the layout supplies btnMyLocation instead.
            map.setMyLocationEnabled(true);
            // With either coordinate missing, the camera centres on the device and a marker is
            // added. Otherwise it animates to the passed place at zoom 12.
            if (latText.equals("") || lonText.equals("")) {
                centerOnMyLocation(true);
            } else {
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(Double.parseDouble(latText),
                                Double.parseDouble(lonText))).zoom(12.0F).build();
                map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            }
        }
    }

    /**
     * setInfoWindowAdapter replaces the single map-wide adapter, so title and description apply to
     * every marker's info window, not just this marker's.
     */
    private void addMarker(double latitude, double longitude, int drawableMarker, String title, String description) {
        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory
                        .fromResource(drawableMarker));

        map.setInfoWindowAdapter(new MapSelectInfoWindowAdapter(
                this, description, title
        ));
        map.addMarker(options);
    }

    /**
     * map.clear removes all markers, the device marker included, so only the new selection
     * remains. Anchor 0.5, 0.5 centres the icon on the point. For example, LatLng(35.7, 51.4)
     * shows "( 35.7 , 51.4 )".
     */
    void showSelectedPlace(LatLng place) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(place);
        markerOptions.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.ic_pointer));
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(place);
        placeText.setText("( " + place.latitude + " , " + place.longitude
                + " )");
        map.clear();
        map.addMarker(markerOptions);
    }

    /**
     * An empty Criteria with enabledOnly true picks the best enabled provider. With no cached fix,
     * locationListener is registered for updates at a 20000 ms interval with no minimum distance,
     * and nothing is drawn now.
     */
    void centerOnMyLocation(boolean addMarker) {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        String provider = locationManager.getBestProvider(new Criteria(), true);
        Location location = locationManager.getLastKnownLocation(provider);
        if (location == null) {
            locationManager.requestLocationUpdates(provider, 20000, 0,
                    locationListener);
        } else {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            Log.i("Log Tag", "**********not null************** lat : "
                    + latitude + " , lan : " + longitude);
        }

        // Marker and camera move only when a cached fix existed; a fix that arrives later reaches
        // locationListener instead.
        if (addMarker && location != null) {
            addMarker(latitude, longitude,
                    R.drawable.ic_pointer_my_location, "", "");

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(latitude, longitude)).zoom(12.0F).build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

}
