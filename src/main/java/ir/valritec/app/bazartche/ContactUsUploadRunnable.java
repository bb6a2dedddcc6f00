/*
 * Runs on the UI thread for ContactUsUploadTask and sends the message only when the activity's
 * step equals "1"; any other step does nothing.
 */
package ir.valritec.app.bazartche;

class ContactUsUploadRunnable implements Runnable {

	final ContactUsUploadTask task;
	
	ContactUsUploadRunnable(ContactUsUploadTask contactUsTask) {
		task = contactUsTask;
	}

	@Override
	public void run() {

		if(task.activity.step.equals("1")) {
			task.activity.sendMessage();
		}
		
	}

}
