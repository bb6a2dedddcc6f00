package ir.valritec.app.bazartche;

/**
 * Runs on the UI thread and acts only when the activity's mode is "1".
 */
class MineLoadRunnable implements Runnable {
    final MineLoadTask loadTask;

    MineLoadRunnable(MineLoadTask mineLoadTask) {
        this.loadTask = mineLoadTask;
    }

    @Override
    public void run() {
        if (this.loadTask.activity.mode.equals("1")) {
            this.loadTask.activity.requestMyEvents();
        }
    }
}
