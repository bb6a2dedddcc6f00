/*
 * Hides the product details sub-menu layout with GONE, so it stops taking space in the layout.
 */
package ir.valritec.app.bazartche;

import android.view.View;

class HideViewRunnable implements Runnable {
    final ActivityProductDetails activity;

    HideViewRunnable(ActivityProductDetails activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.productSubMenuLayout.setVisibility(View.GONE);
    }
}
