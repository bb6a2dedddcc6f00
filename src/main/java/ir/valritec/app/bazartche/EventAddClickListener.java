/*
 * Dispatches the add-event screen's buttons: picking the header image, reloading states and
 * categories, cancelling, choosing a place on a map, toggling rule acceptance, and submitting.
 * Submit checks, in order, the connection, a stored user, a complete form, the date and time, the
 * account count, the uploaded header, title and about word counts, an optional email, and rule
 * acceptance. The first failing check shows its toast and stops. Only when every check passes does
 * it upload the header, disable the add button, set mode to "2" and start an AddEventLoadTask.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.EditTextHelper;
import ir.valritec.app.bazartche.libraries.NetworkUtils;

class EventAddClickListener implements View.OnClickListener {

	final ActivityEventAdd activity;
	
	EventAddClickListener(ActivityEventAdd eventAddActivity) {
		activity = eventAddActivity;
	}

	@Override
	public void onClick(View view) {
		switch (((Button) view).getId()) {
		case R.id.btnHeader:
			activity.showImageSourceDialog(100);
			break;
		case R.id.btnReloadState:
			activity.loadStates();
			activity.loadCategories();
			break;
		case R.id.btnCancel:
			BazartcheApp.currentActivity.finish();
			break;
		case R.id.btnSelectPlace:
			Intent mapSelectIntent = new Intent(BazartcheApp.currentActivity, ActivityMapSelect.class);
			// Request code 16 identifies the map-selection result when it comes back to the
			// activity's onActivityResult.
			activity.startActivityForResult(mapSelectIntent, 16);
			break;
		case R.id.btnRules:
			// Toggles rule acceptance; rulesAccepted must be true before either submit path runs.
			if(activity.rulesAccepted) {
				activity.rulesAccepted = false;
				activity.rulesCheckBox.setImageResource(R.drawable.checkbox_off);
			}
			else if(!activity.rulesAccepted) {
				activity.rulesAccepted = true;
				activity.rulesCheckBox.setImageResource(R.drawable.checkbox_on);
			}
			break;
		case R.id.btnAdd:
			if(!NetworkUtils.isConnected())
				Toast.makeText(BazartcheApp.appContext, R.string.internet_disconnect, Toast.LENGTH_SHORT).show();
			else if(!BazartcheApp.database.hasUser()) {
				Toast.makeText(BazartcheApp.appContext, R.string.activity_event_add_error_login, Toast.LENGTH_SHORT).show();
			}
			else if(activity.isFormIncomplete()) {
				Toast.makeText(BazartcheApp.appContext, R.string.activity_event_add_error_empty, Toast.LENGTH_SHORT).show();
			}
			else {
				// When validateDateTime returns false, the click ends here without any toast from
				// this listener.
				if(!activity.validateDateTime())
					break;
				// accountCount is held as a string and parsed here, so a non-numeric value throws
				// NumberFormatException. For example, a count of 3 against the minimum of 5 shows
				// the account error text followed by " 5".
				int currentCount = Integer.parseInt(activity.accountCount);
				int eventCount = 5;
				// An empty headerUrl means no header upload has returned a file name yet. The
				// title needs at least 1 word and the about text at least 5, both counted by
				// EditTextHelper.countWords with a space separator.
				if(currentCount < eventCount)
					Toast.makeText(BazartcheApp.appContext, BazartcheApp.appContext.getString(R.string.activity_event_add_error_account) + " " + String.valueOf(eventCount), Toast.LENGTH_SHORT).show();
				else if(activity.headerUrl.equals(""))
					Toast.makeText(BazartcheApp.appContext, R.string.activity_event_add_error_empty_header, Toast.LENGTH_SHORT).show();
				else if(EditTextHelper.countWords(activity.titleInput.getText().toString(), " ") < 1)
					Toast.makeText(BazartcheApp.appContext, R.string.activity_event_add_error_short_title, Toast.LENGTH_SHORT).show();
				else if(EditTextHelper.countWords(activity.aboutInput.getText().toString(), " ") < 5)
					Toast.makeText(BazartcheApp.appContext, R.string.activity_event_add_error_short_about, Toast.LENGTH_SHORT).show();
				else if(!activity.emailInput.getText().toString().equals("")) {
					// A non-empty email must contain both '@' and '.'. An empty email skips this
					// test and falls through to the rules check further down.
					if(!activity.emailInput.getText().toString().toLowerCase().contains("@") || !activity.emailInput.getText().toString().toLowerCase().contains("."))
						Toast.makeText(BazartcheApp.appContext, R.string.activity_event_add_error_email, Toast.LENGTH_SHORT).show();
					else if(!activity.rulesAccepted)
						Toast.makeText(BazartcheApp.appContext, R.string.activity_event_add_rules_error, Toast.LENGTH_LONG).show();
					else {
						// Disabling the add button stops a second submit while this one runs;
						// EventAddSubmitCallback enables it again on error.
						activity.hideKeyboards();
						activity.uploadHeaderImage();
						activity.addButton.setEnabled(false);
						activity.mode = "2";
						new AddEventLoadTask(activity).execute();
					}
				}
				else if(!activity.rulesAccepted)
					Toast.makeText(BazartcheApp.appContext, R.string.activity_event_add_rules_error, Toast.LENGTH_LONG).show();
				else {
					// Same submit steps as the email branch above, reached when the email field is
					// left empty.
					activity.hideKeyboards();
					activity.uploadHeaderImage();
					activity.addButton.setEnabled(false);
					activity.mode = "2";
					new AddEventLoadTask(activity).execute();
				}
			}
			break;
		}
	}

}
