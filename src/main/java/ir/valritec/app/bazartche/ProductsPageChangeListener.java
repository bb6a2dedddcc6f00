package ir.valritec.app.bazartche;

// Responsibility: Updates the banner page indicator while the banner pager scrolls.
class ProductsPageChangeListener implements android.support.v4.view.cc {

    final ActivityProductsList activity;

    ProductsPageChangeListener(ActivityProductsList activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
    }

    /**
     * The page and offset are passed through unchanged on every call. The other two callbacks
     * ignore their arguments.
     */
    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        activity.bannerIndicator.setPercent(positionOffset);
        activity.bannerIndicator.setCurrentPage(position);
    }

    @Override
    public void b(int state) {
    }
}
