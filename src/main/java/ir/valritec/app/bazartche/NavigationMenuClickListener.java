/*
 * Handles taps on the sliding menu's rows. Every screen shares this menu through
 * ActivityEnhanced's static slidingMenu and BazartcheApp.currentActivity. Most rows start their
 * target screen only when the current activity's simple class name differs from it. Otherwise they
 * just toggle the menu, so tapping the current screen closes the menu instead of stacking a copy.
 * The login and product-add rows also check for a stored user. The logo, rating, share and
 * location rows launch outside intents or a dialog without checking the current screen.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import ir.valritec.app.bazartche.controllers.Dialogs;

class NavigationMenuClickListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		// Only LinearLayout rows may use this listener, because the cast throws ClassCastException
		// for any other view type.
		switch (((LinearLayout) view).getId()) {
		case R.id.layLogin:
			// A logged-in user gets the account dialog and the menu toggles. Without a user, the
			// login screen opens unless it is already current, in which case nothing happens.
			if(BazartcheApp.database.hasUser()) {
				ActivityEnhanced.showAccountDialog();
				ActivityEnhanced.slidingMenu.toggle();
			}
			else if(!BazartcheApp.currentActivity.getClass().getSimpleName().equals("ActivityLogin")) {
				Intent loginIntent = new Intent(BazartcheApp.currentActivity, ActivityLogin.class); 
				BazartcheApp.currentActivity.startActivity(loginIntent);
				ActivityEnhanced.slidingMenu.toggle();
			}
			break;
		case R.id.layHome:
			// Screens are compared by class-name string, so renaming an activity class without
			// updating its string here makes every tap start a new copy.
			if(!BazartcheApp.currentActivity.getClass().getSimpleName().equals("ActivityProductsList")) {
				// When a new screen is started, the menu is not toggled here; it is toggled only
				// when the user stays on the current screen.
				Intent homeIntent = new Intent(BazartcheApp.currentActivity, ActivityProductsList.class); 
				BazartcheApp.currentActivity.startActivity(homeIntent);
			}
			else
				ActivityEnhanced.slidingMenu.toggle();
			break;
		case R.id.layEvents:
			if(!BazartcheApp.currentActivity.getClass().getSimpleName().equals("ActivityEventsList")) {
				Intent eventIntent = new Intent(BazartcheApp.currentActivity, ActivityEventsList.class); 
				BazartcheApp.currentActivity.startActivity(eventIntent);
			}
			else
				ActivityEnhanced.slidingMenu.toggle();
			break;
		case R.id.layBooths:
			if(!BazartcheApp.currentActivity.getClass().getSimpleName().equals("ActivityBoothsList")) {
				Intent boothsIntent = new Intent(BazartcheApp.currentActivity, ActivityBoothsList.class); 
				BazartcheApp.currentActivity.startActivity(boothsIntent);
			}
			else
				ActivityEnhanced.slidingMenu.toggle();
			break;
		case R.id.layFavorites:
			if(!BazartcheApp.currentActivity.getClass().getSimpleName().equals("ActivityFavoriteProductsList")) {
				Intent favoritesIntent = new Intent(BazartcheApp.currentActivity, ActivityFavoriteProductsList.class); 
				BazartcheApp.currentActivity.startActivity(favoritesIntent);
			}
			else
				ActivityEnhanced.slidingMenu.toggle();
			break;
		case R.id.layProductAdd:
			// Adding a product needs a stored user. Without one, the login screen opens even if it
			// is already showing, and the menu is not toggled.
			if(BazartcheApp.database.hasUser()) {
				if(!BazartcheApp.currentActivity.getClass().getSimpleName().equals("ActivityProductAdd")) {
					Intent productAddIntent = new Intent(BazartcheApp.currentActivity, ActivityProductAdd.class); 
					BazartcheApp.currentActivity.startActivity(productAddIntent);
				}
				else
					ActivityEnhanced.slidingMenu.toggle();
			}
			else {
				Intent loginIntent = new Intent(BazartcheApp.currentActivity, ActivityLogin.class); 
				BazartcheApp.currentActivity.startActivity(loginIntent);
			}
			break;
		case R.id.layBoothMine:
			// Rows such as this one check no stored user before opening their screen.
			if(!BazartcheApp.currentActivity.getClass().getSimpleName().equals("ActivityBoothMine")) {
				Intent boothMineIntent = new Intent(BazartcheApp.currentActivity, ActivityBoothMine.class); 
				BazartcheApp.currentActivity.startActivity(boothMineIntent);
			}
			else
				ActivityEnhanced.slidingMenu.toggle();
			break;
		case R.id.layChargeAccount:
			if(!BazartcheApp.currentActivity.getClass().getSimpleName().equals("ActivityChargeAccount")) {
				Intent chargeIntent = new Intent(BazartcheApp.currentActivity, ActivityChargeAccount.class); 
				BazartcheApp.currentActivity.startActivity(chargeIntent);
			}
			else
				ActivityEnhanced.slidingMenu.toggle();
			break;
		case R.id.layEventsListMine:
			if(!BazartcheApp.currentActivity.getClass().getSimpleName().equals("ActivityEventsListMine")) {
				Intent eventsListIntent = new Intent(BazartcheApp.currentActivity, ActivityEventsListMine.class); 
				BazartcheApp.currentActivity.startActivity(eventsListIntent);
			}
			else
				ActivityEnhanced.slidingMenu.toggle();
			break;
		case R.id.layEventAdd:
			// No stored-user check is made here; the add-event screen's own submit button checks
			// for a user instead.
			if(!BazartcheApp.currentActivity.getClass().getSimpleName().equals("ActivityEventAdd")) {
				Intent eventAddIntent = new Intent(BazartcheApp.currentActivity, ActivityEventAdd.class); 
				BazartcheApp.currentActivity.startActivity(eventAddIntent);
			}
			else
				ActivityEnhanced.slidingMenu.toggle();
			break;
		case R.id.layLogo:
			// Opens a fixed web address in whatever viewer the system picks, without checking the
			// current screen or toggling the menu.
			Intent logoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.exampledev.example"));
			BazartcheApp.currentActivity.startActivity(logoIntent);
			break;
		case R.id.layContactUs:
			if(!BazartcheApp.currentActivity.getClass().getSimpleName().equals("ActivityContactUs")) {
				Intent contactUsIntent = new Intent(BazartcheApp.currentActivity, ActivityContactUs.class); 
				BazartcheApp.currentActivity.startActivity(contactUsIntent);
			}
			else
				ActivityEnhanced.slidingMenu.toggle();
			break;
		case R.id.layRules:
			if(!BazartcheApp.currentActivity.getClass().getSimpleName().equals("ActivityRulesList")) {
				Intent rulesListIntent = new Intent(BazartcheApp.currentActivity, ActivityRulesList.class); 
				BazartcheApp.currentActivity.startActivity(rulesListIntent);
			}
			else
				ActivityEnhanced.slidingMenu.toggle();
			break;
		case R.id.layAboutApp:
			if(!BazartcheApp.currentActivity.getClass().getSimpleName().equals("ActivityAboutApp")) {
				Intent aboutAppIntent = new Intent(BazartcheApp.currentActivity, ActivityAboutApp.class); 
				BazartcheApp.currentActivity.startActivity(aboutAppIntent);
			}
			else
				ActivityEnhanced.slidingMenu.toggle();
			break;
		case R.id.layAboutValritec:
			if(!BazartcheApp.currentActivity.getClass().getSimpleName().equals("ActivityAboutValritec")) {
				Intent aboutDeveloperIntent = new Intent(BazartcheApp.currentActivity, ActivityAboutValritec.class); 
				BazartcheApp.currentActivity.startActivity(aboutDeveloperIntent);
			}
			else
				ActivityEnhanced.slidingMenu.toggle();
			break;
		case R.id.layStar:
			// Rating sends ACTION_EDIT with the app's store page URI, then closes the menu.
			Intent bazaarIntent = new Intent(Intent.ACTION_EDIT, Uri.parse("http://cafebazaar.ir/app/?id=ir.valritec.app.bazartche"));
			BazartcheApp.currentActivity.startActivity(bazaarIntent);
			ActivityEnhanced.slidingMenu.toggle();
			break;
		case R.id.layShare:
			// Builds a plain-text ACTION_SEND with subject and body from string resources and
			// wraps it in a chooser titled by another resource; the menu stays open.
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			String shareBody = BazartcheApp.appContext.getString(R.string.sliding_menu_share_body);
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, BazartcheApp.appContext.getString(R.string.sliding_menu_share_subject));
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
			BazartcheApp.currentActivity.startActivity(Intent.createChooser(shareIntent, BazartcheApp.appContext.getString(R.string.sliding_menu_share_intent)));
			break;
		case R.id.layState:
			// The location dialog opens over the current screen, and then the menu is closed.
			Dialogs.showLocationDialog();
			ActivityEnhanced.slidingMenu.toggle();
			break;
		}
	}

}
