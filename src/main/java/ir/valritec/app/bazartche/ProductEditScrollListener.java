package ir.valritec.app.bazartche;

import android.graphics.Rect;

import ir.valritec.app.bazartche.controllers.CustomScrollView;
import ir.valritec.app.bazartche.controllers.ScrollListener;

class ProductEditScrollListener implements ScrollListener {

    final ActivityProductEdit activity;

    ProductEditScrollListener(ActivityProductEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldX, int oldY) {
        Rect scrollBounds = new Rect();
        activity.headerImage.getLocalVisibleRect(scrollBounds);
        // The header moves only when the visible top has changed, and that top is cached in
        // scrollOffset. For example, a top of 240 px sets the header's Y to 120.
        if (activity.scrollOffset != scrollBounds.top) {
            activity.scrollOffset = scrollBounds.top;
            // Parallax: move the header at half the scroll speed.
            activity.headerImage.setY((float) (scrollBounds.top / 2.0));
        }
    }
}
