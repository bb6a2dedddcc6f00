/*
 * Scroll listener for the rules list that does two jobs on every scroll event. It estimates how
 * far the list has scrolled to show or hide the animated back-to-top button. It also starts the
 * next page load when the last row comes into view. Both jobs use ActivityRulesList fields that
 * RulesTopButtonListener, RulesRefreshListener and RulesCallback also change.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class RulesScrollListener implements AbsListView.OnScrollListener {

    final ActivityRulesList activity;

    RulesScrollListener(ActivityRulesList activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        activity.firstVisibleRow = activity.rulesList.getChildAt(0);
        // Rows above the first visible one times its height, plus how far it is pushed above the
        // top. For example, firstVisibleItem 3, height 200 and top -50 give 650 pixels. Rows of
        // unequal height make this an estimate.
        activity.scrolledDistance = (activity.firstVisibleRow == null) ? 0
                : -activity.firstVisibleRow.getTop() + (firstVisibleItem * activity.firstVisibleRow.getHeight());

        // show the "back to top" button once scrolled past the threshold
        if (activity.scrolledDistance > BazartcheApp.screenHeight) {

            // The flag limits each animation to an actual change of state, not every scroll event.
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

        // lastInScreen equals totalItemCount once the last row is visible. Comparing with
        // lastLoadPosition keeps repeated events at the same end from asking for the same page
        // twice.
        if ((lastInScreen == totalItemCount) && (activity.lastLoadPosition != lastInScreen)) {

            if (!activity.isLoading) {

                if (NetworkUtils.isConnected()) {

                    activity.isLoading = true;
                    // offset advances one page per request, and lastLoadPosition is recorded only
                    // when a request is actually started.
                    activity.offset += 1;
                    activity.connectionState = "1";
                    new RulesLoadTask(activity).execute();
                    activity.lastLoadPosition = lastInScreen;

                }

            }

        }


    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
