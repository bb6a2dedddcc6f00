package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.DeviceUtils;
import ir.valritec.app.bazartche.libraries.NetworkUtils;

class ContactUsClickListener implements View.OnClickListener {

	final ActivityContactUs activity;
	private final ImageView imageView;

	ContactUsClickListener(ActivityContactUs activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {

		switch (((Button) v).getId()) {

		case R.id.btnSend:

			if (NetworkUtils.isConnected()) {

				if (!activity.isRequiredFieldEmpty()) {
					if (!activity.emailEdit.getText().toString().equals("")) {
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
			if (!activity.formCleared) {
				activity.formCleared = true;
				activity.deviceName = DeviceUtils.getDeviceName();
				imageView.setImageResource(R.drawable.checkbox_on);
			} else if (activity.formCleared) {
				activity.formCleared = false;
				activity.deviceName = "";
				imageView.setImageResource(R.drawable.checkbox_off);
			}
			break;

		}
	}
}
