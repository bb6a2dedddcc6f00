/*
 * Handles the product edit screen's buttons: choosing the header image source, submitting edits,
 * cancelling, toggling whether the email is shown, and reloading the state and category lists. A
 * submit passes through four checks in order: connection, changed fields, a filled form, and an
 * about text of at least five words. The first check that fails shows its toast. Only when all
 * four pass does it upload the header image and start ProductEditLoadTask with requestType "1".
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.EditTextHelper;
import ir.valritec.app.bazartche.libraries.NetworkUtils;

class ProductEditClickListener implements View.OnClickListener {

    final ActivityProductEdit activity;

    ProductEditClickListener(ActivityProductEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        switch (button.getId()) {
            case R.id.btnHeader:
                // 100 is passed unchanged to the image source dialog as its edit type.
                activity.showImageSourceDialog(100);
                break;
            case R.id.btnEdit:
                if (NetworkUtils.isConnected()) {
                    if (activity.hasChanges(activity.product)) {
                        if (!activity.isFormInvalid()) {
                            // countWords is given a single space as the separator, and the result
                            // must be at least 5.
                            if (EditTextHelper.countWords(activity.aboutEdit.getText().toString(), " ") >= 5) {
                                activity.hideKeyboards();
                                // ProductEditImageUploadListener receives the upload result and
                                // stores the returned file name in activity.headerUrl.
                                activity.uploadHeaderImage();
                                // The edit button stays disabled until ProductEditUploadListener
                                // enables it again on an error.
                                activity.editButton.setEnabled(false);
                                // A requestType of "1" makes ProductEditLoadRunnable update the
                                // product.
                                activity.requestType = "1";
                                new ProductEditLoadTask(activity).execute();
                            } else {
                                Toast.makeText(BazartcheApp.appContext, R.string.activity_product_add_error_short_about, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(BazartcheApp.appContext, R.string.activity_product_add_error_empty, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(BazartcheApp.appContext, R.string.activity_product_edit_error_not_changed, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_disconnect, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnCancel:
                // Cancel finishes whichever activity BazartcheApp.currentActivity refers to,
                // without saving anything.
                BazartcheApp.currentActivity.finish();
                break;
            case R.id.btnShowEmail:
                // Each tap flips hasEmail, and the checkbox background follows the new value.
                if (!activity.hasEmail) {
                    activity.hasEmail = true;
                    activity.emailCheckBox.setBackgroundResource(R.drawable.checkbox_on);
                } else if (activity.hasEmail) {
                    activity.hasEmail = false;
                    activity.emailCheckBox.setBackgroundResource(R.drawable.checkbox_off);
                }
                break;
            case R.id.btnReloadState:
                // Reload fetches both lists again, the states and the categories.
                activity.loadStates();
                activity.loadCategories();
                break;
        }
    }
}
