package ir.valritec.app.bazartche.adapter;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;
import ir.valritec.app.bazartche.items.Order;
import ir.valritec.app.bazartche.items.Place;

/**
 * Holds one booth list row. bind picks the image folder from the item's getType() value.
 */
class BoothViewHolder {
    public LinearLayout holder;
    public TextView titleText;
    public ImageView thumb;
    public TextView placeText;

    public BoothViewHolder(View view) {
        holder = (LinearLayout) view.findViewById(R.id.layHolder);
        titleText = (TextView) view.findViewById(R.id.txtTitle);
        placeText = (TextView) view.findViewById(R.id.txtPlace);
        thumb = (ImageView) view.findViewById(R.id.imgThumb);

        BazartcheApp.applyFont(BazartcheApp.appContext, view, "iran_sans");
    }

    public void bind(final ArrayAdapter adapter, final Order item, int position) {
        // The title comes from getTitle(), and the place is looked up by getCityId().
        titleText.setText(item.getTitle());

        Place place = BazartcheApp.database.findCityById(item.getCityId());
        placeText.setText(place.getTitle());

        // "1" loads from product thumbs, "2" from booth logo thumbs and "3" from event thumbs,
        // each using getThumb() as the file name. Any other value starts no image load.
        if (item.getType().equals("1")) {
            //  Load product images
            String thumbUrl = "http://api.market.example/images/products/thumbs/" + item.getThumb();
            ImageLoader.getInstance().displayImage(thumbUrl, thumb, BazartcheApp.thumbOptions, new BoothLoadListener(this), new BoothProgressListener(this));
        } else if (item.getType().equals("2")) {
            //  Load booth logos
            String thumbUrl = "http://api.market.example/images/booths/logos/thumbs/" + item.getThumb();
            ImageLoader.getInstance().displayImage(thumbUrl, thumb, BazartcheApp.thumbOptions, new BoothLogoLoadListener(this), new BoothLogoProgressListener(this));
        } else if (item.getType().equals("3")) {
            //  Load Event thumbs
            String thumbUrl = "http://api.market.example/images/events/thumbs/" + item.getThumb();
            ImageLoader.getInstance().displayImage(thumbUrl, thumb, BazartcheApp.thumbOptions);
            ImageLoader.getInstance().displayImage(thumbUrl, thumb, BazartcheApp.thumbOptions, new BoothEventLoadListener(this), new BoothEventProgressListener(this));
        }

        // The click listener receives this holder and the order item.
        holder.setOnClickListener(new SlidingMenuClickListener(this, item));
    }
}
