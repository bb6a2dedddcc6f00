/*
 * Posts a SplashLoadRunnable to the splash screen's UI thread so the step for the current state
 * runs there; the pre- and post-execute steps do nothing.
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;

class SplashLoadTask extends AsyncTask<Void, Void, Void> {
    final ActivitySplashScreen splashScreen;

    SplashLoadTask(ActivitySplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    protected void onPreExecute() {

    }

    protected Void doInBackground(Void... params) {
        splashScreen.runOnUiThread(new SplashLoadRunnable(SplashLoadTask.this));
        return null;
    }

    protected void onPostExecute(Void result) {
    }
}
