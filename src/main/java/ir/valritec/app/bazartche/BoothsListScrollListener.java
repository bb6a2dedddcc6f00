/*
 * Tracks scrolling of the booth list to drive the top button, which is shown once the estimated
 * scroll offset passes one screen height and hidden again below it, and endless paging, which
 * starts a BoothsLoadTask for the next page when the last row reaches the bottom. It shares
 * scrollOffset, topButtonHidden, boothsLoading, requestedItemCount and pageOffset with the
 * activity and the other listeners, which reset them on refresh, on error or on a jump to the top.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class BoothsListScrollListener implements AbsListView.OnScrollListener {
    final ActivityBoothsList activity;

    BoothsListScrollListener(ActivityBoothsList activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        activity.firstVisibleRow = activity.boothListView.getChildAt(0);
        // The offset treats every row as tall as the first visible one: with firstVisibleItem 3,
        // row height 200 and a first row top of -50 it is 50 + 3 × 200 = 650; with no child yet it
        // is 0.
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

        // For example, first visible 10 with 5 visible gives 15, which reaches the bottom when the
        // adapter holds 15 rows.
        int lastInScreen = firstVisibleItem + visibleItemCount;

        // requestedItemCount stops one bottom position from asking twice, and boothsLoading is set while
        // a page request is in flight.
        if ((lastInScreen == totalItemCount) && (activity.requestedItemCount != lastInScreen)) {
            if (!activity.boothsLoading) {
                if (NetworkUtils.isConnected()) {
                    // An empty booths list never starts paging, so the first page comes from the
                    // initial load and not from scrolling.
                    if(activity.booths.size()!=0){
                        activity.boothsLoading = true;
                        activity.requestedItemCount = lastInScreen;
                        activity.pageOffset += 1;

                        // The next page follows the current filter state: mode "2" with a filter
                        // applied, "1" otherwise.
                        if (activity.filterApplied) {
                            activity.mode = "2";
                            new BoothsLoadTask(activity).execute();
                        } else {
                            activity.mode = "1";
                            new BoothsLoadTask(activity).execute();
                        }
                    }
                }
            }
        }
    }
}
