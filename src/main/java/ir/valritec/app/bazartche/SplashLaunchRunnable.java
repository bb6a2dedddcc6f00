/*
 * Moves from the splash screen to the products list and finishes the splash, so back does not
 * return to it.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;

class SplashLaunchRunnable implements Runnable {
    final ActivitySplashScreen splashScreen;

    SplashLaunchRunnable(ActivitySplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void run() {
        Intent intent = new Intent(BazartcheApp.currentActivity, ActivityProductsList.class);
        splashScreen.startActivity(intent);
        splashScreen.finish();
    }
}
