/*
 * Gives the event details header a parallax effect. On each scroll of the CustomScrollView it
 * reads how much of imgHeader is out of view and shifts the header by half of that amount.
 */
package ir.valritec.app.bazartche;

import android.graphics.Rect;

import ir.valritec.app.bazartche.controllers.CustomScrollView;
import ir.valritec.app.bazartche.controllers.ScrollListener;

class ScrollTitleListener implements ScrollListener {
    final ActivityEventDetails activity;

    ScrollTitleListener(ActivityEventDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
        Rect rect = new Rect();
        // getLocalVisibleRect fills rect in the header's own coordinates, so rect.top is the
        // height scrolled out of view. For example, a rect.top of 200 moves the header to Y 100.
        // lastScrollTop skips setY when that value has not changed.
        this.activity.imgHeader.getLocalVisibleRect(rect);
        // Parallax: move the header at half the scroll speed
        if (this.activity.lastScrollTop != rect.top) {
            this.activity.lastScrollTop = rect.top;
            this.activity.imgHeader.setY((float) (((double) rect.top) / 2.0d));
        }
    }
}
