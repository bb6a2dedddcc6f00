/*
 * Gives the header image on the favorite product details screen a parallax effect by moving it
 * down by half of how far its top is clipped off screen.
 */
package ir.valritec.app.bazartche;

import android.graphics.Rect;

import ir.valritec.app.bazartche.controllers.CustomScrollView;
import ir.valritec.app.bazartche.controllers.ScrollListener;

class ProductDetailsScrollListener implements ScrollListener {
    final ActivityFavoriteProductDetails activity;

    ProductDetailsScrollListener(ActivityFavoriteProductDetails activityFavoriteProductDetails) {
        this.activity = activityFavoriteProductDetails;
    }

    @Override
    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
        Rect scrollBounds = new Rect();
        // getLocalVisibleRect fills scrollBounds with the visible part of headerImage in its own
        // coordinates, so top is the number of pixels hidden above. For example, a top of 200 sets
        // the image's y to 100.
        this.activity.headerImage.getLocalVisibleRect(scrollBounds);
        // Parallax: move the header image at half the scroll speed
        if (this.activity.scrollOffset != scrollBounds.top) {
            this.activity.scrollOffset = scrollBounds.top;
            this.activity.headerImage.setY((float) (scrollBounds.top / 2.0d));
        }
    }
}
