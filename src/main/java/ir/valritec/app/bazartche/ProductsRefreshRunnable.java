/*
 * Runnable built from a ProductsRefreshTask. It copies the task's requestType onto the activity
 * and calls the matching activity method: "1" requests products by category, "2" filtered
 * products, "3" banners, and "4" shows the internet layout.
 */
package ir.valritec.app.bazartche;

class ProductsRefreshRunnable implements Runnable {

    final ProductsRefreshTask task;

    ProductsRefreshRunnable(ProductsRefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.requestType = task.requestType;


        // A value outside "1" to "4" matches no branch, so nothing is requested, although the
        // activity's requestType has still been overwritten.
        if (task.activity.requestType.equals("1")) {

            task.activity.requestProductsByCat();

        } else if (task.activity.requestType.equals("2")) {

            task.activity.requestFilteredProducts();

        } else if (task.activity.requestType.equals("3")) {

            task.activity.requestBanners();

        } else if (task.activity.requestType.equals("4")) {

            task.activity.showInternetLayout();

        }

    }

}
