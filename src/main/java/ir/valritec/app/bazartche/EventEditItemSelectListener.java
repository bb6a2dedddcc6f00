/*
 * Stores the selected category's code, not its id, in the event edit screen's categoryId each time
 * the category dropdown selection changes.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.AdapterView;

/**
 * OnItemSelectedListener class for category dropdown element.
 */
class EventEditItemSelectListener implements AdapterView.OnItemSelectedListener
{
    final ActivityEventEdit activity;

    EventEditItemSelectListener(ActivityEventEdit activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // activity.categories must match the adapter order because position is used as its index.
        activity.categoryId = activity.categories.get(position).getCode();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
