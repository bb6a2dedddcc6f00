/*
 * Stores the picked NameValuePair's name, not a separate value, as the selected state and passes
 * that name to loadCities to refill the city spinner.
 */
package ir.valritec.app.bazartche.controllers;

import android.view.View;
import android.widget.AdapterView;

import ir.valritec.app.bazartche.items.NameValuePair;

/**
 * State spinner of the location dialog: keeps the picked state id and fills the city spinner with
 * that state's cities.
 */
class StateSelectListener implements AdapterView.OnItemSelectedListener {

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Dialogs.selectedState = ((NameValuePair) Dialogs.states.get(position)).getName();
		Dialogs.loadCities(Dialogs.selectedState);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
