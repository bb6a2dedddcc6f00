/*
 * Updates the events list filter when a city is picked: the city's id goes to selectedCityId and
 * its title is shown in cityText after a fixed label.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.AdapterView;

/**
 * OnItemSelectedListener class for city dropdown element.
 */
class EventsListCitySelectListener implements AdapterView.OnItemSelectedListener
{
    final ActivityEventsList list;

    EventsListCitySelectListener(ActivityEventsList list)
    {
        this.list = list;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        list.selectedCityId = list.cities.get(position).getId();
        // Example: a label "City" and a title "Tehran" give the text "City Tehran".
        list.cityText.setText(BazartcheApp.appContext.getString(R.string.dialog_filter_just_city) + " " + list.cities.get(position).getTitle());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
