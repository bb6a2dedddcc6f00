/*
 * Copies the request type held by an EventsListLoadTask onto its list and then calls that list's
 * matching request or options method.
 */
package ir.valritec.app.bazartche;

/**
 * Dispatches on the task's request type; any value other than "1" to "4" does nothing.
 */
class MineActionRunnable implements Runnable {
    final EventsListLoadTask task;

    MineActionRunnable(EventsListLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Copies the value before the branches, which read requestType from list rather than from
        // the task.
        this.task.list.requestType = this.task.requestType;
        if (this.task.list.requestType.equals("1")) {
            this.task.list.requestAllEvents();
        } else if (this.task.list.requestType.equals("2")) {
            this.task.list.requestFilteredEvents();
        } else if (this.task.list.requestType.equals("3")) {
            this.task.list.requestBanners();
        } else if (this.task.list.requestType.equals("4")) {
            this.task.list.showInternetOptions();
        }
    }
}
