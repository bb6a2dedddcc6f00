/*
 * Opens the events list filter dialog when the filter button is clicked; any other view id falls
 * through the switch and does nothing.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;

class EventsListFilterClickListener implements View.OnClickListener
{
    final ActivityEventsList list;

    EventsListFilterClickListener(ActivityEventsList list)
    {
        this.list = list;
    }

    @Override
    public void onClick(View view)
    {
        switch (((Button) view).getId()) {
            case R.id.btnFilter:
                list.showFilterDialog();
                break;
        }
    }

}
