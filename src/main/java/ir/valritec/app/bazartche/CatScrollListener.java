package ir.valritec.app.bazartche;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

// Handles scroll events to show/hide the "go to top" button and load more products when near the bottom.
class CatScrollListener implements AbsListView.OnScrollListener {

    final ActivityProductsListByCat activity;

    CatScrollListener(ActivityProductsListByCat activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
                         final int visibleItemCount, final int totalItemCount) {

        activity.firstVisibleRow = activity.productList.getChildAt(0);
        // scrollOffset is in pixels; offset is the page counter. For example, top -30,
        // firstVisibleItem 4 and height 200 give 830.
        activity.scrollOffset = (activity.firstVisibleRow == null) ? 0 : -activity.firstVisibleRow.getTop() + firstVisibleItem * activity.firstVisibleRow.getHeight();

        // The animations run only when topButtonHidden changes, as the offset crosses the screen
        // height.
        if (activity.scrollOffset > BazartcheApp.screenHeight) {
            if (activity.topButtonHidden) {
                activity.topLayout.setVisibility(View.VISIBLE);
                activity.topButton.setVisibility(View.VISIBLE);

                Animation animation = AnimationUtils
                        .loadAnimation(BazartcheApp.appContext, R.anim.btn_entry_from_right);
                activity.topLayout.setAnimation(animation);
            }
            activity.topButtonHidden = false;
        } else {
            if (!activity.topButtonHidden) {
                Animation animation = AnimationUtils
                        .loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_right);
                activity.topLayout.setAnimation(animation);
                activity.topLayout.setVisibility(View.GONE);
                activity.topButton.setVisibility(View.GONE);
            }
            activity.topButtonHidden = true;
        }

        int lastInScreen = firstVisibleItem + visibleItemCount;

        // More products load when the last row is visible. lastEndPosition blocks a second request
        // for the same end position until an error resets it to 0.
        if ((lastInScreen == totalItemCount) && (activity.lastEndPosition != lastInScreen)) {
            if (!activity.loadingMore) {
                activity.loadingMore = true;

                if (NetworkUtils.isConnected() && activity.products.size() != 0) {
                    // This requests the next page, filtered ("2") or unfiltered ("1").
                    activity.offset++;

                    if (activity.filterApplied) {
                        activity.requestType = "2";

                        new ProductsRefreshTask(activity).execute();
                    } else {
                        activity.requestType = "1";

                        new ProductsRefreshTask(activity).execute();
                    }
                }
            }
            activity.lastEndPosition = lastInScreen;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
