/*
 * Stores the state picked in ActivityEventAdd and loads the cities for that state.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.AdapterView;

import ir.valritec.app.bazartche.items.NameValuePair;

class StateSelectedListener implements AdapterView.OnItemSelectedListener {
    final ActivityEventAdd activity;

    StateSelectedListener(ActivityEventAdd activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The stored stateId is the pair's name, not its value, and that same string is passed to
        // loadCities on every selection.
        activity.stateId = ((NameValuePair) this.activity.states.get(position)).getName();
        this.activity.loadCities(this.activity.stateId);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
