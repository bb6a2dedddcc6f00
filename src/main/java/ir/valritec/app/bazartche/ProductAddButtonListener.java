/*
 * Drives the product-add form's buttons: the header image picker, cancel, add, state reload, and
 * the rules and show-email checkboxes. Add passes through a chain of checks in fixed order and
 * stops at the first failure, with a toast for that failure. Only when all checks pass does it
 * hide the keyboards, start the header upload, disable the add button and run ProductAddTask. Add
 * and state reload run the same task and differ only in the requestType set beforehand.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.EditTextHelper;
import ir.valritec.app.bazartche.libraries.NetworkUtils;

class ProductAddButtonListener implements View.OnClickListener {

    private final ActivityProductAdd activity;

    ProductAddButtonListener(ActivityProductAdd activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (((Button) view).getId()) {
            case R.id.btnHeader:
                activity.showImageDialog(100);
                break;
            case R.id.btnCancel:
                BazartcheApp.currentActivity.finish();
                break;
            case R.id.btnAdd:
                // Checks run in this order: connection, empty form, booth count, header image,
                // title words, about words, rules. A form that fails several of them reports only
                // the first, so an offline user sees only the disconnect toast.
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_disconnect, Toast.LENGTH_SHORT).show();
                } else if (activity.isFormInvalid()) {
                    Toast.makeText(BazartcheApp.appContext, R.string.activity_product_add_error_empty, Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(activity.booth.getCount()) <= 0) {
                    Toast.makeText(BazartcheApp.appContext, R.string.activity_product_add_error_account, Toast.LENGTH_SHORT).show();
                } else if (activity.headerUrl.equals("")) {
                    Toast.makeText(BazartcheApp.appContext, R.string.activity_product_add_error_empty_header, Toast.LENGTH_SHORT).show();
                } else if (EditTextHelper.countWords(activity.titleField.getText().toString(), " ") < 1) {
                    Toast.makeText(BazartcheApp.appContext, R.string.activity_product_add_error_short_title, Toast.LENGTH_SHORT).show();
                } else if (EditTextHelper.countWords(activity.aboutField.getText().toString(), " ") < 5) {
                    Toast.makeText(BazartcheApp.appContext, R.string.activity_product_add_error_short_about, Toast.LENGTH_SHORT).show();
                } else if (!activity.rulesAccepted) {
                    Toast.makeText(BazartcheApp.appContext, R.string.activity_product_add_rules_error, Toast.LENGTH_LONG).show();
                } else {
                    activity.hideKeyboards();
                    activity.uploadHeader();
                    // The button is disabled before the task starts, so further taps on add cannot
                    // start another task until something re-enables it.
                    activity.addButton.setEnabled(false);
                    // requestType "2" marks this task run as the add request; the state reload and the
                    // error retry use "1".
                    activity.requestType = "2";
                    new ProductAddTask(activity).execute();
                }
                break;
            case R.id.btnReloadState:
                activity.requestType = "1";
                new ProductAddTask(activity).execute();
                break;
            case R.id.btnRules:
                // Each tap flips rulesAccepted and sets the checkbox image to match the flag that
                // the add checks read.
                if (activity.rulesAccepted) {
                    activity.rulesAccepted = false;
                    activity.rulesCheckBox.setImageResource(R.drawable.checkbox_off);
                } else if (!activity.rulesAccepted) {
                    activity.rulesAccepted = true;
                    activity.rulesCheckBox.setImageResource(R.drawable.checkbox_on);
                }
                break;
            case R.id.btnShowEmail:
                if (!activity.showEmail) {
                    activity.showEmail = true;
                    activity.showEmailCheckBox.setImageResource(R.drawable.checkbox_on);
                } else if (activity.showEmail) {
                    activity.showEmail = false;
                    activity.showEmailCheckBox.setImageResource(R.drawable.checkbox_off);
                }
                break;
        }
    }
}
