/*
 * Passes the banner pager's scroll progress to the activity's bannerIndicator. Page selection and
 * scroll-state changes are ignored.
 */
package ir.valritec.app.bazartche;

import android.support.v4.view.ViewPager;

class BoothsPageChangeListener implements ViewPager.OnPageChangeListener {

	final ActivityBoothsList activity;

	BoothsPageChangeListener(ActivityBoothsList activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
	}

	// page scrolled: move the banner indicator along
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		// positionOffset is the fraction of the way to the next page, in [0, 1). Scrolling halfway
		// from page 2 to page 3 gives percent 0.5 with current page 2.
		activity.bannerIndicator.setPercent(positionOffset);
		activity.bannerIndicator.setCurrentPage(position);

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
