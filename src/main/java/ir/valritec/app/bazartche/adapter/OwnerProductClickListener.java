/*
 * Click handler that opens ActivityProductDetails with the product id and the owner flag.
 * ProductViewHolder.bind installs it when the current screen is ActivityBoothMine.
 */
package ir.valritec.app.bazartche.adapter;

import android.content.Intent;
import android.view.View;

import ir.valritec.app.bazartche.ActivityProductDetails;
import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.items.Product;

class OwnerProductClickListener implements View.OnClickListener {
    private final Product product;
    final ProductViewHolder holder;

    OwnerProductClickListener(ProductViewHolder holder, Product product) {
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(BazartcheApp.currentActivity, ActivityProductDetails.class);
        intent.putExtra("PRODUCT_ID", product.getId());
        // SHOW_AS_OWNER set to true is the only extra that sets this apart from
        // ProductClickListener's intent.
        intent.putExtra("SHOW_AS_OWNER", true);
        BazartcheApp.currentActivity.startActivity(intent);
    }
}
