package ir.valritec.app.bazartche;

/**
 * Acts only when the activity's state is "1"; other states do nothing.
 */
class FavoriteListRunnable implements Runnable {
    final FavoriteListTask loadTask;

    FavoriteListRunnable(FavoriteListTask favoriteListTask) {
        this.loadTask = favoriteListTask;
    }

    @Override
    public void run() {
        if (this.loadTask.activity.state.equals("1")) {
            this.loadTask.activity.showLogoutDialog();
        }
    }
}
