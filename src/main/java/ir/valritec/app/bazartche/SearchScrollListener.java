/*
 * Scroll listener for search results that works on every scroll event. It estimates the scrolled
 * distance to show or hide the animated back-to-top button, and requests the next page once the
 * last row is visible. It shares topButtonHidden, scrollOffset, lastEndPosition, offset and
 * isLoading with SearchTopButtonListener, SearchCallback and the refresh and search-button
 * listeners.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class SearchScrollListener implements AbsListView.OnScrollListener {

    final ActivitySearch activity;

    SearchScrollListener(ActivitySearch activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        activity.firstVisibleRow = activity.resultsList.getChildAt(0);
        // Rows above times the first visible row's height, plus how far that row is cut off at the
        // top. For example, firstVisibleItem 2, height 300 and top -120 give 720 pixels.
        activity.scrollOffset = (activity.firstVisibleRow == null) ? 0
                : -activity.firstVisibleRow.getTop() + (firstVisibleItem * activity.firstVisibleRow.getHeight());

        // show the "back to top" button once scrolled past the threshold
        if (activity.scrollOffset > BazartcheApp.screenHeight) {

            // The flag makes each animation play only when the button actually changes state.
            if (activity.topButtonHidden) {

                activity.topLayout.setVisibility(View.VISIBLE);
                activity.topButton.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_entry_from_right);
                activity.topLayout.setAnimation(anim);

            }

            activity.topButtonHidden = false;

        } else {

            if (!activity.topButtonHidden) {

                Animation anim = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_right);
                activity.topLayout.setAnimation(anim);
                activity.topLayout.setVisibility(View.GONE);
                activity.topButton.setVisibility(View.GONE);

            }

            activity.topButtonHidden = true;

        }

        int lastInScreen = firstVisibleItem + visibleItemCount;

        // lastInScreen equals totalItemCount when the last row is on screen, and comparing with
        // lastEndPosition stops repeated events at one end from requesting again.
        if ((lastInScreen == totalItemCount) && (activity.lastEndPosition != lastInScreen)) {

            if (!activity.isLoading) {

                // noSearchYet blocks paging until the search button has run a first query.
                if (NetworkUtils.isConnected() && !activity.noSearchYet) {

                    activity.isLoading = true;
                    // offset steps by one page per request.
                    activity.offset += 1;
                    activity.requestType = "1";
                    new SearchLoadTask(activity).execute();

                }

            }

            // kept only online, so an end reached offline asks again once connected
            if (NetworkUtils.isConnected())
                activity.lastEndPosition = lastInScreen;

        }


    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
