/*
 * Supplies spinner rows for Place items with the shared adapter_spinner layout. Each row is
 * inflated once, keeps a SpinnerItemViewHolder in its tag and is rebound to the Place at each
 * position.
 */
package ir.valritec.app.bazartche.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;
import ir.valritec.app.bazartche.items.Place;

import java.util.ArrayList;

public class SpinnerItemAdapter extends ArrayAdapter<Place> {

    public SpinnerItemAdapter(ArrayList<Place> items) {
        super(BazartcheApp.appContext, R.layout.adapter_spinner, items);
    }

    /**
     * Drop-down rows come from getView as well, so the list and the selected item are built the
     * same way.
     */
    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        return getView(position, view, parent);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Place item = getItem(position);

        SpinnerItemViewHolder holder = null;

        // Inflation and holder creation happen only for a null view, and a recycled row reuses the
        // holder from its tag.
        if (view == null) {
            view = BazartcheApp.inflater.inflate(R.layout.adapter_spinner, parent, false);
            holder = new SpinnerItemViewHolder(view);
            view.setTag(holder);
        } else {
            // view already defined
            holder = (SpinnerItemViewHolder) view.getTag();
        }

        holder.bind(this, item, position);

        return view;
    }


}
