package ir.valritec.app.bazartche;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

// Handles the "go to top" button and the filter icon button.
class CatTopClickListener implements View.OnClickListener {

    final ActivityProductsListByCat activity;

    CatTopClickListener(ActivityProductsListByCat activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (((Button) view).getId()) {
            case R.id.btnTop:
                activity.productList.setSelectionFromTop(0, 0);
                // This resets the state CatScrollListener keeps: the button is hidden, and the
                // scroll offset is zero at the top.
                activity.topButtonHidden = true;
                activity.scrollOffset = 0;

                Animation animation = AnimationUtils
                        .loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_right);
                activity.topLayout.setAnimation(animation);
                activity.topLayout.setVisibility(View.GONE);
                activity.topButton.setVisibility(View.GONE);
                break;

            // This opens the same filter dialog as CatFilterClickListener.
            case R.id.btnFilter:
                activity.showFilterDialog();
                break;
        }
    }
}
