// Stand-in for the Google Maps / Play services library (a renderer, not rebuilt here): the map's fragment.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Shows a plain view for the map and hands out the map, the same one every time. */
public class MapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public MapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapSurface(inflater.getContext(), map);
    }

    /** The map. */
    public GoogleMap getMap() {
        // Never null here, unlike the library's, which may return null.
        return map;
    }
}
