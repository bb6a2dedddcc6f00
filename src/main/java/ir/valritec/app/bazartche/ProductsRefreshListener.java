package ir.valritec.app.bazartche;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

// Triggers a product list refresh from the top when the user swipes down to reload.
class ProductsRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

    final ActivityProductsList activity;

    ProductsRefreshListener(ActivityProductsList activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A pull while offline only stops the refresh indicator. Both branches restart paging at
        // page 0, clear both lists and set needBanners before starting the task.
        if (NetworkUtils.isConnected()) {
            if (activity.filterApplied) {
                activity.offset = 0;
                activity.loadingMore = true;
                activity.products.clear();
                activity.banners.clear();
                activity.needBanners = true;
                activity.requestType = "2";

                new ProductsLoadTask(activity).execute();
            } else {
                // An unfiltered reload also turns the filter icon off. A filtered reload keeps the
                // filter and its icon.
                activity.offset = 0;
                activity.loadingMore = true;
                activity.products.clear();
                activity.banners.clear();
                activity.filterApplied = false;
                activity.needBanners = true;
                activity.filterImage.setImageResource(R.drawable.ic_filter_off);
                activity.requestType = "1";

                new ProductsLoadTask(activity).execute();
            }
        } else {
            activity.refreshLayout.setRefreshing(false);
        }
    }
}
