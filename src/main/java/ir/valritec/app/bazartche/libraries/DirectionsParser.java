/*
 * Turns a directions JSON answer into lists of points. parse walks every route, leg and step in
 * order and appends each step's decoded polyline to that route's list. decodePolyline reads
 * alternating latitude and longitude deltas through decodeValue and keeps running sums. A missing
 * key throws JSONException.
 */
package ir.valritec.app.bazartche.libraries;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a directions answer (routes[].legs[].steps[].polyline.points) into one list of points
 * per route, each point a map with "lat" and "lng" as decimal strings.
 */
public class DirectionsParser {

    public List<List<HashMap<String, String>>> parse(JSONObject json) throws JSONException {
        List<List<HashMap<String, String>>> routes = new ArrayList<List<HashMap<String, String>>>();
        JSONArray jRoutes = json.getJSONArray("routes");
        for (int i = 0; i < jRoutes.length(); i++) {
            List<HashMap<String, String>> path = new ArrayList<HashMap<String, String>>();
            JSONArray legs = jRoutes.getJSONObject(i).getJSONArray("legs");
            for (int j = 0; j < legs.length(); j++) {
                JSONArray steps = legs.getJSONObject(j).getJSONArray("steps");
                for (int k = 0; k < steps.length(); k++) {
                    String encoded = steps.getJSONObject(k).getJSONObject("polyline").getString("points");
                    // Each step string is decoded starting from zero, and the points of all the
                    // steps follow one another in the route's single list.
                    path.addAll(decodePolyline(encoded));
                }
            }
            routes.add(path);
        }
        return routes;
    }

    /**
     * Encoded polyline format: each coordinate is the delta from the previous one in 1e-5 degrees,
     * zig-zag signed, in 5-bit chunks offset by 63, low chunk first, 0x20 marking that more follow.
     */
    private List<HashMap<String, String>> decodePolyline(String encoded) {
        List<HashMap<String, String>> points = new ArrayList<HashMap<String, String>>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            int[] next = decodeValue(encoded, index);
            lat += next[0];
            next = decodeValue(encoded, next[1]);
            lng += next[0];
            // Values come in pairs, so a string that ends after a latitude makes the longitude
            // read run past its end and throw StringIndexOutOfBoundsException.
            index = next[1];

            HashMap<String, String> point = new HashMap<String, String>();
            // The sums are in units of 1e-5 degrees: a sum of 3850000 becomes "38.5".
            point.put("lat", String.valueOf(lat / 1E5));
            point.put("lng", String.valueOf(lng / 1E5));
            points.add(point);
        }
        return points;
    }

    /** Returns the value starting at index and the index after it. */
    private int[] decodeValue(String encoded, int index) {
        int result = 0;
        int shift = 0;
        int chunk;
        do {
            // For example, "?" gives chunk 0 and value 0, "A" gives 2 and so 1, and "@" gives 1,
            // whose set low bit makes it ~0 = -1. For "_@", "_" gives 32 (more chunks follow) and
            // "@" adds 1 << 5, making 32 and so 16.
            chunk = encoded.charAt(index++) - 63;
            result |= (chunk & 0x1f) << shift;
            shift += 5;
        } while (chunk >= 0x20);
        int value = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
        return new int[]{value, index};
    }
}
