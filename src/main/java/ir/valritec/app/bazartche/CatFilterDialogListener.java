/*
 * Drives the category filter dialog by writing directly into ActivityProductsListByCat's shared
 * paging and filter fields. The three region buttons keep exactly one of countryFilter,
 * stateFilter and cityFilter true and mirror that choice in the checkbox icons. Ok and Cancel both
 * dismiss the dialog and restart the list from the first page through ProductsRefreshTask. Ok
 * loads with the filter ("2"); Cancel restores the country-only default and loads everything
 * ("1").
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

// Handles all button clicks within the category filter dialog: close, cancel, ok, and region toggles.
class CatFilterDialogListener implements View.OnClickListener {

    final ActivityProductsListByCat activity;
    private final Dialog filterDialog;

    CatFilterDialogListener(ActivityProductsListByCat activity, Dialog filterDialog) {
        this.activity = activity;
        this.filterDialog = filterDialog;
    }

    @Override
    public void onClick(View view) {
        // Every view given this listener must be a Button, because of the cast.
        switch (((Button) view).getId()) {
            case R.id.btnClose:
                filterDialog.dismiss();
                break;
            case R.id.btnCancel:
                // Paging restarts at offset 0 with an empty list. loadingMore is set to true so
                // the scroll listener starts no extra page while this reload runs.
                activity.offset = 0;
                activity.loadingMore = true;
                activity.products.clear();
                // Cancel resets the region flags to country-only but leaves the region checkbox
                // icons as they are.
                activity.countryFilter = true;
                activity.stateFilter = false;
                activity.cityFilter = false;
                activity.filterApplied = false;
                activity.filterIcon.setImageResource(R.drawable.ic_filter_off);

                filterDialog.dismiss();

                activity.requestType = "1";

                new ProductsRefreshTask(activity).execute();
                break;
            case R.id.btnOk:
                // Ok keeps whatever region flags and values the dialog set. It only marks the
                // filter as applied and asks for the filtered load, type "2".
                activity.offset = 0;
                activity.loadingMore = true;
                activity.products.clear();
                activity.filterApplied = true;
                activity.filterIcon.setImageResource(R.drawable.ic_filter_on);

                filterDialog.dismiss();

                activity.requestType = "2";

                new ProductsRefreshTask(activity).execute();
                break;
            case R.id.btnCountry:
                // Pressing the region that is already selected changes nothing, so the three flags
                // stay mutually exclusive.
                if (!activity.countryFilter) {
                    activity.countryFilter = true;
                    activity.stateFilter = false;
                    activity.cityFilter = false;

                    activity.countryIcon.setImageResource(R.drawable.checkbox_on);
                    activity.stateIcon.setImageResource(R.drawable.checkbox_off);
                    activity.cityIcon.setImageResource(R.drawable.checkbox_off);
                }
                break;
            case R.id.btnState:
                if (!activity.stateFilter) {
                    activity.countryFilter = false;
                    activity.stateFilter = true;
                    activity.cityFilter = false;

                    activity.countryIcon.setImageResource(R.drawable.checkbox_off);
                    activity.stateIcon.setImageResource(R.drawable.checkbox_on);
                    activity.cityIcon.setImageResource(R.drawable.checkbox_off);
                }
                break;
            case R.id.btnCity:
                if (!activity.cityFilter) {
                    activity.countryFilter = false;
                    activity.stateFilter = false;
                    activity.cityFilter = true;

                    activity.countryIcon.setImageResource(R.drawable.checkbox_off);
                    activity.stateIcon.setImageResource(R.drawable.checkbox_off);
                    activity.cityIcon.setImageResource(R.drawable.checkbox_on);
                }
                break;
        }
    }
}
