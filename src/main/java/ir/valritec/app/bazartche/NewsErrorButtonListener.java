/*
 * Handles the buttons of the no-connection panel on the news-details screen. Two buttons open
 * system screens for mobile data and Wi-Fi through the current activity. The retry button, once a
 * connection is present, hides the panel and runs a new NewsLoadTask.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class NewsErrorButtonListener implements View.OnClickListener {

    private final LinearLayout errorLayout;

    private final ActivityNewsDetails activity;

    NewsErrorButtonListener(ActivityNewsDetails activity, LinearLayout errorLayout) {

        this.activity = activity;
        this.errorLayout = errorLayout;
    }

    @Override
    public void onClick(View view) {
        switch (((Button) view).getId()) {
            case R.id.btnData:
                Intent intentData = new Intent("android.intent.action.MAIN");
                // The target screen is named by package and class rather than resolved from the
                // action alone.
                intentData.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
                BazartcheApp.currentActivity.startActivity(intentData);
                break;
            case R.id.btnWifi:
                Intent intentWifi = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
                BazartcheApp.currentActivity.startActivity(intentWifi);
                break;
            case R.id.btnReloade:
                // Without a connection only a toast is shown and the panel stays visible, so
                // another tap is needed after reconnecting.
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                } else {
                    errorLayout.setVisibility(View.GONE);
                    // Setting status to "1" makes NewsLoadRunnable request the news once the
                    // task runs.
                    activity.status = "1";
                    new NewsLoadTask(activity).execute();
                }
                break;
        }
    }
}
