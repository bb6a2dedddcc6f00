/*
 * Lists Product items as rows. Each new row inflates adapter_product and stores a
 * ProductViewHolder in its tag, and every getView call rebinds that holder to the product at the
 * position.
 */
package ir.valritec.app.bazartche.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;
import ir.valritec.app.bazartche.items.Product;

import java.util.ArrayList;

public class ProductListAdapter extends ArrayAdapter {

    public ProductListAdapter(ArrayList values) {
        super(BazartcheApp.appContext, R.layout.adapter_product, values);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        Product product = (Product) getItem(position);
        ProductViewHolder viewHolder;
        // A null row means nothing to recycle. Otherwise the holder is read back from the tag set
        // when the row was first inflated.
        if (row == null) {
            row = BazartcheApp.inflater.inflate(R.layout.adapter_product, parent, false);
            viewHolder = new ProductViewHolder(row);
            row.setTag(viewHolder);
        } else {
            viewHolder = (ProductViewHolder) row.getTag();
        }

        viewHolder.bind(this, product, position);

        return row;
    }

}
