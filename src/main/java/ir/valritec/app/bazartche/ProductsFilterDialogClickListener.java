/*
 * Handles the product list's filter dialog. The country, state and city buttons act as a radio
 * group: after any of them is tapped, exactly one of the three flags is true and the checkbox
 * images match it. OK and Cancel both restart paging and start ProductsLoadTask. OK loads with
 * requestType "2" and shows the filter-on icon. Cancel restores the country-only scope, shows the
 * filter-off icon and loads with "1". Close only dismisses the dialog.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

class ProductsFilterDialogClickListener implements View.OnClickListener {

    final ActivityProductsList activity;
    private final Dialog dialog;

    ProductsFilterDialogClickListener(ActivityProductsList activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (((Button) view).getId()) {
            case R.id.btnOk:
                // The offset goes back to 0 and the list is emptied before the task starts, so the
                // filtered load begins from the first page with nothing left over.
                activity.offset = 0;
                activity.loadingMore = true;
                activity.products.clear();
                activity.filterApplied = true;
                activity.filterImage.setImageResource(R.drawable.ic_filter_on);
                dialog.dismiss();
                activity.requestType = "2";
                // The dialog is dismissed before the task starts, and requestType is set just
                // before it, since the task reads the type from the activity.
                new ProductsLoadTask(activity).execute();
                break;
            case R.id.btnCancel:
                activity.offset = 0;
                activity.loadingMore = true;
                activity.products.clear();
                // Cancel returns the scope flags to country only. The checkbox images are not
                // changed in this case.
                activity.countryFilter = true;
                activity.stateFilter = false;
                activity.cityFilter = false;
                activity.filterApplied = false;
                activity.filterImage.setImageResource(R.drawable.ic_filter_off);
                dialog.dismiss();
                activity.requestType = "1";
                new ProductsLoadTask(activity).execute();
                break;
            case R.id.btnClose:
                dialog.dismiss();
                break;
            case R.id.btnCountry:
                // Tapping a scope that is already selected does nothing, so one scope always stays
                // checked.
                if (!activity.countryFilter) {
                    activity.countryFilter = true;
                    activity.stateFilter = false;
                    activity.cityFilter = false;
                    activity.countryImage.setImageResource(R.drawable.checkbox_on);
                    activity.stateImage.setImageResource(R.drawable.checkbox_off);
                    activity.cityImage.setImageResource(R.drawable.checkbox_off);
                }
                break;
            case R.id.btnState:
                if (!activity.stateFilter) {
                    activity.countryFilter = false;
                    activity.stateFilter = true;
                    activity.cityFilter = false;
                    activity.countryImage.setImageResource(R.drawable.checkbox_off);
                    activity.stateImage.setImageResource(R.drawable.checkbox_on);
                    activity.cityImage.setImageResource(R.drawable.checkbox_off);
                }
                break;
            case R.id.btnCity:
                if (!activity.cityFilter) {
                    activity.countryFilter = false;
                    activity.stateFilter = false;
                    activity.cityFilter = true;
                    activity.countryImage.setImageResource(R.drawable.checkbox_off);
                    activity.stateImage.setImageResource(R.drawable.checkbox_off);
                    activity.cityImage.setImageResource(R.drawable.checkbox_on);
                }
                break;
        }
    }
}
