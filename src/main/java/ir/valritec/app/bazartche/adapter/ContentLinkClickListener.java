/*
 * Handles a tap on a banner in a BannerPagerAdapter. The banner's link text is either handed on as
 * a web address or parsed into a content type and id that choose an app screen. After either path
 * the click is recorded: the owner's bannerId and actionType are set, then a RefreshTask sends the
 * banner statistic off the main thread.
 */
package ir.valritec.app.bazartche.adapter;

import android.content.Intent;
import android.view.View;

import ir.valritec.app.bazartche.ActivityBoothDetails;
import ir.valritec.app.bazartche.ActivityEventDetails;
import ir.valritec.app.bazartche.ActivityEventsList;
import ir.valritec.app.bazartche.ActivityNewsDetails;
import ir.valritec.app.bazartche.ActivityProductDetails;
import ir.valritec.app.bazartche.ActivityProductsListByCat;
import ir.valritec.app.bazartche.BazartcheApp;

class ContentLinkClickListener implements View.OnClickListener {
    final BannerPagerAdapter owner;
    private final int position;

    ContentLinkClickListener(BannerPagerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.banners.get(position).getLink().toLowerCase().contains("http")
                || owner.banners.get(position).getLink().toLowerCase().contains("www.")) {
            BannerPagerAdapter.openUrl(owner.banners.get(position).getLink());
        } else {
            // The id is everything after the last dot, so for "product.42" it is "42". A link with
            // no dot gives lastIndexOf -1, and the whole link becomes the id.
            String contentId = owner.banners.get(position).getLink().substring(owner.banners.get(this.position).getLink().lastIndexOf(".") + 1, owner.banners.get(position).getLink().length());
            String contentType = owner.banners.get(position).getLink().toLowerCase();

            // These are substring tests, so "product_cat.5" also contains "product". The inner
            // product_cat check is what sends it to the category list with CATEGORY_ID "5" instead
            // of product details.
            if (contentType.contains("product")) {
                if (contentType.contains("product_cat")) {
                    // product cat
                    Intent intent = new Intent(BazartcheApp.currentActivity, ActivityProductsListByCat.class);
                    intent.putExtra("CATEGORY_ID", contentId);
                    BazartcheApp.currentActivity.startActivity(intent);
                } else {
                    // single product
                    Intent intent = new Intent(BazartcheApp.currentActivity, ActivityProductDetails.class);
                    intent.putExtra("PRODUCT_ID", contentId);
                    BazartcheApp.currentActivity.startActivity(intent);
                }
            } else if (contentType.contains("event")) {
                if (contentType.contains("event_cat")) {
                    // event cat
                    Intent intent = new Intent(BazartcheApp.currentActivity, ActivityEventsList.class);
                    intent.putExtra("CATEGORY_ID", contentId);
                    BazartcheApp.currentActivity.startActivity(intent);
                } else {
                    // single event
                    Intent intent = new Intent(BazartcheApp.currentActivity, ActivityEventDetails.class);
                    intent.putExtra("EVENT_ID", contentId);
                    BazartcheApp.currentActivity.startActivity(intent);
                }
            } else if (contentType.contains("booth")) {
                // booth
                Intent intent = new Intent(BazartcheApp.currentActivity, ActivityBoothDetails.class);
                intent.putExtra("BOOTH_ID", contentId);
                BazartcheApp.currentActivity.startActivity(intent);
            } else if (contentType.contains("news")) {
                // news
                Intent intent = new Intent(BazartcheApp.currentActivity, ActivityNewsDetails.class);
                intent.putExtra("NEWS_ID", contentId);
                BazartcheApp.currentActivity.startActivity(intent);
            } else if (contentType.contains("ads")) {
                // ads
            }

        }

        // Runs for every tap, whether it was a web link, a matched type or a link that matched no
        // type.
        owner.bannerId = owner.banners.get(position).getId();
        owner.actionType = "3";
        // RefreshTask sends the statistic only when actionType is "3", which is why it is set just
        // before.
        new RefreshTask(owner).execute();
    }
}
