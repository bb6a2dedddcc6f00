/*
 * Runs on every scroll of ActivityProductsList's product list and does two jobs. It measures how
 * far the list has scrolled in pixels, so the go-to-top button appears past one screen height and
 * hides again above it. It also requests the next page through ProductsLoadTask when the last row
 * comes into view. That job shares loadingMore, lastEndPosition, offset and requestType with the
 * refresh listener and the load callbacks.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

// Handles scroll events to show/hide the "go to top" button and load more products.
class ProductsScrollListener implements AbsListView.OnScrollListener {

    final ActivityProductsList activity;

    ProductsScrollListener(ActivityProductsList activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
                         final int visibleItemCount, final int totalItemCount) {

        activity.firstVisibleRow = activity.productList.getChildAt(0);
        // The offset assumes rows of equal height. For example, top -50, firstVisibleItem 3 and
        // height 300 give 50 + 900 = 950 pixels. With no rows on screen, it is 0.
        activity.scrollOffset = (activity.firstVisibleRow == null) ? 0 : -activity.firstVisibleRow.getTop() + firstVisibleItem * activity.firstVisibleRow.getHeight();

        // The show and hide animations run only when topButtonHidden changes, not on every scroll
        // event.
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

        // For example, firstVisibleItem 10 and 5 visible rows give 15. If totalItemCount is 15,
        // the last row is showing.
        int lastInScreen = firstVisibleItem + visibleItemCount;

        // This fires when the last row is on screen. lastEndPosition stops the same end position
        // from requesting twice.
        if ((lastInScreen == totalItemCount) && (activity.lastEndPosition != lastInScreen)) {
            if (!activity.loadingMore) {
                // The flag is set before the connectivity and empty-list check. When no request is
                // started, it stays true.
                activity.loadingMore = true;

                if (NetworkUtils.isConnected() && activity.products.size() != 0) {
                    activity.offset++;

                    // "2" and "1" select loadFilteredProducts or loadAllProducts in
                    // ProductsLoadRunnable.
                    if (activity.filterApplied) {
                        activity.requestType = "2";

                        new ProductsLoadTask(activity).execute();
                    } else {
                        activity.requestType = "1";

                        new ProductsLoadTask(activity).execute();
                    }
                }
            }
            // The end position is stored whether or not a request was made. Only a change in
            // position, or an error callback resetting it to 0, allows another attempt.
            activity.lastEndPosition = lastInScreen;
        }
    }

    /**
     * Scroll state changes are not used.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
