/*
 * Scroll callback on the product details screen. It moves activity.headerImage to half the top of
 * the image's visible rect, and keeps the last top seen in activity.scrollOffset.
 */
package ir.valritec.app.bazartche;

import android.graphics.Rect;

import ir.valritec.app.bazartche.controllers.CustomScrollView;
import ir.valritec.app.bazartche.controllers.ScrollListener;

class ProductDetailsHeaderScrollListener implements ScrollListener {
    final ActivityProductDetails activity;

    ProductDetailsHeaderScrollListener(ActivityProductDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldX, int oldY) {

        // Parallax effect: the header image moves at half the scroll speed
        Rect coords = new Rect();
        // getLocalVisibleRect fills coords with the part of the image that is currently visible.
        activity.headerImage.getLocalVisibleRect(coords);

        // scrollOffset caches the last visible top, so setY runs only when it changes. A top of
        // 200 places the image at y 100.
        if (activity.scrollOffset != coords.top) {
            activity.scrollOffset = coords.top;
            // Dividing by 2.0 keeps the half pixel: a top of 201 gives a y of 100.5, not 100.
            activity.headerImage.setY((float) (coords.top / 2.0));
        }

    }
}
