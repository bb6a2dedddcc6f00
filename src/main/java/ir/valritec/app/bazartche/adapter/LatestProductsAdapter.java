/*
 * Adapter of Product cells that reuses views: a fresh view is inflated, given the app font and
 * this adapter as its click listener once, and each later bind only swaps its tag, texts and
 * image. Because one listener serves every cell, onClick finds the product that was hit through
 * the view's tag, which getView sets again on every bind.
 */
package ir.valritec.app.bazartche.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.valritec.app.bazartche.ActivityProductDetails;
import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;
import ir.valritec.app.bazartche.items.Product;

import java.util.ArrayList;

/**
 * Grid of latest products on the product details screen: thumb, title and price of each Product.
 * A click on a cell opens that product's details.
 */
public class LatestProductsAdapter extends ArrayAdapter implements View.OnClickListener {

    /**
     * values must hold Product objects, since getView casts each item to Product without a check.
     */
    public LatestProductsAdapter(ArrayList values) {
        super(BazartcheApp.appContext, R.layout.adapter_latest_product, values);
    }

    @Override
    public View getView(int position, View cell, ViewGroup parent) {
        Product product = (Product) getItem(position);
        // Font and listener are applied only to a newly inflated view; a reused cell already has
        // both.
        if (cell == null) {
            cell = BazartcheApp.inflater.inflate(R.layout.adapter_latest_product, parent, false);
            BazartcheApp.applyFont(BazartcheApp.appContext, cell, "iran_sans");
            cell.setOnClickListener(this);
        }
        // The cell's tag is the product it shows, read back by onClick.
        cell.setTag(product);
        ((TextView) cell.findViewById(R.id.txtTitle)).setText(product.getTitle());
        ((TextView) cell.findViewById(R.id.txtPrice)).setText(product.getPrice());
        // The product's thumb name is appended to a fixed base path and loaded with the app's
        // shared thumb options into the cell's image view.
        ImageLoader.getInstance().displayImage("http://api.market.example/images/products/thumbs/" + product.getThumb(),
                (ImageView) cell.findViewById(R.id.imgThumb), BazartcheApp.thumbOptions);
        return cell;
    }

    @Override
    public void onClick(View cell) {
        Intent intent = new Intent(BazartcheApp.currentActivity, ActivityProductDetails.class);
        intent.putExtra("PRODUCT_ID", ((Product) cell.getTag()).getId());
        BazartcheApp.currentActivity.startActivity(intent);
    }
}
