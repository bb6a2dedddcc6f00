package ir.valritec.app.bazartche;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

/**
 * Handles the scroll-to-top button; any other button id is ignored.
 */
class MineScrollToTopListener implements View.OnClickListener {
    final ActivityEventsListMine activity;

    MineScrollToTopListener(ActivityEventsListMine activityEventsListMine) {
        this.activity = activityEventsListMine;
    }

    @Override
    public void onClick(View view) {
        switch (((Button) view).getId()) {
            case R.id.btnTop:
                this.activity.listView.setSelectionFromTop(0, 0);
                // Setting topButtonHidden to true and scrollPosition to 0 matches the below-one-screen
                // state in MineScrollListener, so that listener does not run the exit animation a
                // second time.
                this.activity.topButtonHidden = true;
                this.activity.scrollPosition = 0;
                Animation anim = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_right);
                this.activity.topLayout.setAnimation(anim);
                this.activity.topLayout.setVisibility(View.GONE);
                this.activity.topButton.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
