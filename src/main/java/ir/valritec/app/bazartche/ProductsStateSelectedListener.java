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
        // In filter mode the choice goes to stateId. Otherwise it goes to filterStateId and the
        // label is updated with the state's value. Both paths pass their id to applyStateFilter.
        if (activity.filterMode) {
            activity.stateId = ((NameValuePair) activity.states.get(position)).getName();
            activity.applyStateFilter(activity.stateId);
        } else {
            activity.filterStateId = ((NameValuePair) activity.states.get(position)).getName();
            activity.justStateText.setText(BazartcheApp.appContext.getString(R.string.dialog_filter_just_state) + " " + ((NameValuePair) activity.states.get(position)).getValue());
            activity.applyStateFilter(activity.filterStateId);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
