/*
 * Receives both the new and the previous offsets, so the vertical change is y minus oldY.
 */
package ir.valritec.app.bazartche.controllers;

/**
 * Told by CustomScrollView of every scroll change, after the view has moved.
 */
public interface ScrollListener {

	void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldX, int oldY);
}
