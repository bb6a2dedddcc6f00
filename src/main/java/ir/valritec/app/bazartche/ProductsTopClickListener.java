package ir.valritec.app.bazartche;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

class ProductsTopClickListener implements View.OnClickListener {

    final ActivityProductsList activity;

    ProductsTopClickListener(ActivityProductsList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (((Button) view).getId()) {
            case R.id.btnTop:
                // Jumps to row 0 with no offset and resets topButtonHidden and scrollOffset so scroll
                // tracking matches the new position. The top button and top layout are then
                // hidden.
                activity.productList.setSelectionFromTop(0, 0);
                activity.topButtonHidden = true;
                activity.scrollOffset = 0;
                Animation exitFromRightAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_right);
                activity.topButton.setAnimation(exitFromRightAnimation);
                activity.topButton.setVisibility(View.GONE);
                activity.topLayout.setVisibility(View.GONE);
                break;
        }
    }
}
