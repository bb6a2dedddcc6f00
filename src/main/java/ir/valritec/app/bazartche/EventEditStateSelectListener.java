/*
 * Stores the chosen state's name as the event edit screen's stateId, then asks the activity to
 * load the cities for that state.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.AdapterView;

/**
 * OnItemSelectedListener class for state dropdown element.
 */
class EventEditStateSelectListener implements AdapterView.OnItemSelectedListener
{
    final ActivityEventEdit activity;

    EventEditStateSelectListener(ActivityEventEdit activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        activity.stateId = activity.states.get(position).getName();
        // Called after stateId is set, so loadCities and any later reads see the new state.
        activity.loadCities(activity.stateId);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
