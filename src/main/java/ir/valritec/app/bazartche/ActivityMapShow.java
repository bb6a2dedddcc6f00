/*
 * Shows one passed place on a Google map, with its title and content in the marker's info window.
 * It also offers the device location and a directions query. onCreate reads PLACE_LAT, PLACE_LON,
 * PLACE_TITLE and PLACE_CONTENT, sets up the static map, adds the place marker, and finishes if no
 * map was obtained. downloadUrl returns a url's body as text, and buildDirectionsUrl forms a
 * Directions API query between two points. Unlike the selection screen, this class extends
 * FragmentActivity directly and never enables the map's my-location layer.
 */
package ir.valritec.app.bazartche;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ActivityMapShow extends FragmentActivity {

    /**
     * Shared across instances like the selection screen's map. initMap reuses a non-null value and
     * onDestroy clears it.
     */
    static GoogleMap map;

    private ViewGroup container;

    double latitude; // latitude
    double longitude; // longitude

    String latText = "";
    String lonText = "";

    // fixes of the device's position while no last known one exists; removed at destroy
    private final MapShowLocationListener locationListener = new MapShowLocationListener(this);

    /**
     * Passed to the info window adapter of the place marker; stays empty when the extra is absent.
     */
    private String placeTitle = "";
    private String placeContent = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map_show);

        this.container = (ViewGroup) this.findViewById(R.id.layContent);
        TextView txtPlace = (TextView) this.findViewById(R.id.txtPlace);
        Button btnMyLocation = (Button) this.findViewById(R.id.btnMyLocation);
        Button btnGetDirection = (Button) this
                .findViewById(R.id.btnGetDirection);
        Button btnDestination = (Button) this.findViewById(R.id.btnDestination);

        BazartcheApp.applyFont(BazartcheApp.appContext, this.container,
                "biran_sans");
        BazartcheApp.applyFont(BazartcheApp.appContext, txtPlace, "iran_sans");

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("PLACE_LAT")) {
                latText = bundle.getString("PLACE_LAT");
            }
            if (bundle.containsKey("PLACE_LON")) {
                lonText = bundle.getString("PLACE_LON");
            }
            if (bundle.containsKey("PLACE_TITLE")) {
                placeTitle = bundle.getString("PLACE_TITLE");
            }
            if (bundle.containsKey("PLACE_CONTENT")) {
                placeContent = bundle.getString("PLACE_CONTENT");
            }
        }

        if (!latText.equals("") && !lonText.equals("")) {
            txtPlace.setText("( " + latText + " , " + lonText + " )");
        }

        // initMap and addMarker share one try. With no coordinates, parseDouble("") throws
        // NumberFormatException and no marker is added. A null map makes addMarker throw as well.
        // Either exception is only printed.
        try {

            initMap();
            addMarker(Double.parseDouble(latText),
                    Double.parseDouble(lonText), R.drawable.ic_pointer,
                    placeTitle,
                    placeContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // without a map there is nothing to show the place on
        if (map == null) {
            finish();
            return;
        }

        // Click events for bottom bottom
        MapShowButtonListener btnListener = new MapShowButtonListener(this);
        btnDestination.setOnClickListener(btnListener);
        btnMyLocation.setOnClickListener(btnListener);
        btnGetDirection.setOnClickListener(btnListener);
    }

    /**
     * A method to download json data from url
     */
    String downloadUrl(String strUrl) throws IOException {
        // Stays empty when any exception happens while connecting or reading, so callers get "" on
        // failure rather than an error. Only the closing calls in finally can still throw
        // IOException.
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting to url
            urlConnection.connect();

            // Reading data from url
            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(
                    iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            // readLine strips line ends and they are not added back, so a multi-line body comes
            // out as one line. JSON parsing does not depend on those breaks.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        } catch (Exception e) {
            Log.d("Exception while downloading url", e.toString());
        } finally {
            // Runs on both success and failure, so the stream and connection are released even
            // when reading threw.
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

    /**
     * Builds the Google Directions API url between two points
     */
    final String buildDirectionsUrl(LatLng origin, LatLng dest) {
        // Origin of route
        String strOrigin = "origin=" + origin.latitude + "," + origin.longitude;

        // Destination of route
        String strDest = "destination=" + dest.latitude + "," + dest.longitude;

        // For example, origin (35.7, 51.4) and dest (35.8, 51.5) give the query
        // origin=35.7,51.4&destination=35.8,51.5&sensor=false.
        String strParams = strOrigin + "&" + strDest + "&" + "sensor=false";
        return "https://maps.googleapis.com/maps/api/directions/json?" + strParams;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate as well, but does nothing once map is set.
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

    private void initMap() {
        if (map == null) {
            MapFragment mapFragment = (MapFragment) getFragmentManager()
                    .findFragmentById(R.id.map);
            map = mapFragment.getMap();
            if (map == null) {
                Toast.makeText(
                        BazartcheApp.appContext,
                        BazartcheApp.appContext
                                .getString(R.string.activity_map_error_load),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // Only zoom controls are turned off; the default map UI is otherwise left as is.
            map.getUiSettings().setZoomControlsEnabled(false);

            // Missing coordinates centre the camera on the device. Otherwise it animates to the
            // place at zoom 12, where onCreate then puts the place marker.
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
     * Each call replaces the map-wide info window adapter. A device marker added later with empty
     * texts therefore also empties the place marker's window.
     */
    private void addMarker(double latitude, double longitude, int drawableMarker, String title, String description) {
        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory
                        .fromResource(drawableMarker));

        map.setInfoWindowAdapter(new MapShowInfoWindowAdapter(
                this, description, title
        ));
        map.addMarker(options);
    }

    /**
     * Uses the same lookup as the selection screen. With no cached fix, updates go to
     * locationListener every 20000 ms with no minimum distance, and no marker is drawn now.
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

        // Marker and camera are set only when a cached fix exists.
        if (addMarker && location != null) {
            addMarker(latitude, longitude,
                    R.drawable.ic_pointer_my_location, "", "");

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(latitude, longitude)).zoom(12.0F).build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

}
