/*
 * Stores the id of the city picked in the ActivityEventAdd city spinner in activity.cityId.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.AdapterView;

import ir.valritec.app.bazartche.items.Place;

class CitySelectedListener implements AdapterView.OnItemSelectedListener {
    final ActivityEventAdd activity;

    CitySelectedListener(ActivityEventAdd activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.cities directly, so that list must keep the spinner's order,
        // and each new selection overwrites cityId.
        this.activity.cityId = ((Place) this.activity.cities.get(position)).getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
