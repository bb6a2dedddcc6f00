/*
 * Spinner selection handler for the category picker on the add product screen. It copies the
 * chosen category's code into activity.categoryId, clears activity.boothLoaded, and closes the
 * screen when any of the lookup lists is empty.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class ProductAddCategorySelectedListener implements AdapterView.OnItemSelectedListener {
    /**
     * The screen whose categories, states and cities lists this handler reads, and whose
     * categoryId and boothLoaded fields it writes.
     */
    final ActivityProductAdd activity;

    ProductAddCategorySelectedListener(ActivityProductAdd activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {

        // categoryId takes the category's code, and boothLoaded is cleared on every selection.
        activity.categoryId = activity.categories.get(position).getCode();
        // position indexes categories directly, so the spinner items must stay in the same order
        // as activity.categories.
        activity.boothLoaded = false;

        // If states, cities or categories is empty, the current activity is finished and a long
        // toast is shown.
        if (activity.states.isEmpty() || activity.cities.isEmpty() || activity.categories.isEmpty()) {
            // finish is called on BazartcheApp.currentActivity. The toast uses the application
            // context, so it is not tied to the activity being finished.
            BazartcheApp.currentActivity.finish();
            Toast.makeText(BazartcheApp.appContext, R.string.activity_product_add_error_empty_states_or_cities_or_categories, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
