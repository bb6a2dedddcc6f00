package ir.valritec.app.bazartche;

class ProductEditLoadRunnable implements Runnable {

    final ProductEditLoadTask task;

    ProductEditLoadRunnable(ProductEditLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Only a requestType of "1" has an effect: it updates the product.
        if (task.activity.requestType.equals("1")) {
            task.activity.updateProduct();
        }
    }
}
