/*
 * Turns the filter dialog's price slider values into the activity's price strings and labels.
 */
package ir.valritec.app.bazartche;

import ir.valritec.app.bazartche.controllers.RangeChangeListener;
import ir.valritec.app.bazartche.controllers.RangeSeekBar;

// Updates min/max price labels when the price range slider is changed in the filter dialog.
class CatPriceRangeListener implements RangeChangeListener<Integer> {

    final ActivityProductsListByCat activity;

    CatPriceRangeListener(ActivityProductsListByCat activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(RangeSeekBar rangeSeekBar, Integer lowerValue, Integer upperValue) {
        // Slider values are scaled by 1000. For example, lower 20 and upper 150 give "20000" and
        // "150000".
        activity.minPrice = String.valueOf(lowerValue * 1000);
        activity.maxPrice = String.valueOf(upperValue * 1000);

        // At an upper value of 500, the label shows the dialog_filter_max_price string instead of
        // a number. maxPrice still holds "500000".
        if (upperValue == 500) {
            activity.maxPriceView.setText(R.string.dialog_filter_max_price);
        } else {
            activity.maxPriceView.setText(activity.maxPrice);
        }

        activity.minPriceView.setText(activity.minPrice);
    }
}
