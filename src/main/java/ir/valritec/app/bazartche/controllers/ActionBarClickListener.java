package ir.valritec.app.bazartche.controllers;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import ir.valritec.app.bazartche.ActivityEnhanced;
import ir.valritec.app.bazartche.ActivityEventAdd;
import ir.valritec.app.bazartche.ActivityLogin;
import ir.valritec.app.bazartche.ActivityProductAdd;
import ir.valritec.app.bazartche.ActivitySearch;
import ir.valritec.app.bazartche.G;
import ir.valritec.app.bazartche.R;

/**
 * Handles action bar clicks. G.lastValue is compared against screen names so a screen already
 * shown is not opened again.
 */
class ActionBarClickListener implements View.OnClickListener {

	final CustomActionBar actionBar;

	ActionBarClickListener(CustomActionBar actionBar) {
		this.actionBar = actionBar;
	}

	@Override
	public void onClick(View v) {
		// Only valid for the RelativeLayout areas that CustomActionBar registers.
		int id = ((RelativeLayout) v).getId();
		switch (id) {
			case R.id.layMenu:
				ActivityEnhanced.createSlidingMenu();
				break;
			case R.id.laySearch:
				if (!G.lastValue.equals("ActivitySearch")) {
					Intent searchIntent = new Intent(G.currentActivity, ActivitySearch.class);
					G.currentActivity.startActivity(searchIntent);
				}
				break;
			case R.id.layAdd:

				// Signed-in users get event adding only on the event list screens when
				// selectedCity is "1". Otherwise they get product adding, unless an add screen is
				// already shown.
				if (G.preferences.isLoggedIn()) {
					if ((G.lastValue.equals("ActivityEventsList") || G.lastValue.equals("ActivityEventsListMine") || G.lastValue.equals("ActivityAdminUnpublishedEventsList"))
							&& G.selectedCity.equals("1")) {
						Intent advertiseAddIntent = new Intent(G.currentActivity, ActivityEventAdd.class);
						G.currentActivity.startActivity(advertiseAddIntent);
					}
					else if (!G.lastValue.equals("ActivityProductAdd") && !G.lastValue.equals("ActivityEventAdd")) {
						Intent advertiseAddIntent = new Intent(G.currentActivity, ActivityProductAdd.class);
						G.currentActivity.startActivity(advertiseAddIntent);
					}
				}
				else {
					// Users who are not signed in are sent to login instead.
					if (!G.lastValue.equals("ActivityLogin")) {
						Intent loginIntent = new Intent(G.currentActivity, ActivityLogin.class);
						G.currentActivity.startActivity(loginIntent);
					}
				}
				break;
		}
	}
}
