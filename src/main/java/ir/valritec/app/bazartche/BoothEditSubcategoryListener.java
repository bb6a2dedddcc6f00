/*
 * Stores the id of the city chosen in the booth edit screen's city spinner.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.AdapterView;

class BoothEditSubcategoryListener implements AdapterView.OnItemSelectedListener {
    final ActivityBoothEdit activity;

    BoothEditSubcategoryListener(ActivityBoothEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.cities, so the spinner's items must keep that list's order.
        activity.cityId = activity.cities.get(position).getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
