package ir.valritec.app.bazartche;

class BoothDetailsRunnable implements Runnable {
    final BoothDetailsTask task;

    BoothDetailsRunnable(BoothDetailsTask task) {
        this.task = task;
    }

    public void run() {
        // requestMode must be non-null; mode "2" loads products, "1" loads the booth, and
        // other values do nothing.
        if (task.activity.requestMode.equals("2")) {
            task.activity.loadProducts();
        } else if (task.activity.requestMode.equals("1")) {
            task.activity.loadBooth();
        }
    }
}
