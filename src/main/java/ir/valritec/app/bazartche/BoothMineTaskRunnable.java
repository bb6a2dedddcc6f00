package ir.valritec.app.bazartche;

class BoothMineTaskRunnable implements Runnable {
    final BoothMineTask task;

    BoothMineTaskRunnable(BoothMineTask boothMineTask) {
        task = boothMineTask;
    }

    @Override
    public void run() {
        // "2" loads products, "1" loads the booth and "3" refreshes the booth; other
        // values do nothing.
        if (task.activity.requestType.equals("2")) {
            task.activity.loadProducts();
        } else if (task.activity.requestType.equals("1")) {
            task.activity.loadBooth();
        } else if (task.activity.requestType.equals("3")) {
            task.activity.refreshBooth();
        }
    }
}
