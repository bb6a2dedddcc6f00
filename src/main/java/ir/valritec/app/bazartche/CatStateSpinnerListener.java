package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.AdapterView;

import ir.valritec.app.bazartche.items.NameValuePair;

// Loads the cities list when a state is selected in the category filter dialog.
class CatStateSpinnerListener implements AdapterView.OnItemSelectedListener {

    final ActivityProductsListByCat activity;

    CatStateSpinnerListener(ActivityProductsListByCat activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position must index activity.states in the same order as the spinner. The pair's name is used
        // as the state id and its value as the label, and cities reload on every selection.
        activity.stateId = ((NameValuePair) activity.states.get(position)).getName();
        activity.stateView.setText(BazartcheApp.appContext.getString(R.string.dialog_filter_just_state) + " " + ((NameValuePair) activity.states.get(position)).getValue());
        activity.loadCities(activity.stateId);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
