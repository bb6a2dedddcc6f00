package ir.valritec.app.bazartche;

import android.support.v4.view.cc;

class BoothsPageChangeListener implements cc {

	final ActivityBoothsList activity;

	BoothsPageChangeListener(ActivityBoothsList activity) {
		this.activity = activity;
	}

	@Override
	public void a(int pos) {
	}

	// page scrolled: move the banner indicator along
	@Override
	public void a(int pos, float posOffset, int posOffsetPixels) {

		activity.bannerIndicator.setPercent(posOffset);
		activity.bannerIndicator.setCurrentPage(pos);

	}

	@Override
	public void b(int pos) {
	}
}
