package ir.valritec.app.bazartche;

import android.graphics.Rect;

import ir.valritec.app.bazartche.controllers.CustomScrollView;
import ir.valritec.app.bazartche.controllers.ScrollListener;

class ProductDetailsHeaderScrollListener implements ScrollListener {
    final ActivityProductDetails details;

    ProductDetailsHeaderScrollListener(ActivityProductDetails details) {
        this.details = details;
    }

    @Override
    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldX, int oldY) {

        // Parallax effect: the header image moves at half the scroll speed
        Rect coords = new Rect();
        details.headerImage.getLocalVisibleRect(coords);

        // scrollOffset caches the last visible top, so setY runs only when it changes. A top of
        // 200 places the image at y 100.
        if (details.scrollOffset != coords.top) {
            details.scrollOffset = coords.top;
            details.headerImage.setY((float) ((coords.top) / 2.0));
        }

    }
}
