/*
 * Opens the filter dialog on the category products screen when the filter button is pressed.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;

// Handles the filter button click on the category products screen.
class CatFilterClickListener implements View.OnClickListener {

    final ActivityProductsListByCat activity;

    CatFilterClickListener(ActivityProductsListByCat activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be a Button, or the cast throws. Ids other than btnFilter are
        // ignored.
        switch (((Button) view).getId()) {
            case R.id.btnFilter:
                activity.showFilterDialog();
                break;
        }
    }
}
