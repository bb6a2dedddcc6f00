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
class SpinnerCategoryViewHolder {

    private ViewGroup holder;
    private TextView label;

    /**
     * Row views are looked up once per inflated row, and the font is applied once here.
     */
    public SpinnerCategoryViewHolder(View view) {
        holder = (ViewGroup) view.findViewById(R.id.layHolder);
        label = (TextView) view.findViewById(R.id.txtLable);

        BazartcheApp.applyFont(BazartcheApp.appContext, view, "iran_sans");
    }

    public void bind(ArrayAdapter<Region> adapter, Region category, final int position) {
        // Shows the region's name, the same text the sliding menu uses. Spinner rows get no
        // click listener.
        label.setText(category.getName());
    }
}
