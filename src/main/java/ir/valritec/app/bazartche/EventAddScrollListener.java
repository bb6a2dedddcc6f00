/*
 * Gives the add-event header a parallax effect while the custom scroll view moves. On every scroll
 * change it measures how much of the header is still visible and shifts the header down by half of
 * the hidden amount. Its state is kept in the activity's lastScrollTop.
 */
package ir.valritec.app.bazartche;

import android.graphics.Rect;

import ir.valritec.app.bazartche.controllers.CustomScrollView;
import ir.valritec.app.bazartche.controllers.ScrollListener;

class EventAddScrollListener implements ScrollListener  {

	final ActivityEventAdd activity;
	
	EventAddScrollListener(ActivityEventAdd eventAddActivity) {
		activity = eventAddActivity;
	}


	@Override
	public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldX,
			int oldY) {
		Rect scrollBounds = new Rect();
		// getLocalVisibleRect fills scrollBounds in the header's own coordinates, so top grows as
		// the header scrolls out of view.
		activity.headerImage.getLocalVisibleRect(scrollBounds);
		// parallax: move the header at half the scroll distance
		if(activity.lastScrollTop != scrollBounds.top) {
			// setY runs only when the visible top has changed. For example, a top of 120 places
			// the header at y 60.
			activity.lastScrollTop = scrollBounds.top;
			activity.headerImage.setY((float) (scrollBounds.top/2.0));
		}
	}

}
