package ir.valritec.app.bazartche;

import android.support.v4.widget.SwipeRefreshLayout;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

/**
 * OnRefreshListener callback for swipe layout.
 */
class EventsListRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final ActivityEventsList list;

    EventsListRefreshListener(ActivityEventsList list)
    {
        this.list = list;
    }

    @Override
    public void onRefresh()
    {
        // Without a connection, nothing is reset and no request is made; the pull's spinner stops.
        if(NetworkUtils.isConnected()) { // check device has internet connection
            // Both branches reset paging and set loadingEvents so the scroll listener cannot page
            // during the refresh. The filtered branch keeps its filter and requests "2".
            if(list.filterByCategory) {
                list.offset=0;
                list.loadingEvents=true;
                list.events.clear(); // reset events array
                list.banners.clear(); // reset banners array
                list.needBanners = true;
                list.requestType = "2";
                new EventsListLoadTask(list).execute(); // load events
            } else {
                list.offset=0;
                list.loadingEvents=true;
                list.events.clear(); // reset events array
                list.banners.clear(); // reset banners array
                // The unfiltered branch also sets the filter icon to off and requests "1".
                list.filterByCategory=false;
                list.needBanners = true;
                list.filterIcon.setImageResource(R.drawable.ic_filter_off);
                list.requestType = "1";
                new EventsListLoadTask(list).execute(); // load events
            }
        } else {
            list.swipeRefresh.setRefreshing(false);
        }
    }
}
