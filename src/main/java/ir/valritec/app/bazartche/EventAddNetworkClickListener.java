/*
 * Handles the add-event screen's no-connection panel. Reload hides the panel and shows the form
 * once a connection is reported. The other two buttons open the system wifi or mobile-data
 * settings. The panel layout is passed in by the activity, and reloading relies on the activity's
 * contentLayout and setDefaultDates.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class EventAddNetworkClickListener implements View.OnClickListener {

	final ActivityEventAdd activity;
	private final LinearLayout layout;

	
	EventAddNetworkClickListener(ActivityEventAdd eventAddActivity, LinearLayout noInternetLayout) {
		activity = eventAddActivity;
		layout = noInternetLayout;
	}

	@Override
	public void onClick(View view) {
		switch (((Button) view).getId()) {
		case R.id.btnReloade:
			// With no connection, only a toast appears. Otherwise the panel is hidden, the content
			// is shown, and the date fields get their defaults.
			if(!NetworkUtils.isConnected())
				Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
			else {
				layout.setVisibility(View.GONE);
				activity.contentLayout.setVisibility(View.VISIBLE);
				activity.setDefaultDates();
			}
			break;
		case R.id.btnWifi:
		    Intent wifiSettingsIntent =  new Intent("android.net.wifi.PICK_WIFI_NETWORK");
			BazartcheApp.currentActivity.startActivity(wifiSettingsIntent);
			break;
		case R.id.btnData:
			Intent dataSettingsIntent = new Intent(Intent.ACTION_MAIN);
		    // Mobile-data settings are targeted by explicit package and class name and started
		    // through NetworkUtils.startNetworkSettings.
		    dataSettingsIntent.setClassName("com.android.phone","com.android.phone.NetworkSetting");
			NetworkUtils.startNetworkSettings(dataSettingsIntent);
			break;
		}
	}

}
