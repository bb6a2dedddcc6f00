package ir.valritec.app.bazartche;

import android.graphics.Rect;

import ir.valritec.app.bazartche.controllers.CustomScrollView;
import ir.valritec.app.bazartche.controllers.ScrollListener;

class BoothEditScrollListener implements ScrollListener {
    final ActivityBoothEdit boothEdit;

    BoothEditScrollListener(ActivityBoothEdit boothEdit) {
        this.boothEdit = boothEdit;
    }

    @Override
    public void onScrollChanged(CustomScrollView scrollView, int l, int t, int oldi, int oldj) {
        Rect r = new Rect();
        // The top of the visible rect grows as the header scrolls out of view.
        boothEdit.headerImage.getLocalVisibleRect(r);
        // Move the header image at half the scroll offset
        if (boothEdit.selectedPosition != r.top) {
            boothEdit.selectedPosition = r.top;
            // For example, a top of 120 places the header at y 60.
            boothEdit.headerImage.setY((float) (r.top / 2.0));
        }
    }
}
