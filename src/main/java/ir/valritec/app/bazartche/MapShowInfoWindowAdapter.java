/*
 * Builds the inner view of marker info windows on the destination map from a title and snippet
 * given once at construction, so all markers using this adapter share that text. Each call
 * inflates a new layout and applies the two fonts. The separator and body text are collapsed when
 * the snippet is empty.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MapShowInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private final String title;

    private final String snippet;

    private final ActivityMapShow activity;

    MapShowInfoWindowAdapter(ActivityMapShow activity, String snippet, String title) {

        this.activity = activity;
        this.snippet = snippet;
        this.title = title;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // null keeps the map's default frame and makes it call getInfoContents for what goes
        // inside.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View view  = activity.getLayoutInflater().inflate(R.layout.map_custom_window, null);

        ViewGroup holder = (ViewGroup) view.findViewById(R.id.layHolder);
        LinearLayout layLine = (LinearLayout) view.findViewById(R.id.layLine);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtContent = (TextView) view.findViewById(R.id.txtContent);

        BazartcheApp.applyFont(BazartcheApp.appContext, holder , "iran_sans");
        BazartcheApp.applyFont(BazartcheApp.appContext, txtTitle , "biran_sans");

        // snippet is dereferenced here, so it must be non-null; with an empty snippet only the
        // title is shown.
        if (snippet.equals("")) {
            layLine.setVisibility(View.GONE);
            txtContent.setVisibility(View.GONE);
            txtTitle.setText(title);
        } else {
            txtTitle.setText(title);
            txtContent.setText(snippet);
        }

        return view;
    }
}
