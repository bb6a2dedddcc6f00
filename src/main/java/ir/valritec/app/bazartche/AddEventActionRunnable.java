package ir.valritec.app.bazartche;

/**
 * Dispatches on activity.mode: "2" submits the event and "1" requests the account count. Any other
 * value does nothing.
 */
class AddEventActionRunnable implements Runnable {
    final AddEventLoadTask task;

    AddEventActionRunnable(AddEventLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.activity.mode.equals("2")) {
            this.task.activity.submitEvent();
        } else if (this.task.activity.mode.equals("1")) {
            this.task.activity.requestAccountCount();
        }
    }
}
