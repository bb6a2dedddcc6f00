package ir.valritec.app.bazartche;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

// Handles the filter button and the events button on ActivityProductsList.
class ProductsFilterClickListener implements View.OnClickListener {

    final ActivityProductsList activity;

    ProductsFilterClickListener(ActivityProductsList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This listener is shared by the filter and events buttons, and both views must be
        // Buttons. The events button starts ActivityEventsList from BazartcheApp.currentActivity rather than
        // from this activity.
        switch (((Button) view).getId()) {
            case R.id.btnFilter:
                activity.showFilterDialog();
                break;
            case R.id.btnShowEvents:
                Intent intent = new Intent(BazartcheApp.currentActivity, ActivityEventsList.class);
                BazartcheApp.currentActivity.startActivity(intent);
                break;
        }
    }
}
