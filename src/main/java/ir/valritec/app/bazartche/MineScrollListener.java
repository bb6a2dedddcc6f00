package ir.valritec.app.bazartche;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

/**
 * Tracks scroll distance to toggle the scroll-to-top button, and starts the next page load when
 * the list's end is reached.
 */
class MineScrollListener implements AbsListView.OnScrollListener {
    final ActivityEventsListMine activity;

    MineScrollListener(ActivityEventsListMine activityEventsListMine) {
        this.activity = activityEventsListMine;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.activity.firstVisibleRow = this.activity.listView.getChildAt(0);
        // This is a pixel offset that assumes equal row heights. For example, first child top -40,
        // height 200 and firstVisibleItem 3 give 40 + 600 = 640. With no child it is 0.
        this.activity.scrollPosition = this.activity.firstVisibleRow == null ? 0 : (-this.activity.firstVisibleRow.getTop()) + (this.activity.firstVisibleRow.getHeight() * firstVisibleItem);
        // Show the scroll-to-top button once the list is scrolled past one screen height
        if (this.activity.scrollPosition > BazartcheApp.screenHeight) {
            // topButtonHidden records whether the button is hidden, so the entry animation runs
            // once each time one screen height is crossed.
            if (this.activity.topButtonHidden) {
                this.activity.topLayout.setVisibility(View.VISIBLE);
                this.activity.topButton.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_entry_from_right);
                this.activity.topLayout.setAnimation(anim);
            }
            this.activity.topButtonHidden = false;
        } else {
            if (!this.activity.topButtonHidden) {
                Animation anim = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_right);
                this.activity.topLayout.setAnimation(anim);
                this.activity.topLayout.setVisibility(View.GONE);
                this.activity.topButton.setVisibility(View.GONE);
            }
            this.activity.topButtonHidden = true;
        }
        // Load the next page when the end of the list is reached
        int lastItem = firstVisibleItem + visibleItemCount;
        // lastEndPosition holds the last end position already handled, so repeated onScroll calls at
        // the same end start at most one load.
        if (lastItem == totalItemCount && this.activity.lastEndPosition != lastItem) {
            // While loading is set, no further page is requested. MineLoadCallback.onError clears
            // it.
            if (!this.activity.loading) {
                // loading is set and offset advanced only when a request is actually started.
                if (NetworkUtils.isConnected()) {
                    this.activity.loading = true;
                    this.activity.offset++;
                    this.activity.mode = "1";
                    new MineLoadTask(this.activity).execute(new Void[0]);
                }
            }
            this.activity.lastEndPosition = lastItem;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
