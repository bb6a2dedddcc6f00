/*
 * Supplies spinner rows for Region categories using the shared adapter_spinner layout. Each row is
 * inflated once, tagged with a SpinnerCategoryViewHolder and rebound with the category at each
 * requested position.
 */
package ir.valritec.app.bazartche.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;
import ir.valritec.app.bazartche.items.Region;

import java.util.ArrayList;

public class SpinnerCategoryAdapter extends ArrayAdapter<Region> {

    public SpinnerCategoryAdapter(ArrayList<Region> categories) {
        super(BazartcheApp.appContext, R.layout.adapter_spinner, categories);
    }

    /**
     * The drop-down list delegates to getView, so open and closed spinner rows share one layout
     * and one holder path.
     */
    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        return getView(position, view, parent);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Region category = getItem(position);

        SpinnerCategoryViewHolder holder = null;

        // A row is inflated only when the spinner has none to recycle, and its holder is then kept
        // in the tag for later calls.
        if (view == null) {
            view = BazartcheApp.inflater.inflate(R.layout.adapter_spinner, parent, false);
            holder = new SpinnerCategoryViewHolder(view);
            view.setTag(holder);
        } else {
            // view already defined
            holder = (SpinnerCategoryViewHolder) view.getTag();
        }

        holder.bind(this, category, position);

        return view;
    }


}
