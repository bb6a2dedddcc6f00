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

        switch (((Button) view).getId()) {

            case R.id.btnSearch:

                if (!NetworkUtils.isConnected()) {

                    Toast.makeText(BazartcheApp.appContext, R.string.internet_disconnect,
                            Toast.LENGTH_SHORT).show();

                } else if (activity.searchInput.getText().toString().equals("")) {

                    Toast.makeText(BazartcheApp.appContext, R.string.activity_search_error_empty,
                            Toast.LENGTH_SHORT).show();

                } else {

                    activity.loadedOnce = false;
                    activity.offset = 0;
                    activity.results.clear();
                    activity.hideKeyboard();
                    activity.showLoading();
                    activity.requestType = "1";
                    new SearchLoadTask(activity).execute();

                }

                break;

            case R.id.btnProducts:

                if (!activity.canLoadMore) {
                    activity.searchType = "1";
                    activity.canLoadMore = true;
                    activity.searchPending = false;
                    activity.refreshing = false;
                    activity.productsIcon.setImageResource(R.drawable.checkbox_on);
                    activity.boothsIcon.setImageResource(R.drawable.checkbox_off);
                    activity.eventsIcon.setImageResource(R.drawable.checkbox_off);
                }

                break;

            case R.id.btnBooths:

                if (!activity.searchPending) {

                    activity.searchType = "2";
                    activity.canLoadMore = false;
                    activity.searchPending = true;
                    activity.refreshing = false;
                    activity.productsIcon.setImageResource(R.drawable.checkbox_off);
                    activity.boothsIcon.setImageResource(R.drawable.checkbox_on);
                    activity.eventsIcon.setImageResource(R.drawable.checkbox_off);

                }

                break;

            case R.id.btnEvents:

                if (!activity.refreshing) {

                    activity.searchType = "3";
                    activity.canLoadMore = false;
                    activity.searchPending = false;
                    activity.refreshing = true;
                    activity.productsIcon.setImageResource(R.drawable.checkbox_off);
                    activity.boothsIcon.setImageResource(R.drawable.checkbox_off);
                    activity.eventsIcon.setImageResource(R.drawable.checkbox_on);

                }

                break;
        }

    }
}
