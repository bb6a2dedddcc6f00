/*
 * Stores the category picked in the ActivityEventAdd spinner, and closes the screen with a long
 * toast when the state, city or category list is empty.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import ir.valritec.app.bazartche.items.Region;

class CategorySelectedListener implements AdapterView.OnItemSelectedListener {
    final ActivityEventAdd activity;

    CategorySelectedListener(ActivityEventAdd activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // categoryId is Region.getCode() of the item at the spinner position, so categories must
        // keep the spinner's order.
        this.activity.categoryId = ((Region) this.activity.categories.get(position)).getCode();
        if (this.activity.states.isEmpty() || this.activity.cities.isEmpty() || this.activity.categories.isEmpty()) {
            // finish acts on BazartcheApp.currentActivity, not on the activity field.
            BazartcheApp.currentActivity.finish();
            Toast.makeText(BazartcheApp.appContext, R.string.activity_product_add_error_empty_states_or_cities_or_categories, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
