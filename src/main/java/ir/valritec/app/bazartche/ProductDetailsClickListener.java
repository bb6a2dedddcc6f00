/*
 * Dispatches taps on the product details screen's buttons by view id. Contact, report, delete and
 * the product menu go to the activity's own dialog and menu methods. Edit opens the edit screen
 * with the product's fields as extras, favorite toggles a local favorites entry, and booth opens
 * the booth page. Favorite and menu state live in activity fields, so each tap reads the current
 * value to pick its branch.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class ProductDetailsClickListener implements Button.OnClickListener {
    final ActivityProductDetails activity;

    ProductDetailsClickListener(ActivityProductDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        Intent intent;

        switch (button.getId()) {
            case R.id.btnContactInfo:
                activity.showContactDialog();
                break;
            case R.id.btnEdit:
                // Offline, edit only shows a toast and the details screen stays open.
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_disconnect, Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    // Every field the edit screen receives travels as a PRODUCT_* extra taken from
                    // activity.product. The details screen is then finished.
                    intent = new Intent(BazartcheApp.currentActivity, ActivityProductEdit.class);
                    intent.putExtra("PRODUCT_ID", activity.product.getId());
                    intent.putExtra("PRODUCT_PUBLISH", activity.product.getPublishState());
                    intent.putExtra("PRODUCT_STATE_ID", activity.product.getStateId());
                    intent.putExtra("PRODUCT_CITY_ID", activity.product.getCityId());
                    intent.putExtra("PRODUCT_CATEGORY_ID", activity.product.getCategoryId());
                    intent.putExtra("PRODUCT_TITLE", activity.product.getTitle());
                    intent.putExtra("PRODUCT_PRICE", activity.product.getPrice());
                    intent.putExtra("PRODUCT_MOBILE", activity.product.getMobile());
                    intent.putExtra("PRODUCT_EMAIL", activity.product.getEmail());
                    intent.putExtra("PRODUCT_ABOUT", activity.product.getAbout());
                    intent.putExtra("PRODUCT_HEADER_URL", activity.product.getThumb());
                    intent.putExtra("PRODUCT_TIME", activity.product.getTime());
                    BazartcheApp.currentActivity.startActivity(intent);
                    BazartcheApp.currentActivity.finish();
                    break;
                }
            // The edit case breaks inside both of its branches, so it never falls through to
            // favorite.
            case R.id.btnFavorite:
                // Adding a favorite takes effect at once, while removal is left to
                // showUnfavoriteDialog.
                if (!activity.favorite) {
                    activity.favorite = true;
                    BazartcheApp.database.insertFavoriteProduct(activity.product);
                    activity.favoriteImage.setImageResource(R.drawable.ic_favorite);
                } else if (activity.favorite) {
                    activity.showUnfavoriteDialog();
                }
                break;
            case R.id.btnReport:
                activity.showReportDialog();
                break;
            case R.id.btnDelete:
                activity.showDeleteDialog();
                break;
            case R.id.btnBooth:
                // The booth page opens only for a non-empty booth id whose publish state is "1".
                // Otherwise the tap is ignored with no message.
                if (!activity.booth.getId().equals("") && activity.booth.getPublishState().equals("1")) {
                    intent = new Intent(BazartcheApp.currentActivity, ActivityBoothDetails.class);
                    intent.putExtra("BOOTH_ID", activity.booth.getId());
                    BazartcheApp.currentActivity.startActivity(intent);
                }
                break;
            case R.id.btnProductMenu:
                // menuOpen and the menu icon flip together, so the next tap takes the other
                // branch.
                if (!activity.menuOpen) {
                    activity.menuOpen = true;
                    activity.productMenuImage.setImageResource(R.drawable.ic_product_menu_selected);
                    activity.showProductMenu();
                } else if (activity.menuOpen) {
                    activity.menuOpen = false;
                    activity.productMenuImage.setImageResource(R.drawable.ic_product_menu);
                    activity.hideProductMenu();
                }
                break;

        }
    }
}
