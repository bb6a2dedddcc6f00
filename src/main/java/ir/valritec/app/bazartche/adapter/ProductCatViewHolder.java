/*
 * Caches the views of one category product row and fills them in bind. It sets the title, a
 * relative time from DateHelper, the title of the city found in the local database, and the
 * product thumbnail loaded through ImageLoader. A tap on the row opens product details through
 * ProductCatClickListener.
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
import ir.valritec.app.bazartche.items.Product;
import ir.valritec.app.bazartche.libraries.DateHelper;

class ProductCatViewHolder {
    public LinearLayout holder;
    public LinearLayout publishLayout;
    public TextView titleText;
    public TextView timeText;
    public ImageView thumb;
    public TextView placeText;

    public ProductCatViewHolder(View view) {
        holder = (LinearLayout) view.findViewById(R.id.layHolder);
        publishLayout = (LinearLayout) view.findViewById(R.id.layPublish);
        titleText = (TextView) view.findViewById(R.id.txtTitle);
        timeText = (TextView) view.findViewById(R.id.txtTime);
        placeText = (TextView) view.findViewById(R.id.txtPlace);
        thumb = (ImageView) view.findViewById(R.id.imgThumb);

        // The font is applied once per inflated row, since the adapter creates this holder only
        // for new rows.
        BazartcheApp.applyFont(BazartcheApp.appContext, view, "iran_sans");
    }

    public void bind(final ArrayAdapter adapter, final Product product, int position) {
        titleText.setText(product.getTitle());
        // The text is computed against the clock at bind time and is not refreshed until the row
        // is bound again.
        timeText.setText(DateHelper.formatTimeAgo(product.getTime(), DateHelper.tehranTimeMillis()));
        // The place is looked up by getCityId(), and only its title is shown.
        Place place = BazartcheApp.database.findCityById(product.getCityId());
        placeText.setText(place.getTitle());

        //  Load images
        String thumbUrl = "http://api.market.example/images/products/thumbs/" + product.getThumb();
        // New listener objects are made on every bind. The load listener swaps in the empty-image
        // placeholder when loading starts, and the progress listener does nothing.
        ImageLoader.getInstance().displayImage(thumbUrl, thumb, BazartcheApp.thumbOptions, new ProductCatLoadListener(this), new ProductCatProgressListener(this));

        // Replacing the listener on each bind keeps a recycled row pointed at its current product,
        // not an earlier one.
        holder.setOnClickListener(new ProductCatClickListener(this, product));
    }
}
