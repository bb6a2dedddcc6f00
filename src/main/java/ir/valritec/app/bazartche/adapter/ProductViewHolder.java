/*
 * Caches the views of one product row and fills them per product in bind. What is shown and what a
 * tap does depend on the global BazartcheApp.currentScreen rather than on the adapter. Title,
 * relative time and thumbnail are set on every bind. The publish status block is filled only on
 * the owner and admin screens, and the category block replaces it on the product list screen.
 * Because ProductListAdapter reuses holders through the row tag, bind runs again on every recycled
 * row.
 */
package ir.valritec.app.bazartche.adapter;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;
import ir.valritec.app.bazartche.items.Product;
import ir.valritec.app.bazartche.items.Region;
import ir.valritec.app.bazartche.libraries.DateHelper;

class ProductViewHolder {
    public LinearLayout holder;
    public TextView titleText;
    public TextView timeText;
    public ImageView thumb;
    public RelativeLayout publishHolder;
    public LinearLayout publishLayout;
    public TextView publishText;
    public ImageView publishIcon;
    public RelativeLayout categoryHolder;
    public TextView categoryText;
    public ImageView categoryIcon;

    /**
     * Looks up each child view once per inflated row. Since the holder outlives any single
     * product, bind must set all per-item state.
     */
    public ProductViewHolder(View view) {
        holder = (LinearLayout) view.findViewById(R.id.layHolder);
        titleText = (TextView) view.findViewById(R.id.txtTitle);
        timeText = (TextView) view.findViewById(R.id.txtTime);
        thumb = (ImageView) view.findViewById(R.id.imgThumb);
        publishHolder = (RelativeLayout) view.findViewById(R.id.layPublishHolder);
        publishLayout = (LinearLayout) view.findViewById(R.id.layPublish);
        publishText = (TextView) view.findViewById(R.id.txtPublish);
        publishIcon = (ImageView) view.findViewById(R.id.imgPublish);
        categoryHolder = (RelativeLayout) view.findViewById(R.id.layCategory);
        categoryText = (TextView) view.findViewById(R.id.txtCategory);
        categoryIcon = (ImageView) view.findViewById(R.id.imgCategory);

        // The font is applied here once per row, not on each bind.
        BazartcheApp.applyFont(BazartcheApp.appContext, view, "iran_sans");
    }

    /**
     * BazartcheApp.currentScreen and getPublishState() are dereferenced with equals, so both must
     * be non-null when bind runs.
     */
    public void bind(final ArrayAdapter adapter, final Product product, int position) {
        titleText.setText(product.getTitle());
        // The relative time is computed from getTime() against
        // DateHelper.tehranTimeMillis().
        timeText.setText(DateHelper.formatTimeAgo(product.getTime(), DateHelper.tehranTimeMillis()));

        // Publish status is shown only when BazartcheApp.currentScreen equals one of these three names.
        if (BazartcheApp.currentScreen.equals("ActivityBoothMine") || BazartcheApp.currentScreen.equals("ActivityAdminUnpublishedProductsList") || BazartcheApp.currentScreen.equals("ActivityAdminUnpublishedBoothDetails")) {
            // Bind only ever sets these views to visible and never hides them. Outside the three
            // screens, their state comes from the layout or from an earlier bind of the same row.
            // For example, on "ActivityBoothMine" with publish state "1", the row shows
            // ic_publish_status_1 with the publish_1 text.
            publishIcon.setVisibility(View.VISIBLE);
            publishLayout.setVisibility(View.VISIBLE);
            // getPublishState() is the publish status. "0", "1" and "2" each map to
            // their own icon and text, and any other value is shown as status 2.
            if (product.getPublishState().equals("0")) {
                publishIcon.setImageResource(R.drawable.ic_publish_status_0);
                publishText.setText(BazartcheApp.appContext.getString(R.string.activity_product_add_publish_0));
            } else if (product.getPublishState().equals("1")) {
                publishIcon.setImageResource(R.drawable.ic_publish_status_1);
                publishText.setText(BazartcheApp.appContext.getString(R.string.activity_product_add_publish_1));
            } else if (product.getPublishState().equals("2")) {
                publishIcon.setImageResource(R.drawable.ic_publish_status_2);
                publishText.setText(BazartcheApp.appContext.getString(R.string.activity_product_add_publish_2));
            } else {
                publishIcon.setImageResource(R.drawable.ic_publish_status_2);
                publishText.setText(BazartcheApp.appContext.getString(R.string.activity_product_add_publish_2));
            }
        }

        //  Load images
        String thumbUrl = "http://api.market.example/images/products/thumbs/" + product.getThumb();
        // New listener objects are created on every bind. The load listener shows the empty-image
        // placeholder when loading starts.
        ImageLoader.getInstance().displayImage(thumbUrl, thumb, BazartcheApp.thumbOptions, new ProductThumbLoadListener(this), new ProductThumbProgressListener(this));

        // Only for "ActivityProductsList" is the publish block hidden and the category block
        // shown. Its text is the name of the Region found by getCategoryId().
        if (BazartcheApp.currentScreen.equals("ActivityProductsList")) {
            // On this screen the publish branch above was skipped, and a tap later falls through
            // to the plain ProductClickListener.
            publishHolder.setVisibility(View.GONE);
            categoryHolder.setVisibility(View.VISIBLE);
            Region region = BazartcheApp.database.findProductCategoryById(product.getCategoryId());
            categoryText.setText(region.getName());
        }

        // The click target depends on BazartcheApp.currentScreen. Favorites open the favorite details screen,
        // "ActivityBoothMine" opens details as owner, and every other value opens plain details.
        if (BazartcheApp.currentScreen.equals("ActivityFavoriteProductsList")) {
            // Setting a new listener on each bind replaces the one from the row's previous
            // product.
            holder.setOnClickListener(new FavoriteProductClickListener(this, product));
        } else if (BazartcheApp.currentScreen.equals("ActivityBoothMine")) {
            holder.setOnClickListener(new OwnerProductClickListener(this, product));
        } else {
            holder.setOnClickListener(new ProductClickListener(this, product));
        }
    }
}
