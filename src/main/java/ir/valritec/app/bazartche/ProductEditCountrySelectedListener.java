/*
 * Stores the code of the region picked in the edit form's category spinner into
 * activity.categoryId.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.AdapterView;

import ir.valritec.app.bazartche.items.Region;

class ProductEditCountrySelectedListener implements AdapterView.OnItemSelectedListener {

    final ActivityProductEdit activity;

    ProductEditCountrySelectedListener(ActivityProductEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.categories, which must hold Region items in spinner order.
        // The region's getCode, not an id, becomes categoryId.
        activity.categoryId = ((Region) activity.categories.get(position)).getCode();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
