/*
 * Back-to-top button on the rules screen. It jumps the list to its first row and hides the button
 * with the exit animation. It also resets topButtonHidden and scrolledDistance so
 * RulesScrollListener's state matches the screen.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

class RulesTopButtonListener implements View.OnClickListener {

    final ActivityRulesList activity;

    RulesTopButtonListener(ActivityRulesList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        switch (((Button) view).getId()) {

            case R.id.btnTop:

                activity.rulesList.setSelectionFromTop(0, 0);
                // Set here so the onScroll that follows the jump sees the button as hidden and
                // does not play the exit animation again.
                activity.topButtonHidden = true;
                activity.scrolledDistance = 0;
                Animation anim = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_right);
                activity.topLayout.setAnimation(anim);
                activity.topLayout.setVisibility(View.GONE);
                activity.topButton.setVisibility(View.GONE);
                break;

        }

    }
}
