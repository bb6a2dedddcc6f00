/*
 * Handles the buttons of ActivityEventEdit. The edit button checks, in order, the network, a
 * stored user, form completeness, the dates, the header, the title, the description and the email.
 * It shows a toast and stops at the first failure; only after every check passes does it upload
 * the header and run EventEditLoadTask in mode "1". The other buttons pick the header image, open
 * the map picker, cancel the screen, or reload the state and category lists.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.EditTextHelper;
import ir.valritec.app.bazartche.libraries.NetworkUtils;

class EventEditClickListener implements View.OnClickListener {
    final ActivityEventEdit activity;

    EventEditClickListener(ActivityEventEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        switch (button.getId()) {
            case R.id.btnEdit:
                if (NetworkUtils.isConnected()) {
                    if (BazartcheApp.database.hasUser()) {
                        // isFormIncomplete runs before validateDateTime, so empty fields are
                        // reported before any date problem.
                        if (this.activity.isFormIncomplete()) {
                            Toast.makeText(BazartcheApp.appContext, R.string.activity_event_add_error_empty, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Dates are normalised before the remaining checks and before the upload; a bad date stops here.
                        if (!this.activity.validateDateTime()) {
                            return;
                        }
                        if (this.activity.headerUrl.equals("")) {
                            Toast.makeText(BazartcheApp.appContext, R.string.activity_event_add_error_empty_header, Toast.LENGTH_SHORT).show();
                            return;
                        } else if (EditTextHelper.countWords(this.activity.titleInput.getText().toString(), " ") < 1) {
                            Toast.makeText(BazartcheApp.appContext, R.string.activity_event_add_error_short_title, Toast.LENGTH_SHORT).show();
                            return;
                        } else if (EditTextHelper.countWords(this.activity.aboutInput.getText().toString(), " ") < 5) {
                            Toast.makeText(BazartcheApp.appContext, R.string.activity_event_add_error_short_about, Toast.LENGTH_SHORT).show();
                            return;
                        } else if (this.activity.emailInput.getText().toString().equals("") || (this.activity.emailInput.getText().toString().toLowerCase().contains("@") && this.activity.emailInput.getText().toString().toLowerCase().contains("."))) {
                            this.activity.hideKeyboards();
                            this.activity.uploadHeaderImage();
                            // Disabling editButton stops further clicks from starting another
                            // submission while this one runs.
                            this.activity.editButton.setEnabled(false);
                            this.activity.mode = "1";
                            new EventEditLoadTask(this.activity).execute(new Void[0]);
                            return;
                        } else {
                            Toast.makeText(BazartcheApp.appContext, R.string.activity_event_add_error_email, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    Toast.makeText(BazartcheApp.appContext, R.string.activity_event_add_error_login, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(BazartcheApp.appContext, R.string.internet_disconnect, Toast.LENGTH_SHORT).show();
                return;
            case R.id.btnHeader:
                this.activity.showImageSourceDialog(100);
                return;
            case R.id.btnSelectPlace:
                Intent intent = new Intent(BazartcheApp.currentActivity, ActivityMapSelect.class);
                // The current latitude and longitude go to ActivityMapSelect under PLACE_LAT and
                // PLACE_LON.
                intent.putExtra("PLACE_LAT", this.activity.latitude);
                intent.putExtra("PLACE_LON", this.activity.longitude);
                // 16 is the request code, so the picked place comes back through this activity's
                // onActivityResult with that code.
                this.activity.startActivityForResult(intent, 16);
                return;
            case R.id.btnCancel:
                BazartcheApp.currentActivity.finish();
                return;
            case R.id.btnReloadState:
                // The reload button reruns both loadStates and loadCategories.
                this.activity.loadStates();
                this.activity.loadCategories();
                return;
            default:
                return;
        }
    }
}
