/*
 * Handles the buttons on the booth screen: top scrolls the product list back to the first row and
 * hides itself, contact info opens the contact dialog, and edit booth opens ActivityBoothEdit with
 * IS_EDIT set to true.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

class BoothMineClickListener implements View.OnClickListener {
    final ActivityBoothMine activity;

    BoothMineClickListener(ActivityBoothMine activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;

        switch (button.getId()) {
            case R.id.btnTop:
                activity.productList.setSelectionFromTop(0, 0);
                // topButtonHidden and scrollOffset are reset to match the jump, so the next pass
                // of BoothMineScrollListener sees the button as already hidden and does not replay
                // the exit animation.
                activity.topButtonHidden = true;
                activity.scrollOffset = 0;

                Animation animation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_right);
                activity.topLayout.setAnimation(animation);

                activity.topLayout.setVisibility(View.GONE);
                activity.topButton.setVisibility(View.GONE);
                break;
            case R.id.btnContactInfo:
                activity.showContactDialog();
                break;
            case R.id.btnEditBooth:
                Intent intent = new Intent(BazartcheApp.currentActivity, ActivityBoothEdit.class);
                // IS_EDIT is the only extra passed, so the edit screen gets no booth data from
                // this intent.
                intent.putExtra("IS_EDIT", true);
                BazartcheApp.currentActivity.startActivity(intent);
                break;
        }

    }
}
