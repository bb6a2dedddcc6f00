/*
 * Hides the event details sub-menu, layEventSubMenu, by setting it GONE each time it runs.
 */
package ir.valritec.app.bazartche;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final ActivityEventDetails activity;

    HideProgressRunnable(ActivityEventDetails activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.layEventSubMenu.setVisibility(View.GONE);
    }
}
