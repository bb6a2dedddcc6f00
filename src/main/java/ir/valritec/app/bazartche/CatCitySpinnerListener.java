package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.AdapterView;

import ir.valritec.app.bazartche.items.Place;

// Updates the selected city label when a city is selected in the category filter dialog.
class CatCitySpinnerListener implements AdapterView.OnItemSelectedListener {

    final ActivityProductsListByCat activity;

    CatCitySpinnerListener(ActivityProductsListByCat activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position must index activity.cities in the same order as the spinner. Only cityId and the
        // label change; the cityFilter toggle is left as it is.
        activity.cityId = ((Place) activity.cities.get(position)).getId();
        activity.cityView.setText(BazartcheApp.appContext.getString(R.string.dialog_filter_just_city) + " " + ((Place) activity.cities.get(position)).getTitle());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
