/*
 * Supplies spinner rows for NameValuePair items with the shared adapter_spinner layout. Each row
 * is inflated once, keeps a SpinnerLabelViewHolder in its tag and is rebound to the pair at each
 * position.
 */
package ir.valritec.app.bazartche.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;
import ir.valritec.app.bazartche.items.NameValuePair;

import java.util.ArrayList;

public class SpinnerLabelAdapter extends ArrayAdapter<NameValuePair> {

    public SpinnerLabelAdapter(ArrayList<NameValuePair> items) {
        super(BazartcheApp.appContext, R.layout.adapter_spinner, items);
    }

    /**
     * getView also serves the drop-down, so both spinner states use the same row and holder.
     */
    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        return getView(position, view, parent);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        NameValuePair item = getItem(position);

        SpinnerLabelViewHolder holder = null;

        // The layout is inflated only when no recycled view arrives, and otherwise the holder
        // saved in the tag is reused.
        if (view == null) {
            view = BazartcheApp.inflater.inflate(R.layout.adapter_spinner, parent, false);
            holder = new SpinnerLabelViewHolder(view);
            view.setTag(holder);
        } else {
            // view already defined
            holder = (SpinnerLabelViewHolder) view.getTag();
        }

        holder.bind(this, item, position);

        return view;
    }


}
