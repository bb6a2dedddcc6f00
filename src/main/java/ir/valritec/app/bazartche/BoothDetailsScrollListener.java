package ir.valritec.app.bazartche;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class BoothDetailsScrollListener implements AbsListView.OnScrollListener {
    final ActivityBoothDetails activity;

    BoothDetailsScrollListener(ActivityBoothDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {


        // Parallax effect: the header image moves at half the scroll speed
        Rect rect = new Rect();
        activity.headerImage.getLocalVisibleRect(rect);

        // headerImageTop caches the last visible top here, so setY runs only on change. A top of 300
        // places the image at y 150.
        if (activity.headerImageTop != rect.top) {
            activity.headerImageTop = rect.top;
            activity.headerImage.setY((float) ((rect.top) / 2.0));
        }

        activity.firstVisibleRow = activity.productList.getChildAt(0);
        // An estimate that treats every row as tall as the first visible one. For top -40, height
        // 200 and firstVisibleItem 3 the offset is 40 + 600 = 640. With no child the offset is 0.
        activity.scrollOffset = (activity.firstVisibleRow == null) ? 0 : -activity.firstVisibleRow.getTop()
                + (activity.firstVisibleRow.getHeight() * firstVisibleItem);

        // topButtonHidden is true while the back-to-top controls are hidden. Past one screen height they
        // appear, animating only on the change.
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

        // Load the next page once the end of the list is reached
        int lastItem = firstVisibleItem + visibleItemCount;

        if (lastItem == totalItemCount) {
            // requestedItemCount blocks repeat requests for the same list length. It and productsLoading are
            // set only when a page request starts, so offline or with an empty list a later scroll
            // can still ask.
            if (activity.requestedItemCount != lastItem) {

                if (!activity.productsLoading) {
                    if (NetworkUtils.isConnected()) {

                        if (activity.products.size() != 0) {
                            activity.productsLoading = true;
                            activity.requestedItemCount = lastItem;
                            // productOffset moves forward one page, and requestMode "2" is set
                            // before the task is created.
                            activity.productOffset++;
                            activity.requestMode = "2";
                            new BoothDetailsTask(activity).execute();
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
