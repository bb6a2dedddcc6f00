/*
 * Routes taps on the action bar's menu, search and add areas. Menu opens the sliding menu and
 * search starts the search screen. Add starts event adding, product adding or login, depending on
 * sign-in, userLevel and the current screen. Every choice reads static state in BazartcheApp, and
 * each new screen is started from BazartcheApp.currentActivity.
 */
package ir.valritec.app.bazartche.controllers;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import ir.valritec.app.bazartche.ActivityEnhanced;
import ir.valritec.app.bazartche.ActivityEventAdd;
import ir.valritec.app.bazartche.ActivityLogin;
import ir.valritec.app.bazartche.ActivityProductAdd;
import ir.valritec.app.bazartche.ActivitySearch;
import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;

/**
 * Handles action bar clicks. BazartcheApp.currentScreen is compared against screen names so a screen already
 * shown is not opened again.
 */
class ActionBarClickListener implements View.OnClickListener {

	final CustomActionBar actionBar;

	ActionBarClickListener(CustomActionBar actionBar) {
		this.actionBar = actionBar;
	}

	@Override
	public void onClick(View view) {
		// Every view this listener is attached to must be a RelativeLayout, or this cast throws
		// ClassCastException; ids other than the three cases fall through and do nothing.
		int id = ((RelativeLayout) view).getId();
		switch (id) {
			case R.id.layMenu:
				ActivityEnhanced.createSlidingMenu();
				break;
			case R.id.laySearch:
				// currentScreen must not be null here, since equals is called on it; the same
				// holds for each comparison below.
				if (!BazartcheApp.currentScreen.equals("ActivitySearch")) {
					Intent searchIntent = new Intent(BazartcheApp.currentActivity, ActivitySearch.class);
					BazartcheApp.currentActivity.startActivity(searchIntent);
				}
				break;
			case R.id.layAdd:

				// Signed-in users get event adding only on the event list screens when
				// userLevel is "1". Otherwise they get product adding, unless an add screen is
				// already shown.
				if (BazartcheApp.database.hasUser()) {
					// For example, with userLevel "1" on ActivityEventsList this opens
					// ActivityEventAdd; with any other level on that screen the product branch
					// below runs and opens ActivityProductAdd instead.
					if ((BazartcheApp.currentScreen.equals("ActivityEventsList") || BazartcheApp.currentScreen.equals("ActivityEventsListMine") || BazartcheApp.currentScreen.equals("ActivityAdminUnpublishedEventsList"))
							&& BazartcheApp.userLevel.equals("1")) {
						Intent advertiseAddIntent = new Intent(BazartcheApp.currentActivity, ActivityEventAdd.class);
						BazartcheApp.currentActivity.startActivity(advertiseAddIntent);
					}
					else if (!BazartcheApp.currentScreen.equals("ActivityProductAdd") && !BazartcheApp.currentScreen.equals("ActivityEventAdd")) {
						Intent advertiseAddIntent = new Intent(BazartcheApp.currentActivity, ActivityProductAdd.class);
						BazartcheApp.currentActivity.startActivity(advertiseAddIntent);
					}
				}
				else {
					// Without a stored user, the add button only leads to login, and does nothing
					// while the login screen is already current.
					if (!BazartcheApp.currentScreen.equals("ActivityLogin")) {
						Intent loginIntent = new Intent(BazartcheApp.currentActivity, ActivityLogin.class);
						BazartcheApp.currentActivity.startActivity(loginIntent);
					}
				}
				break;
		}
	}
}
