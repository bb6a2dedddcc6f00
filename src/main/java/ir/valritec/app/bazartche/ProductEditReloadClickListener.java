/*
 * Handles the reload button of the edit screen's reload layout. When connected, it hides the
 * layout and runs ProductEditLoadTask again. Otherwise it shows the internet toast and the layout
 * stays.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class ProductEditReloadClickListener implements View.OnClickListener {

    final ActivityProductEdit activity;

    ProductEditReloadClickListener(ActivityProductEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        switch (button.getId()) {
            case R.id.btnReload:
                if (NetworkUtils.isConnected()) {
                    activity.hideReloadLayout();
                    // requestType is not changed here, so the task runs whatever request type the
                    // activity last set, such as "1" for an update.
                    new ProductEditLoadTask(activity).execute();
                } else {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
