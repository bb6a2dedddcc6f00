package ir.valritec.app.bazartche;

/**
 * Dispatches on the owner list's request type; any value other than "1" to "4" does nothing.
 */
class MineActionRunnable implements Runnable {
    final EventsListLoadTask owner;

    MineActionRunnable(EventsListLoadTask eventsListLoadTask) {
        this.owner = eventsListLoadTask;
    }

    @Override
    public void run() {
        this.owner.list.requestType = this.owner.requestType;
        if (this.owner.list.requestType.equals("1")) {
            this.owner.list.requestAllEvents();
        } else if (this.owner.list.requestType.equals("2")) {
            this.owner.list.requestFilteredEvents();
        } else if (this.owner.list.requestType.equals("3")) {
            this.owner.list.requestBanners();
        } else if (this.owner.list.requestType.equals("4")) {
            this.owner.list.showInternetOptions();
        }
    }
}
