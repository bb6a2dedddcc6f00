package ir.valritec.app.bazartche;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

/**
 * Handles every button on the product details screen. The shared intent variable is reused by edit
 * and booth.
 */
class ProductDetailsClickListener implements Button.OnClickListener {
    final ActivityProductDetails details;

    ProductDetailsClickListener(ActivityProductDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        Intent i;

        switch (button.getId()) {
            case R.id.btnContactInfo:
                details.showContactDialog();
                break;
            case R.id.btnEdit:
                // Offline, the edit screen is not opened, and the break keeps control from
                // reaching btnFavorite.
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_disconnect, Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    // Each extra key is paired with the getter written beside it. Changing either
                    // side changes what arrives under that key.
                    i = new Intent(BazartcheApp.currentActivity, ActivityProductEdit.class);
                    i.putExtra("PRODUCT_ID", details.product.getId());
                    i.putExtra("PRODUCT_PUBLISH", details.product.getCategoryId());
                    i.putExtra("PRODUCT_STATE_ID", details.product.getSellerId());
                    i.putExtra("PRODUCT_CITY_ID", details.product.getBrandId());
                    i.putExtra("PRODUCT_CATEGORY_ID", details.product.getColorId());
                    i.putExtra("PRODUCT_TITLE", details.product.getTitle());
                    i.putExtra("PRODUCT_PRICE", details.product.getPrice());
                    i.putExtra("PRODUCT_MOBILE", details.product.getDiscount());
                    i.putExtra("PRODUCT_EMAIL", details.product.getStock());
                    i.putExtra("PRODUCT_ABOUT", details.product.getRating());
                    i.putExtra("PRODUCT_HEADER_URL", details.product.getThumb());
                    i.putExtra("PRODUCT_TIME", details.product.getDescription());
                    BazartcheApp.currentActivity.startActivity(i);
                    // The details screen is finished after starting edit, so back does not return
                    // to it.
                    BazartcheApp.currentActivity.finish();
                    break;
                }
            case R.id.btnFavorite:
                // Adding a favorite happens at once. Removing goes through showUnfavoriteDialog
                // instead of changing the flag here.
                if (!details.favorite) {
                    details.favorite = true;
                    BazartcheApp.preferences.insertFavoriteProduct(details.product);
                    details.favoriteImage.setImageResource(R.drawable.ic_favorite);
                } else if (details.favorite) {
                    details.showUnfavoriteDialog();
                }
                break;
            case R.id.btnReport:
                details.showReportDialog();
                break;
            case R.id.btnDelete:
                details.showDeleteDialog();
                break;
            case R.id.btnBooth:
                // The booth screen opens only for a non-empty booth id whose code is "1".
                // Otherwise the tap does nothing.
                if (!details.booth.getId().equals("") && details.booth.getCode().equals("1")) {
                    i = new Intent(BazartcheApp.currentActivity, ActivityBoothDetails.class);
                    i.putExtra("BOOTH_ID", details.booth.getId());
                    BazartcheApp.currentActivity.startActivity(i);
                }
                break;
            case R.id.btnProductMenu:
                // menuOpen, the menu icon and the menu's visibility are switched together so they
                // stay in step.
                if (!details.menuOpen) {
                    details.menuOpen = true;
                    details.productMenuImage.setImageResource(R.drawable.ic_product_menu_selected);
                    details.showProductMenu();
                } else if (details.menuOpen) {
                    details.menuOpen = false;
                    details.productMenuImage.setImageResource(R.drawable.ic_product_menu);
                    details.hideProductMenu();
                }
                break;

        }
    }
}
