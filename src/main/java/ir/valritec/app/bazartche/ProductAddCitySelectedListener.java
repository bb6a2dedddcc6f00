/*
 * Spinner selection handler for the city picker on the add product screen; it stores the chosen
 * city's id in activity.cityId.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.AdapterView;

class ProductAddCitySelectedListener implements AdapterView.OnItemSelectedListener {
    final ActivityProductAdd activity;

    ProductAddCitySelectedListener(ActivityProductAdd activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {

        // position indexes cities directly, so the spinner items must stay in the same order as
        // activity.cities.
        activity.cityId = activity.cities.get(position).getId();
    }

    /**
     * When the selection is cleared, cityId keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
