/*
 * Lists Banner items as rule rows. Each new row inflates adapter_rule and stores a RuleViewHolder
 * in its tag, and each getView call rebinds that holder to the item at the position.
 */
package ir.valritec.app.bazartche.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;
import ir.valritec.app.bazartche.items.Banner;

import java.util.ArrayList;

public class RuleListAdapter extends ArrayAdapter {

    public RuleListAdapter(ArrayList values) {
        super(BazartcheApp.appContext, R.layout.adapter_rule, values);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        Banner rule = (Banner) getItem(position);
        RuleViewHolder viewHolder;
        // A null row means nothing to recycle. A recycled row already carries its holder, so the
        // view lookups and the first font pass are not repeated.
        if (row == null) {
            row = BazartcheApp.inflater.inflate(R.layout.adapter_rule, parent, false);
            viewHolder = new RuleViewHolder(row);
            row.setTag(viewHolder);
        } else {
            viewHolder = (RuleViewHolder) row.getTag();
        }

        viewHolder.bind(this, rule, position);

        return row;
    }

}
