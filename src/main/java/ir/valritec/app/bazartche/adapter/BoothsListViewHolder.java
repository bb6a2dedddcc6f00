/*
 * Holds the views of one booths list row and fills them from a ProductDetails in bind. The
 * constructor finds the row's views once per inflated row. bind runs for each item shown: it sets
 * the title and city name, fills the publish status block on the unpublished-booths admin screen,
 * loads the logo through the shared ImageLoader, and attaches a click listener for that booth.
 */
package ir.valritec.app.bazartche.adapter;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;
import ir.valritec.app.bazartche.items.Place;
import ir.valritec.app.bazartche.items.ProductDetails;

/**
 * View holder kept in the row's tag so findViewById is not called each time getView is called.
 */
class BoothsListViewHolder {

    /**
     * Filled once in the constructor and reused by every later bind of the same row.
     */
    public TextView title;
    public TextView place;
    public TextView publishText;
    public ImageView thumb;
    /**
     * holder is the row's clickable container layout, not this view holder object.
     */
    public LinearLayout holder;
    public ImageView publishImage;
    public LinearLayout publishLayout;

    /**
     * Row views are looked up once per inflated row, and the font is applied once here.
     */
    public BoothsListViewHolder(View view) {
        holder = (LinearLayout) view.findViewById(R.id.layHolder);
        publishLayout = (LinearLayout) view.findViewById(R.id.layPublish);

        title = (TextView) view.findViewById(R.id.txtTitle);
        place = (TextView) view.findViewById(R.id.txtPlace);
        publishText = (TextView) view.findViewById(R.id.txtPublish);

        thumb = (ImageView) view.findViewById(R.id.imgThumb);
        publishImage = (ImageView) view.findViewById(R.id.imgPublish);

        BazartcheApp.applyFont(BazartcheApp.appContext, view, "iran_sans");
    }

    public void bind(ArrayAdapter<ProductDetails> adapter, ProductDetails booth, final int position) {
        // The title text comes from getTitle().
        title.setText(booth.getTitle());

        // findCityById must return a Place for the booth's city id, otherwise getTitle below
        // throws.
        Place boothPlace = BazartcheApp.database.findCityById(booth.getCityId());
        // For a city id of 5, the Place with id 5 is fetched from BazartcheApp.database and its
        // title is shown, so the row shows a city name rather than the id.
        place.setText(boothPlace.getTitle());

        // publish icons and text
        if (BazartcheApp.currentScreen.equals("ActivityAdminUnpublishedBoothsList")) {
            // Reached only when BazartcheApp.currentScreen names the unpublished-booths admin list.
            publishImage.setVisibility(View.VISIBLE);
            // bind only ever sets these views to VISIBLE. On other screens their visibility is
            // whatever the row layout defines.
            publishLayout.setVisibility(View.VISIBLE);

            // Codes "0" to "3" each have their own text, and "3" reuses the status-2 icon.
            if (booth.getPublishState().equals("0")) {
                // A publish state outside "0" to "3" leaves the icon and text from the row's
                // previous bind or from the layout.
                publishImage.setImageResource(R.drawable.ic_publish_status_0);
                publishText.setText(BazartcheApp.appContext.getString(R.string.booth_publish_0));
            } else if (booth.getPublishState().equals("1")) {
                publishImage.setImageResource(R.drawable.ic_publish_status_1);
                publishText.setText(BazartcheApp.appContext.getString(R.string.booth_publish_1));
            } else if (booth.getPublishState().equals("2")) {
                publishImage.setImageResource(R.drawable.ic_publish_status_2);
                publishText.setText(BazartcheApp.appContext.getString(R.string.booth_publish_2));
            } else if (booth.getPublishState().equals("3")) {
                publishImage.setImageResource(R.drawable.ic_publish_status_2);
                publishText.setText(BazartcheApp.appContext.getString(R.string.booth_publish_3));
            }
        }

        // The logo URL is the booth thumbnail path plus getLogo(). The listener shows a
        // placeholder while it loads.
        ImageLoader.getInstance().displayImage("http://api.shop.example/images/booths/logos/thumbs/" + booth.getLogo(), thumb,
                BazartcheApp.thumbOptions, new BoothImageListener(this), new BoothsListProgressListener(this));

        // A new listener is set on each bind, so a recycled row opens the booth it now shows.
        holder.setOnClickListener(new BoothClickListener(this, booth));
    }
}
