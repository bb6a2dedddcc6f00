/*
 * Holds the views of one event row and fills them from an Event on each bind. A bind sets the
 * title and a colored relative time to the event start, adds publish status on two list screens,
 * loads a thumbnail through ImageLoader and puts a click listener on the row layout. The
 * constructor looks the views up once and applies the iran_sans font, and bind then runs again for
 * each item a recycled row shows.
 */
package ir.valritec.app.bazartche.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;
import ir.valritec.app.bazartche.items.Event;
import ir.valritec.app.bazartche.libraries.DateHelper;

class EventViewHolder {

    public TextView title;
    public TextView startDate;
    public TextView publishText;
    public ImageView thumb;
    public LinearLayout holder;
    public ImageView publishImage;
    public LinearLayout publishLayout;

    public EventViewHolder(View view) {
        holder = (LinearLayout) view.findViewById(R.id.layHolder);
        publishLayout = (LinearLayout) view.findViewById(R.id.layPublish);

        title = (TextView) view.findViewById(R.id.txtTitle);
        startDate = (TextView) view.findViewById(R.id.txtStartDate);
        publishText = (TextView) view.findViewById(R.id.txtPublish);

        thumb = (ImageView) view.findViewById(R.id.imgThumb);
        publishImage = (ImageView) view.findViewById(R.id.imgPublish);

        BazartcheApp.applyFont(BazartcheApp.appContext, view, "iran_sans");
    }

    public void bind(ArrayAdapter<Event> adapter, Event event, final int position) {
        title.setText(event.getTitle());

        // Both times are millisecond strings parsed to long, so each must hold a whole number or
        // parseLong throws. If the current Tehran time is past the start, the text is red and
        // counts back with formatTimeAgo. Otherwise, including an exact match, it is green and
        // counts forward with formatTimeLater.
        if (Long.parseLong(DateHelper.tehranTimeMillis()) > Long.parseLong(event.getStartDate())) {
            startDate.setTextColor(Color.parseColor(BazartcheApp.appContext.getString(R.color.color_txt_red)));
            startDate.setText(DateHelper.formatTimeAgo(event.getStartDate(), DateHelper.tehranTimeMillis()));
        } else {
            startDate.setTextColor(Color.parseColor(BazartcheApp.appContext.getString(R.color.color_txt_green)));
            startDate.setText(DateHelper.formatTimeLater(DateHelper.tehranTimeMillis(), event.getStartDate()));
        }

        // publish icons and text
        if (BazartcheApp.currentScreen.equals("ActivityEventsListMine") ||
                BazartcheApp.currentScreen.equals("ActivityAdminUnpublishedEventsList")) {

            // Reached only when BazartcheApp.currentScreen names one of the two event list screens above.
            publishImage.setVisibility(View.VISIBLE);
            publishLayout.setVisibility(View.VISIBLE);

            // The status is read from getPublishState(), and "0" to "2" each map to an icon and a text.
            if (event.getPublishState().equals("0")) {
                publishImage.setImageResource(R.drawable.ic_publish_status_0);
                publishText.setText(BazartcheApp.appContext.getString(R.string.activity_product_add_publish_0));
            } else if (event.getPublishState().equals("1")) {
                publishImage.setImageResource(R.drawable.ic_publish_status_1);
                publishText.setText(BazartcheApp.appContext.getString(R.string.activity_product_add_publish_1));
            } else if (event.getPublishState().equals("2")) {
                publishImage.setImageResource(R.drawable.ic_publish_status_2);
                publishText.setText(BazartcheApp.appContext.getString(R.string.activity_product_add_publish_2));
            }
        }

        // The thumbnail URL is the fixed events thumbs path plus the event's thumb value.
        // EventImageListener shows the empty placeholder while it loads.
        ImageLoader.getInstance().displayImage("http://api.shop.example/images/events/thumbs/" + event.getThumb(), thumb,
                BazartcheApp.thumbOptions, new EventImageListener(this), new EventProgressListener(this));

        // A new listener is built on each bind, so a recycled row opens the event it currently
        // shows.
        holder.setOnClickListener(new EventClickListener(this, event));
    }
}
