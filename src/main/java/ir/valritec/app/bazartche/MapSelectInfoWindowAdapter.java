/*
 * Supplies the contents of marker info windows on the place-picking map from one title and one
 * snippet fixed at construction, so every marker using this adapter shows the same text. The
 * layout is inflated anew on each call and fonts are applied. The separator line and body text are
 * hidden when the snippet is empty.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MapSelectInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private final String title;

    private final String snippet;

    private final ActivityMapSelect activity;

    MapSelectInfoWindowAdapter(ActivityMapSelect activity, String snippet, String title) {

        this.activity = activity;
        this.snippet = snippet;
        this.title = title;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the default window frame, so the map then asks getInfoContents for
        // the inner view.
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

        // snippet must not be null, since equals is called on it; an empty snippet leaves only the
        // title, and GONE frees the space of the hidden views.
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
