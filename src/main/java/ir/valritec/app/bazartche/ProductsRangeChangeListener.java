/*
 * Turns the price range bar's values into the minPrice and maxPrice strings by multiplying each by
 * 1000, and shows them in the two labels.
 */
package ir.valritec.app.bazartche;

import ir.valritec.app.bazartche.controllers.RangeChangeListener;
import ir.valritec.app.bazartche.controllers.RangeSeekBar;

class ProductsRangeChangeListener implements RangeChangeListener<Integer> {

    final ActivityProductsList activity;

    ProductsRangeChangeListener(ActivityProductsList activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(RangeSeekBar bar, Integer minRange, Integer maxRange) {
        activity.minPrice = String.valueOf(minRange * 1000);
        activity.maxPrice = String.valueOf(maxRange * 1000);

        // When maxRange is 500, the max label shows the max-price string instead of a number. For
        // example, min 20 and max 500 give minPrice "20000" and maxPrice "500000", while the max
        // label shows the string resource.
        if (maxRange == 500) {
            activity.maxPriceText.setText(R.string.dialog_filter_max_price);
        } else {
            activity.maxPriceText.setText(activity.maxPrice);
        }
        activity.minPriceText.setText(activity.minPrice);
    }
}
