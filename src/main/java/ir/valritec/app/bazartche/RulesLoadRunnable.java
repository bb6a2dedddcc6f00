/*
 * Runs on the UI thread for RulesLoadTask and branches on connectionState: "1" requests the rules,
 * "2" shows the no-internet view, and any other value does nothing.
 */
package ir.valritec.app.bazartche;

class RulesLoadRunnable implements Runnable {

    final RulesLoadTask task;

    RulesLoadRunnable(RulesLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        if (task.activity.connectionState.equals("1")) {

            task.activity.requestRules();

        } else if (task.activity.connectionState.equals("2")) {

            task.activity.showNoInternet();

        }
    }
}
