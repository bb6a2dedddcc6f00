package ir.valritec.app.bazartche;

import android.graphics.Rect;

import ir.valritec.app.bazartche.controllers.CustomScrollView;
import ir.valritec.app.bazartche.controllers.ScrollListener;

class ProductAddScrollListener implements ScrollListener {

    private final ActivityProductAdd activity;

    ProductAddScrollListener(ActivityProductAdd activity) {

        this.activity = activity;
    }

    @Override
    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldX, int oldY) {
        // scrollOffset caches the last top edge, so setY runs only when the hidden part of the header
        // changes.
        Rect scrollBounds = new Rect();
        activity.headerImage.getLocalVisibleRect(scrollBounds);

        // parallax: move the header at half of the scrolled distance
        if (activity.scrollOffset != scrollBounds.top) {
            activity.scrollOffset = scrollBounds.top;
            // For example, a hidden top of 200 px sets y to 100.
            activity.headerImage.setY((float)(scrollBounds.top / 2.0));
        }
    }
}
