package ir.valritec.app.bazartche;

/**
 * Chooses the action from requestType: "1" loads the product, "2" sends the report, and any other value
 * does nothing.
 */
class FavoriteDetailsRunnable implements Runnable {
    final FavoriteDetailsTask loadTask;

    FavoriteDetailsRunnable(FavoriteDetailsTask favoriteDetailsTask) {
        this.loadTask = favoriteDetailsTask;
    }

    @Override
    public void run() {
        if (this.loadTask.activity.requestType.equals("1")) {
            this.loadTask.activity.loadProduct();
        } else if (this.loadTask.activity.requestType.equals("2")) {
            this.loadTask.activity.sendReport();
        }
    }
}
