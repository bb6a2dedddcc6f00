/*
 * Keeps the products screen's page indicator in step with the banner pager as it scrolls.
 */
package ir.valritec.app.bazartche;

// Updates the banner page indicator while the banner pager scrolls.
class ProductsPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final ActivityProductsList activity;

    ProductsPageChangeListener(ActivityProductsList activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // For example, position 2 with positionOffset 0.25 marks page 2 as a quarter of the way
        // toward page 3.
        activity.pageIndicator.setPercent(positionOffset);
        activity.pageIndicator.setCurrentPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
