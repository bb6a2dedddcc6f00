/*
 * Keeps the category screen's banner indicator in step with the banner pager while it is dragged.
 */
package ir.valritec.app.bazartche;

// Updates the banner page indicator on page scroll in the category products screen.
class CatPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final ActivityProductsListByCat activity;

    CatPageChangeListener(ActivityProductsListByCat activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Both the page index and the fraction are passed on. For example, halfway from page 1 to
        // page 2 gives position 1 and percent 0.5.
        activity.bannerIndicator.setPercent(positionOffset);
        activity.bannerIndicator.setCurrentPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
