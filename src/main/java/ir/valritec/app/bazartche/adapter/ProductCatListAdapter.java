/*
 * Lists Product items as category rows. Each new row inflates adapter_product_cat and keeps a
 * ProductCatViewHolder in its tag, and every getView call rebinds the holder to the product at the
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

public class ProductCatListAdapter extends ArrayAdapter {

    public ProductCatListAdapter(ArrayList values) {
        super(BazartcheApp.appContext, R.layout.adapter_product_cat, values);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        Product product = (Product) getItem(position);
        ProductCatViewHolder viewHolder;
        // Only a null row is inflated. A recycled row already holds its ProductCatViewHolder, so
        // the findViewById lookups run once per row.
        if (row == null) {
            row = BazartcheApp.inflater.inflate(R.layout.adapter_product_cat, parent, false);
            viewHolder = new ProductCatViewHolder(row);
            row.setTag(viewHolder);
        } else {
            viewHolder = (ProductCatViewHolder) row.getTag();
        }

        viewHolder.bind(this, product, position);

        return row;
    }

}
