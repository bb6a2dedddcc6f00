package ir.valritec.app.bazartche;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

/**
 * OnScrollListener class for events list view.
 */
class EventsListScrollListener implements AbsListView.OnScrollListener
{
    final ActivityEventsList list;

    EventsListScrollListener(ActivityEventsList list)
    {
        this.list = list;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Estimated scroll distance is the first row's hidden part plus the rows above it,
        // treating each row as being as tall as the first visible one. For example, top = -50,
        // first item 3 and height 200 give 650 px.
        list.firstVisibleRow = list.eventsList.getChildAt(0);
        list.scrollPosition = (list.firstVisibleRow == null) ? 0 : -list.firstVisibleRow.getTop() + firstVisibleItem * list.firstVisibleRow.getHeight();
        // Past one screen height the top button is shown. topButtonHidden is true while it is
        // hidden, so the animation plays only on a change and not on every scroll event.
        if (list.scrollPosition > BazartcheApp.screenHeight) { // user scrolled down
            //show top button
            if (list.topButtonHidden) {
                list.topLayout.setVisibility(View.VISIBLE);
                list.topButton.setVisibility(View.VISIBLE);
                Animation entryAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_entry_from_right);
                list.topLayout.setAnimation(entryAnimation);
            }
            list.topButtonHidden = false;
        } else { // user scrolled up
            // hide top button
            if (!list.topButtonHidden) {
                Animation exitAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_right);
                list.topLayout.setAnimation(exitAnimation);
                list.topLayout.setVisibility(View.GONE);
                list.topButton.setVisibility(View.GONE);
            }
            list.topButtonHidden = true;
        }
        // lastItem equal to totalItemCount means the last row is on screen.
        final int lastItem = firstVisibleItem + visibleItemCount;
        if(lastItem == totalItemCount) {
            // lastEndPosition stores the total at which paging was last triggered, so repeated
            // callbacks at the same bottom send nothing.
            if(list.lastEndPosition!=lastItem)
            {
                if(! list.loadingEvents) { // currently is not loading events from internet
                    if(NetworkUtils.isConnected()) {
                        // An empty list is never paged; only a refresh, a filter choice or a
                        // reload fills it first.
                        if (list.events.size() != 0) {
                            list.loadingEvents = true;
                            // offset advances by one per page request; refresh and filter changes
                            // reset it to 0.
                            list.offset += 1;
                            if (list.filterByCategory) { // filter is active
                                list.requestType = "2";
                                new EventsListLoadTask(list).execute(); // load filtered events
                            } else {
                                list.requestType = "1";
                                new EventsListLoadTask(list).execute(); // load all events
                            }
                        }
                    }
                }
                // lastEndPosition is recorded even when no request was sent (offline, already loading
                // or empty list), so paging retries only when the total changes or an error
                // callback resets it to 0.
                list.lastEndPosition = lastItem;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
