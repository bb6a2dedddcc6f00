package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.AdapterView;

import ir.valritec.app.bazartche.items.Place;

class ProductsCitySelectedListener implements AdapterView.OnItemSelectedListener {

    final ActivityProductsList activity;

    ProductsCitySelectedListener(ActivityProductsList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The place dialog writes placeCityId. Otherwise the choice goes to selectedCityId and the "just city"
        // label shows the city's title. The position must match activity.cities.
        if (activity.placeDialogShown) {
            activity.placeCityId = ((Place) activity.cities.get(position)).getId();
        } else {
            activity.selectedCityId = ((Place) activity.cities.get(position)).getId();
            activity.cityText.setText(BazartcheApp.appContext.getString(R.string.dialog_filter_just_city) + " " + ((Place) activity.cities.get(position)).getTitle());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
