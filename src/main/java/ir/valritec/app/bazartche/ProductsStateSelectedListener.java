package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.AdapterView;

import ir.valritec.app.bazartche.items.NameValuePair;

class ProductsStateSelectedListener implements AdapterView.OnItemSelectedListener {

    final ActivityProductsList activity;

    ProductsStateSelectedListener(ActivityProductsList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // While the place dialog is shown the choice goes to placeStateId. Otherwise it goes to
        // selectedStateId and the label is updated with the state's value. Both paths pass their id to loadCities.
        if (activity.placeDialogShown) {
            activity.placeStateId = ((NameValuePair) activity.states.get(position)).getName();
            activity.loadCities(activity.placeStateId);
        } else {
            activity.selectedStateId = ((NameValuePair) activity.states.get(position)).getName();
            activity.stateText.setText(BazartcheApp.appContext.getString(R.string.dialog_filter_just_state) + " " + ((NameValuePair) activity.states.get(position)).getValue());
            activity.loadCities(activity.selectedStateId);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
