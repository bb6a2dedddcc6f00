package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

class ProductsSortDialogClickListener implements View.OnClickListener {

    final ActivityProductsList activity;
    private final Dialog dialog;

    ProductsSortDialogClickListener(ActivityProductsList activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (((Button) view).getId()) {
            case R.id.btnOk:
                // OK leaves place-dialog mode and saves the place with requestType "4". Unlike the filter
                // dialog, this does not reset the list or the offset.
                activity.placeDialogShown = false;
                activity.requestType = "4";
                new ProductsLoadTask(activity).execute();
                dialog.dismiss();
                break;
            case R.id.btnClose:
                dialog.dismiss();
                break;
        }
    }
}
