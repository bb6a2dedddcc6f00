/*
 * Click handler for the search screen. The search button checks the connection and a non-empty
 * query, then resets paging and results and starts a SearchLoadTask. The three type buttons act as
 * a radio group that sets searchType and swaps the checkbox icons.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class SearchButtonListener implements View.OnClickListener {

    final ActivitySearch activity;

    SearchButtonListener(ActivitySearch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Ids not handled below fall through with no effect.
        switch (((Button) view).getId()) {

            case R.id.btnSearch:

                // Checks run in order: connection first, then an empty query. A query of only
                // spaces is not equal to "" and is sent.
                if (!NetworkUtils.isConnected()) {

                    Toast.makeText(BazartcheApp.appContext, R.string.internet_disconnect,
                            Toast.LENGTH_SHORT).show();

                } else if (activity.searchInput.getText().toString().equals("")) {

                    Toast.makeText(BazartcheApp.appContext, R.string.activity_search_error_empty,
                            Toast.LENGTH_SHORT).show();

                } else {

                    // Turning noSearchYet off allows SearchScrollListener's paging, which loads no
                    // further pages until a first search has run.
                    activity.noSearchYet = false;
                    activity.offset = 0;
                    // Clearing results and resetting offset to 0 makes the new query start at the
                    // first page instead of appending to the old list.
                    activity.results.clear();
                    activity.hideKeyboard();
                    activity.showLoading();
                    // "1" makes SearchLoadRunnable call requestSearchResults.
                    activity.requestType = "1";
                    new SearchLoadTask(activity).execute();

                }

                break;

            case R.id.btnProducts:

                if (!activity.productsSelected) {
                    // Products, booths and events map to searchType "1", "2" and "3". The selected
                    // flags make a repeat tap on the current type do nothing, and after any branch
                    // exactly one flag is true.
                    activity.searchType = "1";
                    activity.productsSelected = true;
                    activity.boothsSelected = false;
                    activity.eventsSelected = false;
                    activity.productsIcon.setImageResource(R.drawable.checkbox_on);
                    activity.boothsIcon.setImageResource(R.drawable.checkbox_off);
                    activity.eventsIcon.setImageResource(R.drawable.checkbox_off);
                }

                break;

            case R.id.btnBooths:

                if (!activity.boothsSelected) {

                    activity.searchType = "2";
                    activity.productsSelected = false;
                    activity.boothsSelected = true;
                    activity.eventsSelected = false;
                    activity.productsIcon.setImageResource(R.drawable.checkbox_off);
                    activity.boothsIcon.setImageResource(R.drawable.checkbox_on);
                    activity.eventsIcon.setImageResource(R.drawable.checkbox_off);

                }

                break;

            case R.id.btnEvents:

                if (!activity.eventsSelected) {

                    activity.searchType = "3";
                    activity.productsSelected = false;
                    activity.boothsSelected = false;
                    activity.eventsSelected = true;
                    activity.productsIcon.setImageResource(R.drawable.checkbox_off);
                    activity.boothsIcon.setImageResource(R.drawable.checkbox_off);
                    activity.eventsIcon.setImageResource(R.drawable.checkbox_on);

                }

                break;
        }

    }
}
