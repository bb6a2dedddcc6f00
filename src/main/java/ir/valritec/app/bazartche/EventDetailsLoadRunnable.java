package ir.valritec.app.bazartche;

/**
 * Dispatches on mode: "1" loads the event, "2" deletes and "3" reports. Any other value
 * does nothing.
 */
class EventDetailsLoadRunnable implements Runnable {
    final EventDetailsLoadTask task;

    EventDetailsLoadRunnable(EventDetailsLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.activity.mode.equals("1")) {
            this.task.activity.loadEvent();
        } else if (this.task.activity.mode.equals("2")) {
            this.task.activity.deleteEvent();
        } else if (this.task.activity.mode.equals("3")) {
            this.task.activity.reportEvent();
        }
    }
}
