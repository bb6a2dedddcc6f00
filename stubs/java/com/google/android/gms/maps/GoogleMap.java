// Stand-in for the Google Maps / Play services library (a renderer, not rebuilt here): the map.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keeps its markers, polylines, camera and listeners; its view hands clicks to the listener. */
public final class GoogleMap {

    /** Width of the whole world in dp at zoom 0, as in the web Mercator tiling. */
    private static final double WORLD_DP = 256;

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2.0F);
    private OnMapClickListener clickListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap() {
    }

    /** Sets the map-click listener. */
    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    /** Sets the info-window adapter. */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Turns the my-location layer on or off; the plain view draws no such layer. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /** Moves the camera. */
    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
    }

    /** Animates the camera; the plain view has no animation, so it moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /**
     * Returns nothing here, where the library returns the added Polyline; only the options are
     * kept.
     */
    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    /** Removes every marker and polyline. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    void click(LatLng point) {
        if (clickListener != null) {
            clickListener.onMapClick(point);
        }
    }

    /** The place at an offset in pixels from the view's centre, which shows the camera's target. */
    LatLng fromScreen(double dx, double dy, float density) {
        double worldPx = WORLD_DP * density * Math.pow(2, camera.zoom);
        double lng = camera.target.longitude + dx / worldPx * 360;
        if (lng < -180 || lng >= 180) {
            lng = ((lng + 180) % 360 + 360) % 360 - 180;
        }
        if (dy == 0) {
            return new LatLng(camera.target.latitude, lng);
        }
        double mercY = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(camera.target.latitude) / 2))
                - dy / worldPx * 2 * Math.PI;
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(mercY)) - Math.PI / 2), lng);
    }

    /**
     * getMarkers and getPolylines exist only in this stub; the library's map gives no list of what
     * was added.
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<PolylineOptions> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    /** Builds the window shown for a marker. */
    public interface InfoWindowAdapter {

        /** The whole window for a marker, or null for the default frame. */
        View getInfoWindow(Marker marker);

        /** The window's contents for a marker. */
        View getInfoContents(Marker marker);
    }

    /** Hears a click on the map. */
    public interface OnMapClickListener {

        void onMapClick(LatLng point);
    }
}
