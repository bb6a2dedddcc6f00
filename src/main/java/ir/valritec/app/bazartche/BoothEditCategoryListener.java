/*
 * Keeps the booth edit screen's selected state in step with its spinner and reloads the city list
 * for that state.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.AdapterView;

class BoothEditCategoryListener implements AdapterView.OnItemSelectedListener {
    final ActivityBoothEdit activity;

    BoothEditCategoryListener(ActivityBoothEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The state's name, not an id, is stored and passed to loadCities; position indexes
        // activity.states.
        activity.stateId = activity.states.get(position).getName();
        activity.loadCities(activity.stateId);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
