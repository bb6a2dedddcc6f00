/*
 * Click handler that opens ActivityFavoriteProductDetails from BazartcheApp.currentActivity with
 * the product id as PRODUCT_ID. ProductViewHolder.bind installs it when the current screen is
 * ActivityFavoriteProductsList.
 */
package ir.valritec.app.bazartche.adapter;

import android.content.Intent;
import android.view.View;

import ir.valritec.app.bazartche.ActivityFavoriteProductDetails;
import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.items.Product;

class FavoriteProductClickListener implements View.OnClickListener {
    private final Product product;
    final ProductViewHolder holder;

    FavoriteProductClickListener(ProductViewHolder holder, Product product) {
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(BazartcheApp.currentActivity, ActivityFavoriteProductDetails.class);
        intent.putExtra("PRODUCT_ID", product.getId());
        BazartcheApp.currentActivity.startActivity(intent);
    }
}
