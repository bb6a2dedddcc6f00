/*
 * Records the chosen city in the event edit screen's cityId each time the city dropdown's
 * selection changes.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.AdapterView;

/**
 * OnItemSelectedListener class for city dropdown element.
 */
class EventEditCitySelectListener implements AdapterView.OnItemSelectedListener
{
    final ActivityEventEdit activity;

    EventEditCitySelectListener(ActivityEventEdit activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // position indexes activity.cities directly, so that list must be in the same order as the
        // dropdown adapter's items.
        activity.cityId = activity.cities.get(position).getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
