/*
 * Turns a directions response into a line on the destination map in two steps. The background step
 * parses the JSON with DirectionsParser into routes, each a list of points given as lat and lng
 * strings. The UI step converts those points to LatLng and adds a polyline of width 5 in the
 * action bar color. A parse failure yields null, and then nothing is drawn.
 */
package ir.valritec.app.bazartche;

import android.graphics.Color;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import ir.valritec.app.bazartche.libraries.DirectionsParser;

class RouteParseTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

    private final ActivityMapShow activity;

    RouteParseTask(ActivityMapShow activity) {

        this.activity = activity;
    }

    protected List parseRoute(String... jsonData) {
        JSONObject jObject;
        List<List<HashMap<String, String>>> routes = null;

        try {
            jObject = new JSONObject(jsonData[0]);
            DirectionsParser parser = new DirectionsParser();
            routes = parser.parse(jObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return routes;
    }

    protected void drawRoute(List<List<HashMap<String, String>>> result) {
        // parsing failed, nothing to draw
        if (result == null) {
            return;
        }
        ArrayList<LatLng> points;
        // Stays null when the result list is empty, which is the case the check before addPolyline
        // catches.
        PolylineOptions polyLineOptions = null;

        // traversing through routes
        for (int i = 0; i < result.size(); i++) {
            points = new ArrayList<LatLng>();
            polyLineOptions = new PolylineOptions();
            List<HashMap<String, String>> path = result.get(i);

            for (int j = 0; j < path.size(); j++) {
                HashMap<String, String> point = path.get(j);

                // Each point map must hold "lat" and "lng" strings that parse as doubles; for
                // example, "35.7" becomes 35.7.
                double lat = Double.parseDouble(point.get("lat"));
                double lng = Double.parseDouble(point.get("lng"));
                LatLng position = new LatLng(lat, lng);

                points.add(position);
            }

            polyLineOptions.addAll(points);
            polyLineOptions.width(5.0f);
            // The route color is read as a string resource and parsed by Color.parseColor, which
            // accepts forms such as #RRGGBB.
            polyLineOptions.color(Color.parseColor(BazartcheApp.appContext.getString(R.color.color_actionbar_back)));
        }

        if (polyLineOptions != null) {
            activity.map.addPolyline(polyLineOptions);
        }
    }

    @Override
    protected List doInBackground(String... jsonData){
        return parseRoute(jsonData);
    }

    @Override
    protected void onPostExecute(List routes){
        drawRoute(routes);
    }
}
