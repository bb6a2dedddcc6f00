/*
 * Retry button for the pay screen. When connected it hides the reload layout and runs
 * PayRequestTask again with the current step, which acts only for step 1. When offline it only
 * shows an internet alert toast.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class PayReloadListener implements View.OnClickListener {

	final ActivityChargeAccountPay activity;

	PayReloadListener(ActivityChargeAccountPay activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (((Button) view).getId()) {

		case R.id.btnReload:

			if (NetworkUtils.isConnected()) {
				activity.hideReloadLayout();
				new PayRequestTask(activity).execute();
			} else {
				Toast.makeText(BazartcheApp.appContext, R.string.internet_alert,
						Toast.LENGTH_SHORT).show();
			}

			break;
		}
	}
}
