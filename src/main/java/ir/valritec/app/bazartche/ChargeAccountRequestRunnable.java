/*
 * Runs on the UI thread for ChargeAccountRequestTask and branches on activity.step, read when it
 * runs: 1 sends the discount code, 2 fetches the account count, 3 fetches the payment key. Any
 * other step does nothing.
 */
package ir.valritec.app.bazartche;

class ChargeAccountRequestRunnable implements Runnable {

	final ChargeAccountRequestTask task;

	ChargeAccountRequestRunnable(ChargeAccountRequestTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.activity.step.equals("1")) {
			task.activity.sendDiscountCode();
		} else if (task.activity.step.equals("2")) {
			task.activity.fetchAccountCount();
		} else if (task.activity.step.equals("3")) {
			task.activity.fetchPaymentKey();
		}
	}
}
