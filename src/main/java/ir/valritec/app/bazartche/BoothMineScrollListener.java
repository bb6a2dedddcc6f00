package ir.valritec.app.bazartche;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class BoothMineScrollListener implements AbsListView.OnScrollListener {
    final ActivityBoothMine activity;

    BoothMineScrollListener(ActivityBoothMine activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        Rect rect = new Rect();

        activity.headerImage.getLocalVisibleRect(rect);

        // Parallax effect on the header image
        if (activity.headerImageTop != rect.top) {
            activity.headerImageTop = rect.top;
            // The header moves at half the scroll distance; for example, a top of 200 gives a Y of
            // 100. headerImageTop keeps the last top, so an unchanged position skips this.
            activity.headerImage.setY((float) (rect.top / 2.0));
        }

        activity.firstVisibleRow = activity.productList.getChildAt(0);
        // This assumes equal row heights. Item 3 with height 120 and top -40 gives 40 + 360 = 400
        // px.
        activity.scrollOffset = (activity.firstVisibleRow == null) ? 0 : -activity.firstVisibleRow.getTop() + firstVisibleItem * activity.firstVisibleRow.getHeight();

        // topButtonHidden is true while the top button is hidden, so each animation runs once per
        // crossing of one screen height.
        if (activity.scrollOffset > BazartcheApp.screenHeight) {
            if (activity.topButtonHidden) {
                activity.topLayout.setVisibility(View.VISIBLE);
                activity.topButton.setVisibility(View.VISIBLE);

                Animation animation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_entry_from_right);
                activity.topLayout.setAnimation(animation);
            }

            activity.topButtonHidden = false;

        } else {
            if (!activity.topButtonHidden) {
                Animation animation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_right);
                activity.topLayout.setAnimation(animation);

                activity.topLayout.setVisibility(View.GONE);
                activity.topButton.setVisibility(View.GONE);
            }

            activity.topButtonHidden = true;
        }

        int lastInScreen = firstVisibleItem + visibleItemCount;

        // requestedItemCount stops one bottom position from asking twice, and productsLoading blocks
        // overlapping page requests.
        if ((lastInScreen == totalItemCount) && (activity.requestedItemCount != lastInScreen)) {

            if (!activity.productsLoading) {
                if (NetworkUtils.isConnected()) {
                    if(activity.products.size()!=0){
                        activity.productsLoading = true;
                        activity.requestedItemCount = lastInScreen;
                        activity.productOffset += 1;

                        activity.requestType = "2";
                        new BoothMineTask(activity).execute();
                    }
                }
            }
        }

    }
}
