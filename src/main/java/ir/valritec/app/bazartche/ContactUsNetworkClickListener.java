/*
 * Handles the buttons on the contact-us screen's no-connection panel. Reload swaps the panel back
 * to the form once a connection is reported. The other two buttons open the system wifi or
 * mobile-data settings. The activity passes the panel layout in, and reloading relies on the
 * activity's contentLayout and resetForm.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class ContactUsNetworkClickListener implements View.OnClickListener {

	final ActivityContactUs activity;
	private final LinearLayout layout;
	ContactUsNetworkClickListener(ActivityContactUs contactUsActivity, LinearLayout networkLayout) {
		activity = contactUsActivity;
		layout = networkLayout;
	}

	@Override
	public void onClick(View view) {
		switch (((Button) view).getId()) {
		case R.id.btnReloade:
			// With no connection, only a toast is shown and the panel stays up. Otherwise the
			// panel is hidden, the form is shown, and its fields are reset.
			if(!NetworkUtils.isConnected())
				Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
			else {
				layout.setVisibility(View.GONE);
				activity.contentLayout.setVisibility(View.VISIBLE);
				activity.resetForm();
			}
			break;
		case R.id.btnWifi:
		    Intent wifiSettingsIntent =  new Intent("android.net.wifi.PICK_WIFI_NETWORK");
			BazartcheApp.currentActivity.startActivity(wifiSettingsIntent);
			break;
		case R.id.btnData:
			Intent dataSettingsIntent = new Intent(Intent.ACTION_MAIN);
		    // Mobile-data settings are targeted by explicit package and class name and launched
		    // through NetworkUtils.startNetworkSettings rather than by startActivity directly.
		    dataSettingsIntent.setClassName("com.android.phone","com.android.phone.NetworkSetting");
			NetworkUtils.startNetworkSettings(dataSettingsIntent);
			break;
		}
	}

}
