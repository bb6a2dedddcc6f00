/*
 * Click handler that opens ActivityProductDetails with the product id as PRODUCT_ID.
 * ProductViewHolder.bind installs it for any screen other than the favorites list and
 * ActivityBoothMine.
 */
package ir.valritec.app.bazartche.adapter;

import android.content.Intent;
import android.view.View;

import ir.valritec.app.bazartche.ActivityProductDetails;
import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.items.Product;

class ProductClickListener implements View.OnClickListener {
    private final Product product;
    final ProductViewHolder holder;

    ProductClickListener(ProductViewHolder holder, Product product) {
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(BazartcheApp.currentActivity, ActivityProductDetails.class);
        intent.putExtra("PRODUCT_ID", product.getId());
        BazartcheApp.currentActivity.startActivity(intent);
    }
}
