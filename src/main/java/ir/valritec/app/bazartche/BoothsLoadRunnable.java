/*
 * Runs on the UI thread for a BoothsLoadTask and picks the activity's action from the mode the
 * task captured: 1 fetches all booths, 2 the filtered booths, 3 the banners, and 4 shows the
 * internet options. Any other mode does nothing.
 */
package ir.valritec.app.bazartche;

class BoothsLoadRunnable implements Runnable {

	final BoothsLoadTask task;

	BoothsLoadRunnable(BoothsLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.mode = task.mode;
		if (task.activity.mode.equals("1")) {
			task.activity.fetchAllBooths();
		} else if (task.activity.mode.equals("2")) {
			task.activity.fetchFilteredBooths();
		} else if (task.activity.mode.equals("3")) {
			task.activity.fetchBanners();
		} else if (task.activity.mode.equals("4")) {
			task.activity.showInternetOptions();
		}
	}
}
