package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

/**
 * Filter dialog buttons. OK and cancel both reset paging and clear the list before reloading, so
 * new results are not appended to old pages.
 */
class ProductsFilterDialogClickListener implements View.OnClickListener {

    final ActivityProductsList activity;
    private final Dialog dialog;

    ProductsFilterDialogClickListener(ActivityProductsList activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Button b = (Button) v;
        switch (b.getId()) {
            case R.id.btnOk:
                // OK turns the filter icon on, closes the dialog and then loads with requestType
                // "2".
                activity.productOffset = 0;
                activity.hasMoreProducts = true;
                activity.products.clear();
                activity.filterActive = true;
                activity.filterButton.setImageResource(R.drawable.ic_filter_on);
                dialog.dismiss();
                activity.requestType = "2";
                new ProductsLoadTask(activity).execute();
                break;
            case R.id.btnCancel:
                // Cancel restores country scope, turns the filter off and reloads with requestType
                // "1".
                activity.productOffset = 0;
                activity.hasMoreProducts = true;
                activity.products.clear();
                activity.countrySelected = true;
                activity.stateSelected = false;
                activity.citySelected = false;
                activity.filterActive = false;
                activity.filterButton.setImageResource(R.drawable.ic_filter_off);
                dialog.dismiss();
                activity.requestType = "1";
                new ProductsLoadTask(activity).execute();
                break;
            case R.id.btnClose:
                dialog.dismiss();
                break;
            // The country, state and city checks are mutually exclusive. Tapping the one already
            // selected does nothing.
            case R.id.btnCountry:
                if (!activity.countrySelected) {
                    activity.countrySelected = true;
                    activity.stateSelected = false;
                    activity.citySelected = false;
                    activity.countryCheck.setImageResource(R.drawable.checkbox_on);
                    activity.stateCheck.setImageResource(R.drawable.checkbox_off);
                    activity.cityCheck.setImageResource(R.drawable.checkbox_off);
                }
                break;
            case R.id.btnState:
                if (!activity.stateSelected) {
                    activity.countrySelected = false;
                    activity.stateSelected = true;
                    activity.citySelected = false;
                    activity.countryCheck.setImageResource(R.drawable.checkbox_off);
                    activity.stateCheck.setImageResource(R.drawable.checkbox_on);
                    activity.cityCheck.setImageResource(R.drawable.checkbox_off);
                }
                break;
            case R.id.btnCity:
                if (!activity.citySelected) {
                    activity.countrySelected = false;
                    activity.stateSelected = false;
                    activity.citySelected = true;
                    activity.countryCheck.setImageResource(R.drawable.checkbox_off);
                    activity.stateCheck.setImageResource(R.drawable.checkbox_off);
                    activity.cityCheck.setImageResource(R.drawable.checkbox_on);
                }
                break;
        }
    }
}
