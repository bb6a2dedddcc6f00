package ir.valritec.app.bazartche;

class ProductAddResultRunnable implements Runnable {
    final ProductAddTask task;

    ProductAddResultRunnable(ProductAddTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        // requestType "1" requests the booth and "2" submits. Any other type does nothing.
        if (task.activity.requestType.equals("1")) {
            task.activity.requestBooth();
        } else if (task.activity.requestType.equals("2")) {
            task.activity.submitProduct();
        }
    }
}
