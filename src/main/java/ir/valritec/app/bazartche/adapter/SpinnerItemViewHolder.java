package ir.valritec.app.bazartche.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;
import ir.valritec.app.bazartche.items.Place;

/**
 * View holder kept in the row's tag so findViewById is not called each time getView is called.
 */
class SpinnerItemViewHolder {

    private ViewGroup holder;
    private TextView label;

    /**
     * Row views are looked up once per inflated row, and the font is applied once here.
     */
    public SpinnerItemViewHolder(View view) {
        holder = (ViewGroup) view.findViewById(R.id.layHolder);
        label = (TextView) view.findViewById(R.id.txtLable);

        BazartcheApp.applyFont(BazartcheApp.appContext, view, "iran_sans");
    }

    public void bind(ArrayAdapter<Place> adapter, Place city, final int position) {
        // A place is labelled by its title. Spinner rows get no click listener.
        label.setText(city.getTitle());
    }
}
