/*
 * Scroll callback for the about screen. It toggles activity.topLayout against
 * BazartcheApp.screenHeight and keeps the shown or hidden state in activity.topButtonHidden, a
 * field it shares with ActivityAboutApp.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ir.valritec.app.bazartche.controllers.CustomScrollView;
import ir.valritec.app.bazartche.controllers.ScrollListener;

/**
 * Shows topLayout once the scroll view passes one screen height and hides it again below that.
 */
class AboutAppScrollViewListener implements ScrollListener {
    final ActivityAboutApp activity;

    AboutAppScrollViewListener(ActivityAboutApp activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldX, int oldY) {

        // This reads getScrollY rather than the y argument. topButtonHidden is true while topLayout is
        // hidden, so each animation plays once per crossing.
        if (scrollView.getScrollY() > BazartcheApp.screenHeight) {
            // The test is strict: with a screenHeight of 1920, a scrollY of 1921 shows topLayout,
            // while exactly 1920 keeps it hidden.
            if (activity.topButtonHidden) {
                // The layout is made visible before the entry animation is attached.
                activity.topLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_entry_from_right);
                activity.topLayout.setAnimation(animation);
            }

            activity.topButtonHidden = false;
        } else {
            if (!activity.topButtonHidden) {
                Animation animation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_right);
                // The exit animation is attached before the view is set to GONE.
                activity.topLayout.setAnimation(animation);
                activity.topLayout.setVisibility(View.GONE);
            }

            activity.topButtonHidden = true;
        }

    }
}
