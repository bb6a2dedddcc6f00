package ir.valritec.app.bazartche;

/**
 * Dispatches on requestType: "1" requests the product details, "4" deletes, "5" reports, "2" loads the
 * latest products. Any other value does nothing.
 */
class ProductDetailsRefreshRunnable implements Runnable {

    final ProductDetailsLoadTask task;

    ProductDetailsRefreshRunnable(ProductDetailsLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.requestType.equals("1")) {
            task.activity.requestProductDetails();
        } else if (task.activity.requestType.equals("4")) {
            task.activity.requestDeleteProduct();
        } else if (task.activity.requestType.equals("5")) {
            task.activity.requestReportProduct();
        } else if (task.activity.requestType.equals("2")) {
            task.activity.requestLatestProducts();
        }
    }
}
