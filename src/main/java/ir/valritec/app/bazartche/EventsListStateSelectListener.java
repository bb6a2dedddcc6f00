/*
 * Applies a state choice in the events list filter. The state's name becomes selectedStateId, its
 * value is shown after a fixed label in stateText, and the cities of that state are loaded.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.AdapterView;

/**
 * OnItemSelectedListener class for state dropdown element.
 */
class EventsListStateSelectListener implements AdapterView.OnItemSelectedListener
{
    final ActivityEventsList list;

    EventsListStateSelectListener(ActivityEventsList list)
    {
        this.list = list;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        list.selectedStateId = list.states.get(position).getName();
        list.stateText.setText(BazartcheApp.appContext.getString(R.string.dialog_filter_just_state) + " " + list.states.get(position).getValue());
        // Runs after selectedStateId is assigned, so the city load uses the new state.
        ActivityEventsList.callLoadCities(list, list.selectedStateId); // load all cities of selected state
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
