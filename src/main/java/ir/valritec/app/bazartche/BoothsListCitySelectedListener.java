/*
 * Stores the city picked in the booth list filter spinner as cityId and shows its title after the
 * text of R.string.dialog_filter_just_city.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.AdapterView;

class BoothsListCitySelectedListener implements AdapterView.OnItemSelectedListener {
    final ActivityBoothsList activity;

    BoothsListCitySelectedListener(ActivityBoothsList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.cities directly, so the spinner's items must be in the same
        // order as that list.
        activity.cityId = activity.cities.get(position).getId();
        activity.cityText.setText(BazartcheApp.appContext.getString(R.string.dialog_filter_just_city) + " " + activity.cities.get(position).getTitle());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
