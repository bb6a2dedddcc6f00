/*
 * The spinner's position must match the order of Dialogs.cities, since the id is read from that
 * list at the same index.
 */
package ir.valritec.app.bazartche.controllers;

import android.view.View;
import android.widget.AdapterView;

import ir.valritec.app.bazartche.items.Place;

/**
 * City spinner of the location dialog: keeps the picked city id.
 */
class CitySelectListener implements AdapterView.OnItemSelectedListener {

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Dialogs.selectedCity = ((Place) Dialogs.cities.get(position)).getId();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
