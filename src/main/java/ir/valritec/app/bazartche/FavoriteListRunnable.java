package ir.valritec.app.bazartche;

/**
 * Acts only when the activity's requestType is "1"; other values do nothing.
 */
class FavoriteListRunnable implements Runnable {
    final FavoriteListTask loadTask;

    FavoriteListRunnable(FavoriteListTask favoriteListTask) {
        this.loadTask = favoriteListTask;
    }

    @Override
    public void run() {
        if (this.loadTask.activity.requestType.equals("1")) {
            this.loadTask.activity.loadFavoriteProducts();
        }
    }
}
