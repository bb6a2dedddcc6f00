package ir.valritec.app.bazartche.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;
import ir.valritec.app.bazartche.items.Region;

/**
 * View holder kept in the row's tag so findViewById is not called each time getView is called.
 */
class SlidingMenuViewHolder {

    private TextView categoryLabel;
    private ViewGroup holder;

    /**
     * Row views are looked up once per inflated row, and the font is applied here rather than on
     * every bind.
     */
    public SlidingMenuViewHolder(View view) {
        holder = (ViewGroup) view.findViewById(R.id.layHolder);
        categoryLabel = (TextView) view.findViewById(R.id.txtCategory);

        BazartcheApp.applyFont(BazartcheApp.appContext, view, "iran_sans");
    }

    public void bind(ArrayAdapter<Region> adapter, Region category, final int position) {
        // The label shows the region's name, while a click opens the region's code as a
        // category.
        categoryLabel.setText(category.getName());

        holder.setOnClickListener(new CategoryOpenListener(this, category));
    }
}
