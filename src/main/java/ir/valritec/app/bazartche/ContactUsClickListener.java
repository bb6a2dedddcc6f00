/*
 * Handles the contact-us screen's send button and device-name checkbox. Send needs a connection
 * and the required fields filled in. The email is optional, but when given it must contain both
 * "@" and "." before step 1 is set and a ContactUsUploadTask runs.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.DeviceUtils;
import ir.valritec.app.bazartche.libraries.NetworkUtils;

class ContactUsClickListener implements View.OnClickListener {

	final ActivityContactUs activity;
	private final ImageView deviceNameImage;

	ContactUsClickListener(ActivityContactUs activity, ImageView deviceNameImage) {
		this.activity = activity;
		this.deviceNameImage = deviceNameImage;
	}

	@Override
	public void onClick(View view) {

		switch (((Button) view).getId()) {

		case R.id.btnSend:

			if (NetworkUtils.isConnected()) {

				if (!activity.isRequiredFieldEmpty()) {
					if (!activity.emailEdit.getText().toString().equals("")) {
						// "a@b" is rejected because it has no dot, while "x.y@z" passes.
						// Lowercasing changes neither character.
						if (activity.emailEdit.getText().toString()
								.toLowerCase().contains("@")
								&& activity.emailEdit.getText().toString()
										.toLowerCase().contains(".")) {

							activity.hideKeyboard();
							activity.step = "1";
							new ContactUsUploadTask(activity).execute();

						} else {

							Toast.makeText(BazartcheApp.appContext,
									R.string.activity_contact_us_error_wrong_email,
									Toast.LENGTH_LONG).show();

						}
					} else {

						// An empty email skips the format check and sends the form as it is.
						activity.hideKeyboard();
						activity.step = "1";
						new ContactUsUploadTask(activity).execute();

					}
				} else {
					Toast.makeText(BazartcheApp.appContext, R.string.activity_contact_us_error_empty, Toast.LENGTH_SHORT).show();				}

			} else {

				Toast.makeText(BazartcheApp.appContext,
						R.string.internet_disconnect, Toast.LENGTH_SHORT)
						.show();

			}

			break;

		case R.id.btnDeviceName:
			// The checkbox toggles sendDeviceName. Turning it on reads the device name at that
			// moment; turning it off resets deviceName to an empty string.
			if (!activity.sendDeviceName) {
				activity.sendDeviceName = true;
				activity.deviceName = DeviceUtils.getDeviceName();
				deviceNameImage.setImageResource(R.drawable.checkbox_on);
			} else if (activity.sendDeviceName) {
				activity.sendDeviceName = false;
				activity.deviceName = "";
				deviceNameImage.setImageResource(R.drawable.checkbox_off);
			}
			break;

		}
	}
}
