/*
 * Applies a state picked in the booth list filter: it stores the state's name as stateId, shows
 * its value after the text of R.string.dialog_filter_just_state and loads that state's cities.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.AdapterView;

class BoothsListStateSelectedListener implements AdapterView.OnItemSelectedListener {
    final ActivityBoothsList activity;

    BoothsListStateSelectedListener(ActivityBoothsList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.stateId = activity.states.get(position).getName();

        activity.stateText.setText(BazartcheApp.appContext.getString(R.string.dialog_filter_just_state) + " " + activity.states.get(position).getValue());

        // loadCities gets the new stateId, so the city choices follow the selected state.
        activity.loadCities(activity.stateId);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
