package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.AdapterView;

class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
    final ActivityProductAdd activity;

    ProvinceSelectedListener(ActivityProductAdd activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {

        // stateId receives the state's name, not an id. That same name is what loadCities
        // gets.
        activity.stateId = activity.states.get(position).getName();
        activity.loadCities(activity.stateId);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
