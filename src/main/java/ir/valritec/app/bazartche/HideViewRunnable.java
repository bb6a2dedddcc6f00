package ir.valritec.app.bazartche;

import android.view.View;

class HideViewRunnable implements Runnable {
    final ActivityProductDetails details;

    HideViewRunnable(ActivityProductDetails details) {
        this.details = details;
    }

    @Override
    public void run() {
        // GONE hides the sub-menu and also frees its layout space.
        details.productSubMenuLayout.setVisibility(View.GONE);
    }
}
