/*
 * Supplies list rows for ProductDetails items used as booths. Each row is inflated from
 * adapter_booth only once and keeps a BoothsListViewHolder in its tag. The holder is rebound on
 * every getView call, including when the list recycles the row for another position.
 */
package ir.valritec.app.bazartche.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;
import ir.valritec.app.bazartche.items.ProductDetails;

import java.util.ArrayList;

public class BoothAdapter extends ArrayAdapter<ProductDetails> {

    public BoothAdapter(ArrayList<ProductDetails> booths) {
        super(BazartcheApp.appContext, R.layout.adapter_booth, booths);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ProductDetails booth = getItem(position);

        BoothsListViewHolder holder = null;

        // A null view means no recycled row is available, so only then is the layout inflated and
        // a holder made. Otherwise the tag of a row this adapter built is read back.
        if (view == null) {
            view = BazartcheApp.inflater.inflate(R.layout.adapter_booth, parent, false);
            holder = new BoothsListViewHolder(view);
            view.setTag(holder);
        } else {
            // view already defined
            holder = (BoothsListViewHolder) view.getTag();
        }

        holder.bind(this, booth, position);

        return view;
    }


}
