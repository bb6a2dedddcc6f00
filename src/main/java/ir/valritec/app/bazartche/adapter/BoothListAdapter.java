/*
 * Lists Order items as booth rows. Each new row inflates adapter_booth and stores a
 * BoothViewHolder in its tag, and each getView call rebinds that holder to the item at the
 * position.
 */
package ir.valritec.app.bazartche.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;
import ir.valritec.app.bazartche.items.Order;

import java.util.ArrayList;

public class BoothListAdapter extends ArrayAdapter {

    public BoothListAdapter(ArrayList values) {
        // The layout given to the superclass is not what list rows use, because getView inflates
        // adapter_booth itself.
        super(BazartcheApp.appContext, R.layout.adapter_search, values);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        Order item = (Order) getItem(position);
        BoothViewHolder viewHolder;
        // A null row means there is no view to recycle. A recycled row already carries its holder
        // in the tag.
        if (row == null) {
            row = BazartcheApp.inflater.inflate(R.layout.adapter_booth, parent, false);
            viewHolder = new BoothViewHolder(row);
            row.setTag(viewHolder);
        } else {
            viewHolder = (BoothViewHolder) row.getTag();
        }

        viewHolder.bind(this, item, position);

        return row;
    }

}
