package ir.valritec.app.bazartche;

import android.support.v4.view.ViewPager;

class BoothsPageChangeListener implements ViewPager.OnPageChangeListener {

	final ActivityBoothsList activity;

	BoothsPageChangeListener(ActivityBoothsList activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int pos) {
	}

	// page scrolled: move the banner indicator along
	@Override
	public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {

		activity.bannerIndicator.setPercent(posOffset);
		activity.bannerIndicator.setCurrentPage(pos);

	}

	@Override
	public void onPageScrollStateChanged(int pos) {
	}
}
