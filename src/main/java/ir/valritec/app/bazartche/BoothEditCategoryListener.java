package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.AdapterView;

class BoothEditCategoryListener implements AdapterView.OnItemSelectedListener {
    final ActivityBoothEdit boothEdit;

    BoothEditCategoryListener(ActivityBoothEdit boothEdit) {
        this.boothEdit = boothEdit;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the selected state's name, not an id, in stateId, then reloads the city list for
        // it.
        boothEdit.stateId = boothEdit.states.get(position).getName();
        boothEdit.loadCities(boothEdit.stateId);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
