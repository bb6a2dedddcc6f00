/*
 * Opens ActivityProductsListByCat for a tapped sliding-menu entry. It sends the Region's code, not
 * its name, as the CATEGORY_ID extra.
 */
package ir.valritec.app.bazartche.adapter;

import android.content.Intent;
import android.view.View;

import ir.valritec.app.bazartche.ActivityProductsListByCat;
import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.items.Region;

class CategoryOpenListener implements View.OnClickListener {
    final SlidingMenuViewHolder holder;
    private final Region category;

    CategoryOpenListener(SlidingMenuViewHolder holder, Region category) {
        this.holder = holder;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        // The screen is started from BazartcheApp.currentActivity, which must hold a running
        // activity at click time.
        Intent intent = new Intent(BazartcheApp.currentActivity, ActivityProductsListByCat.class);
        intent.putExtra("CATEGORY_ID", category.getCode());
        BazartcheApp.currentActivity.startActivity(intent);
    }

}
