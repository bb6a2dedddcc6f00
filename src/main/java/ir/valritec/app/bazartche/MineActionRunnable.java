package ir.valritec.app.bazartche;

/**
 * Dispatches on the owner list's state code; any value other than "1" to "4" does nothing.
 */
class MineActionRunnable implements Runnable {
    final EventsListLoadTask owner;

    MineActionRunnable(EventsListLoadTask eventsListLoadTask) {
        this.owner = eventsListLoadTask;
    }

    @Override
    public void run() {
        if (this.owner.list.state.equals("1")) {
            this.owner.list.refreshList();
        } else if (this.owner.list.state.equals("2")) {
            this.owner.list.showLogoutDialog();
        } else if (this.owner.list.state.equals("3")) {
            this.owner.list.showLoading();
        } else if (this.owner.list.state.equals("4")) {
            this.owner.list.showEmptyState();
        }
    }
}
