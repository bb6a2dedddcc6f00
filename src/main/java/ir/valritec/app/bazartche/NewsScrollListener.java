package ir.valritec.app.bazartche;

import android.graphics.Rect;

import ir.valritec.app.bazartche.controllers.CustomScrollView;
import ir.valritec.app.bazartche.controllers.ScrollListener;

class NewsScrollListener implements ScrollListener {

    private final ActivityNewsDetails activity;

    NewsScrollListener(ActivityNewsDetails activity) {

        this.activity = activity;
    }

    @Override
    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldX, int oldY) {
        // lastHeaderTop caches the last top edge, so setY runs only when the hidden part of the
        // header changes.
        Rect scrollBounds = new Rect();
        activity.headerImage.getLocalVisibleRect(scrollBounds);

        // parallax: move the header at half of the scrolled distance
        if (activity.lastHeaderTop != scrollBounds.top) {
            activity.lastHeaderTop = scrollBounds.top;
            // For example, a hidden top of 200 px sets y to 100.
            activity.headerImage.setY((float) (scrollBounds.top / 2.0));
        }
    }
}
