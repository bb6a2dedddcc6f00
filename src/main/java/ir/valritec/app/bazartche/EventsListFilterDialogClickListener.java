/*
 * Drives the events list filter dialog. The country, state and city buttons act as a radio group:
 * each sets its own flag and checkbox on and the other two off, so exactly one scope flag is true
 * afterwards. OK and Cancel both reset paging (offset 0, events cleared, loadingEvents set) and
 * start an EventsListLoadTask; OK turns on the category filter with request type "2", while Cancel
 * restores country scope, turns the filter off and uses type "1".
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

/**
 * OnClickListener for all of the clickable views in filter dialog.
 */
class EventsListFilterDialogClickListener implements View.OnClickListener
{
    final ActivityEventsList list;
    private final Dialog dialog;

    EventsListFilterDialogClickListener(ActivityEventsList list, Dialog dialog)
    {
        this.list = list;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        switch (((Button) view).getId()) {
            case R.id.btnClose:
                dialog.dismiss();
                break;

            case R.id.btnCountry:
                // Skipped when country is already chosen, so repeated clicks don't redraw the
                // checkboxes.
                if(! list.filterByCountry) {
                    list.filterByCountry = true;
                    list.filterByState = false;
                    list.filterByCity = false;
                    list.countryCheck.setImageResource(R.drawable.checkbox_on);
                    list.stateCheck.setImageResource(R.drawable.checkbox_off);
                    list.cityCheck.setImageResource(R.drawable.checkbox_off);
                }
                break;

            case R.id.btnState:
                if(! list.filterByState) {
                    list.filterByCountry = false;
                    list.filterByState = true;
                    list.filterByCity = false;
                    list.countryCheck.setImageResource(R.drawable.checkbox_off);
                    list.stateCheck.setImageResource(R.drawable.checkbox_on);
                    list.cityCheck.setImageResource(R.drawable.checkbox_off);
                }
                break;

            case R.id.btnCity:
                if(! list.filterByCity) {
                    list.filterByCountry = false;
                    list.filterByState = false;
                    list.filterByCity = true;
                    list.countryCheck.setImageResource(R.drawable.checkbox_off);
                    list.stateCheck.setImageResource(R.drawable.checkbox_off);
                    list.cityCheck.setImageResource(R.drawable.checkbox_on);
                }
                break;

            case R.id.btnOk:
                // Paging restarts from offset 0, and loadingEvents is set before the task runs, so
                // the scroll listener sends no further page request while it stays true.
                list.offset=0;
                list.loadingEvents=true;
                list.events.clear(); // reset events array

                list.filterByCategory = true;
                list.filterIcon.setImageResource(R.drawable.ic_filter_on);
                dialog.dismiss();
                // requestType is set before the task is built, because EventsListLoadTask copies
                // it in its constructor.
                list.requestType = "2";
                new EventsListLoadTask(list).execute(); // load events
                break;

            case R.id.btnCancel:
                list.offset=0;
                list.loadingEvents=true;
                list.events.clear(); // reset events array

                // Cancel returns the scope flags to country only and clears filterByCategory, so
                // later refreshes and paging use request type "1".
                list.filterByCountry = true;
                list.filterByState = false;
                list.filterByCity = false;
                list.filterByCategory = false;
                list.filterIcon.setImageResource(R.drawable.ic_filter_off);
                dialog.dismiss();
                list.requestType = "1";
                new EventsListLoadTask(list).execute(); // load events
                break;

            default:
                break;
        }
    }
}
