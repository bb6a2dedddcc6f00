package ir.valritec.app.bazartche;

class BoothEditTaskRunnable implements Runnable {
    final BoothEditTask task;

    BoothEditTaskRunnable(BoothEditTask boothEditTask) {
        task = boothEditTask;
    }

    @Override
    public void run() {

        // "1" loads the booth and "2" updates the booth; any other value does nothing.
        if (task.activity.requestType.equals("1")) {
            task.activity.loadBooth();
        } else if (task.activity.requestType.equals("2")) {
            task.activity.updateBooth();
        }

    }
}
