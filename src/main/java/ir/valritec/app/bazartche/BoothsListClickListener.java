/*
 * Handles the booth list's filter and top buttons: filter opens the filter dialog, and top scrolls
 * to the first booth and then hides the top button with its exit animation.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

class BoothsListClickListener implements View.OnClickListener {
    final ActivityBoothsList activity;

    BoothsListClickListener(ActivityBoothsList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;

        switch (button.getId()) {
            case R.id.btnFilter:
                activity.showFilterDialog();
                break;
            case R.id.btnTop:
                // Jumps to the first row and resets scrollOffset to match.
                activity.boothListView.setSelectionFromTop(0, 0);
                // Setting topButtonHidden to true means BoothsListScrollListener, which plays the
                // exit animation only while the flag is false, does not run it a second time after
                // this jump.
                activity.topButtonHidden = true;
                activity.scrollOffset = 0;

                Animation animation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_right);
                activity.topLayout.setAnimation(animation);

                activity.topLayout.setVisibility(View.GONE);
                activity.topButton.setVisibility(View.GONE);
                break;
        }
    }
}
