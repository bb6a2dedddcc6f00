/*
 * Gives the booth edit header image a parallax effect, moving it as the scroll view scrolls.
 */
package ir.valritec.app.bazartche;

import android.graphics.Rect;

import ir.valritec.app.bazartche.controllers.CustomScrollView;
import ir.valritec.app.bazartche.controllers.ScrollListener;

class BoothEditScrollListener implements ScrollListener {
    final ActivityBoothEdit activity;

    BoothEditScrollListener(ActivityBoothEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldX, int oldY) {
        Rect rect = new Rect();
        // getLocalVisibleRect puts in rect.top how much of the header is scrolled out of view. For
        // example, 200 px hidden moves the image to y = 100.
        activity.headerImage.getLocalVisibleRect(rect);
        // Move the header image at half the scroll offset
        if (activity.headerImageTop != rect.top) {
            // headerImageTop caches the last offset, so setY runs only when it changes.
            activity.headerImageTop = rect.top;
            activity.headerImage.setY((float) (rect.top / 2.0));
        }
    }
}
