package ir.valritec.app.bazartche;

class CatLoadRunnable implements Runnable {

    final CatLoadTask task;

    CatLoadRunnable(CatLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.requestType = task.requestType;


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
