/*
 * Keeps the events list's selectedCategoryId in step with the category dropdown, taking the code
 * of the item at the selected position.
 */
package ir.valritec.app.bazartche;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;

/**
 * OnItemSelectedListener class for category dropdown element.
 */
class EventsListCategorySelectListener implements AdapterView.OnItemSelectedListener
{
    final ActivityEventsList list;

    EventsListCategorySelectListener(ActivityEventsList list)
    {
        this.list = list;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // position indexes list.categories, so that list must follow the dropdown adapter's order.
        list.selectedCategoryId = list.categories.get(position).getCode();
        ClipboardManager clipboard = (ClipboardManager) BazartcheApp.currentActivity.getSystemService(BazartcheApp.currentActivity.CLIPBOARD_SERVICE);
        clipboard.setText(list.selectedCategoryId);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
