/*
 * Runs on the UI thread, posted by ProductsLoadTask, and calls the activity method that matches
 * the task's request type.
 */
package ir.valritec.app.bazartche;

// Executes the appropriate product load request on the UI thread based on the current request type.
class ProductsLoadRunnable implements Runnable {

    final ProductsLoadTask task;

    ProductsLoadRunnable(ProductsLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The task's captured type is copied back first. That way activity.requestType matches the
        // load being run, even if it changed after the task was created. Values other than "1" to
        // "5" do nothing.
        task.activity.requestType = task.requestType;
        if (task.activity.requestType.equals("1")) {
            task.activity.loadAllProducts();
        } else if (task.activity.requestType.equals("2")) {
            task.activity.loadFilteredProducts();
        } else if (task.activity.requestType.equals("3")) {
            task.activity.loadBanners();
        } else if (task.activity.requestType.equals("4")) {
            task.activity.saveUserPlace();
        } else if (task.activity.requestType.equals("5")) {
            task.activity.showNetworkOptions();
        }
    }
}
