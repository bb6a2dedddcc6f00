/*
 * Handles button clicks on ActivityBoothDetails. The top button returns the product list to its
 * start and hides itself, and the contact button opens the contact dialog.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

class BoothDetailsClickListener implements View.OnClickListener {
    final ActivityBoothDetails activity;

    BoothDetailsClickListener(ActivityBoothDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Animation animation;
        Button button = (Button) view;
        switch (button.getId()) {
            case R.id.btnTop:
                // Scrolling to item 0 while resetting scrollOffset to 0 and topButtonHidden to
                // true keeps the activity's scroll tracking in step with the list position.
                this.activity.productList.setSelectionFromTop(0, 0);
                this.activity.topButtonHidden = true;
                this.activity.scrollOffset = 0;
                // The exit animation is attached to topLayout before the layout and the top button
                // are set GONE.
                animation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_right);
                this.activity.topLayout.setAnimation(animation);
                this.activity.topLayout.setVisibility(View.GONE);
                this.activity.topButton.setVisibility(View.GONE);
                return;
            case R.id.btnContactInfo:
                this.activity.showContactDialog();
                return;
            default:
                return;
        }
    }
}
