package ir.valritec.app.bazartche;

import android.graphics.Rect;

import ir.valritec.app.bazartche.controllers.CustomScrollView;
import ir.valritec.app.bazartche.controllers.ScrollListener;

/**
 * Callback for 'CustomScrollView' that will be called when scroll position changes.
 */
class EventEditScrollListener implements ScrollListener
{
    final ActivityEventEdit activity;

    EventEditScrollListener(ActivityEventEdit activity)
    {
        this.activity = activity;
    }

    /**
     * Moves the header at half the scroll distance. For example, a hidden top of 120 px places the
     * header at Y = 60.
     */
    @Override
    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldX, int oldY)
    {
        Rect scrollBounds = new Rect();
        activity.headerImage.getLocalVisibleRect(scrollBounds);
        // lastScrollTop holds the last top value applied, so the header is only moved when that
        // value actually changes.
        if (activity.lastScrollTop != scrollBounds.top) {
            activity.lastScrollTop = scrollBounds.top;
            activity.headerImage.setY(((float)(scrollBounds.top / 2.0)));
        }
    }
}
