/*
 * Posted to the UI thread by PayRequestTask. Step 1 calls chargeWithPayment; any other step does
 * nothing.
 */
package ir.valritec.app.bazartche;

class PayRequestRunnable implements Runnable {

	final PayRequestTask task;

	PayRequestRunnable(PayRequestTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.activity.step.equals("1")) {
			task.activity.chargeWithPayment();
		}
	}
}
