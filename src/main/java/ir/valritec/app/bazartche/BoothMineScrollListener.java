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
        if (activity.retryCount != rect.top) {
            activity.retryCount = rect.top;
            // The header moves at half the scroll distance; for example, a top of 200 gives a Y of
            // 100. retryCount keeps the last top, so an unchanged position skips this.
            activity.headerImage.setY((float) (rect.top / 2.0));
        }

        activity.placeholderView = activity.productList.getChildAt(0);
        // This assumes equal row heights. Item 3 with height 120 and top -40 gives 40 + 360 = 400
        // px.
        activity.scrollPosition = (activity.placeholderView == null) ? 0 : -activity.placeholderView.getTop() + firstVisibleItem * activity.placeholderView.getHeight();

        // canLoadMore is true while the top button is hidden, so each animation runs once per
        // crossing of one screen height.
        if (activity.scrollPosition > BazartcheApp.screenHeight) {
            if (activity.canLoadMore) {
                activity.topLayout.setVisibility(View.VISIBLE);
                activity.topButton.setVisibility(View.VISIBLE);

                Animation animation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_entry_from_right);
                activity.topLayout.setAnimation(animation);
            }

            activity.canLoadMore = false;

        } else {
            if (!activity.canLoadMore) {
                Animation animation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_right);
                activity.topLayout.setAnimation(animation);

                activity.topLayout.setVisibility(View.GONE);
                activity.topButton.setVisibility(View.GONE);
            }

            activity.canLoadMore = true;
        }

        int lastInScreen = firstVisibleItem + visibleItemCount;

        // listPosition stops one bottom position from asking twice, and productsLoading blocks
        // overlapping page requests.
        if ((lastInScreen == totalItemCount) && (activity.listPosition != lastInScreen)) {

            if (!activity.productsLoading) {
                if (NetworkUtils.isConnected()) {
                    if(activity.products.size()!=0){
                        activity.productsLoading = true;
                        activity.listPosition = lastInScreen;
                        activity.productOffset += 1;

                        activity.requestType = "2";
                        new BoothMineTask(activity).execute();
                    }
                }
            }
        }

    }
}
