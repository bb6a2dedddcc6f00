/*
 * Records the state chosen in the edit form and reloads the city list for it.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.AdapterView;

import ir.valritec.app.bazartche.items.NameValuePair;

class ProductEditStateSelectedListener implements AdapterView.OnItemSelectedListener {

    final ActivityProductEdit activity;

    ProductEditStateSelectedListener(ActivityProductEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The stored state id is the pair's name, not its value. loadCities then runs with that
        // id, so every state change refreshes the cities.
        activity.stateId = ((NameValuePair) activity.states.get(position)).getName();
        activity.loadCities(activity.stateId);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
