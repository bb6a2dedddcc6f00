/*
 * Records the id of the city picked in the edit form's city spinner into activity.cityId.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.AdapterView;

import ir.valritec.app.bazartche.items.Place;

class ProductEditCitySelectedListener implements AdapterView.OnItemSelectedListener {

    final ActivityProductEdit activity;

    ProductEditCitySelectedListener(ActivityProductEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.cities directly, so that list must hold Place items in the
        // same order as the spinner's entries.
        activity.cityId = ((Place) activity.cities.get(position)).getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
