/*
 * On the UI thread, state "1" requests the config and state "2" moves on to the next screen; other
 * states do nothing.
 */
package ir.valritec.app.bazartche;

class SplashLoadRunnable implements Runnable {
    final SplashLoadTask task;

    SplashLoadRunnable(SplashLoadTask task) {
        this.task = task;
    }

    public void run() {
        if (task.splashScreen.state.equals("1")) {
            task.splashScreen.requestConfig();
        } else if (task.splashScreen.state.equals("2")) {
            task.splashScreen.goNext();
        }
    }
}
