/*
 * Supplies sliding-menu rows for a list of Region categories. Each row is inflated from
 * adapter_sliding_menu once and tagged with a SlidingMenuViewHolder. The holder's bind sets the
 * label and the click listener for the current position.
 */
package ir.valritec.app.bazartche.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;
import ir.valritec.app.bazartche.items.Region;

import java.util.ArrayList;

public class SlidingMenuAdapter extends ArrayAdapter<Region> {

    public SlidingMenuAdapter(ArrayList<Region> categories) {
        super(BazartcheApp.appContext, R.layout.adapter_sliding_menu, categories);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Region category = getItem(position);

        SlidingMenuViewHolder holder = null;

        // New holders are created only for freshly inflated rows. A recycled row reuses the holder
        // stored in its tag and is simply rebound.
        if (view == null) {
            view = BazartcheApp.inflater.inflate(R.layout.adapter_sliding_menu, parent, false);
            holder = new SlidingMenuViewHolder(view);
            view.setTag(holder);
        } else {
            // view already defined
            holder = (SlidingMenuViewHolder) view.getTag();
        }

        holder.bind(this, category, position);

        return view;
    }


}
