package ir.valritec.app.bazartche;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

// Triggers a full products list reset and reload when the user swipes down to refresh.
class CatRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

    final ActivityProductsListByCat activity;

    CatRefreshListener(ActivityProductsListByCat activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A pull while offline changes nothing but stops its spinner. Both branches restart at offset 0, clear products
        // and banners, and set needBanners.
        if (NetworkUtils.isConnected()) {
            if (activity.filterApplied) {
                activity.offset = 0;
                activity.loadingMore = true;
                activity.products.clear();
                activity.banners.clear();
                activity.needBanners = true;
                activity.requestType = "2";

                new ProductsRefreshTask(activity).execute();
            } else {
                // The unfiltered branch also turns the filter icon off. The filtered branch keeps
                // its filter.
                activity.offset = 0;
                activity.loadingMore = true;
                activity.products.clear();
                activity.banners.clear();
                activity.filterApplied = false;
                activity.needBanners = true;
                activity.filterIcon.setImageResource(R.drawable.ic_filter_off);
                activity.requestType = "1";

                new ProductsRefreshTask(activity).execute();
            }
        } else {
            activity.refreshLayout.setRefreshing(false);
        }
    }
}
