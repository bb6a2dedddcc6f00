/*
 * Activity that writes each screen into BazartcheApp's static state. On create it stores the
 * display size and orientation, makes sure a settings row exists, decrypts the current user's
 * level and booth id with the stored key, and initialises the shared ImageLoader. On resume it
 * becomes BazartcheApp.currentActivity, which the static createSlidingMenu and showAccountDialog
 * use as their host, so they act on whichever activity resumed last. createSlidingMenu builds the
 * right-side navigation menu with its fonts, login state, category list and click wiring, and
 * showAccountDialog shows the logout dialog.
 */
package ir.valritec.app.bazartche;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import ir.valritec.app.bazartche.adapter.SlidingMenuAdapter;
import ir.valritec.app.bazartche.items.NameValuePair;
import ir.valritec.app.bazartche.items.Region;
import ir.valritec.app.bazartche.libraries.Crypto;
import ir.valritec.app.bazartche.libraries.EditTextHelper;
import ir.valritec.app.bazartche.menu.SlidingMenu;

import java.security.GeneralSecurityException;
import java.util.ArrayList;

public class ActivityEnhanced extends Activity {

	/**
	 * Replaced on each createSlidingMenu call, so it always refers to the menu built most
	 * recently.
	 */
	public static SlidingMenu slidingMenu;
	/**
	 * Together with imgLogin, reassigned to the newest menu's views on every createSlidingMenu
	 * call and null until the first one.
	 */
	static TextView txtLogin;

	static ImageView imgLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getClass returns the runtime class, so a subclass records its own simple name here, not
		// ActivityEnhanced.
		BazartcheApp.currentScreen = this.getClass().getSimpleName();

		// Screen size is captured in pixels whenever an activity is created, including recreation
		// after a configuration change.
		BazartcheApp.displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(
				BazartcheApp.displayMetrics);
		BazartcheApp.screenWidth = BazartcheApp.displayMetrics.widthPixels;
		BazartcheApp.screenHeight = BazartcheApp.displayMetrics.heightPixels;

		// Any orientation other than portrait or landscape leaves BazartcheApp.orientation unchanged.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			BazartcheApp.orientation = "vertical";

		else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			BazartcheApp.orientation = "horizontal";

		// Insert default settings when none exist yet
		if (BazartcheApp.database.countSettings() <= 0)
			BazartcheApp.database.insertSetting("", "", "0", "",
					"");

		// Decryption runs only when a setting key is stored; each value is Base64-decoded first,
		// and an empty author or replies string leaves the matching userLevel or userBoothId as it
		// was.
		if (!BazartcheApp.database.getSettingKey().equals("")) {
			try {
				if (!BazartcheApp.currentUser.getAuthor().equals(""))
					BazartcheApp.userLevel = Crypto
							.decrypt(BazartcheApp.database
									.getSettingKey(), Base64.decode(
									BazartcheApp.currentUser
											.getAuthor(), Base64.DEFAULT));
				if (!BazartcheApp.currentUser.getReplies().equals(""))

					BazartcheApp.userBoothId = Crypto
							.decrypt(BazartcheApp.database
									.getSettingKey(), Base64.decode(
									BazartcheApp.currentUser
											.getReplies(), Base64.DEFAULT));

			} catch (GeneralSecurityException e) {

				// The exception is only printed; because both decrypts share one try block, a
				// failure on the author value skips the replies value too.
				e.printStackTrace();
			}

		}

		// The loader is configured with the builder's defaults and this activity as its context.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).build();
		ImageLoader.getInstance().init(config);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// createSlidingMenu and showAccountDialog both build on currentActivity, so they act on
		// whichever activity resumed last.
		BazartcheApp.currentActivity = this;
		BazartcheApp.currentScreen = this.getClass().getSimpleName();

	}

	/**
	 * Reads BazartcheApp.screenWidth and currentActivity, so it needs onCreate and onResume to
	 * have run on the host activity first.
	 */
	public static void createSlidingMenu() {
		// Set The SlidingMenu
		slidingMenu = new SlidingMenu(BazartcheApp.appContext);
		slidingMenu.setMode(SlidingMenu.RIGHT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		// screenWidth is in pixels: a 360-pixel-wide screen gets a behind offset of 50, a
		// 720-pixel one 100.
		if (BazartcheApp.screenWidth < 400)
			slidingMenu.setBehindOffset(50);
		else
			slidingMenu.setBehindOffset(100);
		slidingMenu.setFadeDegree(.5f);
		// The menu is attached to the current activity in SLIDING_CONTENT mode and toggled before
		// its menu view is set at the end.
		slidingMenu.attachToActivity(BazartcheApp.currentActivity,
				SlidingMenu.SLIDING_CONTENT);
		slidingMenu.toggle();

		// Inflater Layout
		View menuLayout = BazartcheApp.inflater.inflate(R.layout.sliding_menu,
				null);

		final LinearLayout layHolder = (LinearLayout) menuLayout
				.findViewById(R.id.layHolder);
		final LinearLayout layLogin = (LinearLayout) menuLayout
				.findViewById(R.id.layLogin);

		final LinearLayout layMenu = (LinearLayout) menuLayout
				.findViewById(R.id.layMenu);

		final LinearLayout layState = (LinearLayout) menuLayout
				.findViewById(R.id.layState);

		final LinearLayout layHome = (LinearLayout) menuLayout
				.findViewById(R.id.layHome);
		final LinearLayout layEvents = (LinearLayout) menuLayout
				.findViewById(R.id.layEvents);
		final LinearLayout layBooths = (LinearLayout) menuLayout
				.findViewById(R.id.layBooths);
		final LinearLayout layFavorites = (LinearLayout) menuLayout
				.findViewById(R.id.layFavorites);
		final LinearLayout layProductAdd = (LinearLayout) menuLayout
				.findViewById(R.id.layProductAdd);

		final LinearLayout layUser = (LinearLayout) menuLayout
				.findViewById(R.id.layUser);

		final LinearLayout layTitr2 = (LinearLayout) menuLayout
				.findViewById(R.id.layTitr2);
		final LinearLayout layBoothMine = (LinearLayout) menuLayout
				.findViewById(R.id.layBoothMine);

		final LinearLayout layChargeAccount = (LinearLayout) menuLayout
				.findViewById(R.id.layChargeAccount);

		final LinearLayout layEventMine = (LinearLayout) menuLayout
				.findViewById(R.id.layEventsListMine);

		final LinearLayout layEventAdd = (LinearLayout) menuLayout
				.findViewById(R.id.layEventAdd);
		final LinearLayout layTitr3 = (LinearLayout) menuLayout
				.findViewById(R.id.layTitr3);
		final ListView lstCategories = (ListView) menuLayout
				.findViewById(R.id.lstCategories);

		final LinearLayout layTools = (LinearLayout) menuLayout
				.findViewById(R.id.layTools);
		final LinearLayout layTitr4 = (LinearLayout) menuLayout
				.findViewById(R.id.layTitr4);

		final LinearLayout layContactUs = (LinearLayout) menuLayout
				.findViewById(R.id.layContactUs);
		final LinearLayout layRules = (LinearLayout) menuLayout
				.findViewById(R.id.layRules);
		final LinearLayout layAboutApp = (LinearLayout) menuLayout
				.findViewById(R.id.layAboutApp);
		final LinearLayout layStar = (LinearLayout) menuLayout
				.findViewById(R.id.layStar);
		final LinearLayout layShare = (LinearLayout) menuLayout
				.findViewById(R.id.layShare);
		final LinearLayout layAboutValritec = (LinearLayout) menuLayout
				.findViewById(R.id.layAboutValritec);
		final LinearLayout layLogo = (LinearLayout) menuLayout
				.findViewById(R.id.layLogo);
		imgLogin = (ImageView) menuLayout.findViewById(R.id.imgLogin);
		txtLogin = (TextView) menuLayout.findViewById(R.id.txtLogin);

		TextView txtState = (TextView) menuLayout.findViewById(R.id.txtState);

		ArrayList<Region> data = new ArrayList<Region>();

		// Set Font
		BazartcheApp.applyFont(BazartcheApp.appContext, menuLayout,
				"iran_sans");
		// These calls follow the whole-layout call, so the title rows and the login and my-booth
		// rows end up with biran_sans instead of the iran_sans just applied.
		BazartcheApp.applyFont(BazartcheApp.appContext, layTitr2,
				"biran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, layTitr3,
				"biran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, layTitr4,
				"biran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, layBoothMine,
				"biran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, layLogin,
				"biran_sans");

		// With a stored user the row offers logout and the user section is shown; otherwise it
		// offers login and that section is removed from layout.
		if (BazartcheApp.database.hasUser()) {
			layUser.setVisibility(View.VISIBLE);
			txtLogin.setText(R.string.actionbar_logout);
			imgLogin.setImageResource(R.drawable.actionbar_logout);
		} else {
			layUser.setVisibility(View.GONE);
			txtLogin.setText(R.string.actionbar_login);
			imgLogin.setImageResource(R.drawable.actionbar_login);
		}

		// Build data for categories
		
			data = BazartcheApp.database.listRootProductCategories();

		// The adapter receives the root category list read just above; the empty list created
		// earlier is discarded.
		ArrayAdapter<Region> aryAdapter = new SlidingMenuAdapter(data);

		lstCategories.setAdapter(aryAdapter);
		aryAdapter.notifyDataSetChanged();

		// Runs after setAdapter and notifyDataSetChanged, when the list already has its category
		// rows.
		EditTextHelper.setListViewHeight(lstCategories);

		// The state label is filled only when the saved setting has a state id; the text is the label, a
		// space, then the state's value.
		if (!BazartcheApp.currentSetting.getStateId().equals("")) {
			// The lookup result is used without a null check, so a stored state id has to match a
			// state in the database.
			NameValuePair stateItem = BazartcheApp.database
					.findStateById(BazartcheApp.currentSetting.getStateId());
			txtState.setText(BazartcheApp.appContext
					.getString(R.string.sliding_menu_state)
					+ " " + stateItem.getValue());
		}

		// The event entries are made visible only when userLevel is exactly "1"; otherwise they
		// keep the visibility set in the layout.
		if (BazartcheApp.userLevel.equals("1")) {
			layEventAdd.setVisibility(View.VISIBLE);
			layEventMine.setVisibility(View.VISIBLE);
		}
		
		// Set OnClicks
		NavigationMenuClickListener menuListener = new NavigationMenuClickListener();

		// One NavigationMenuClickListener instance handles every entry, including the event
		// entries while they are still hidden.
		layLogin.setOnClickListener(menuListener);
		layState.setOnClickListener(menuListener);

		layHome.setOnClickListener(menuListener);
		layEvents.setOnClickListener(menuListener);
		layBooths.setOnClickListener(menuListener);
		layFavorites.setOnClickListener(menuListener);
		layProductAdd.setOnClickListener(menuListener);

		layBoothMine.setOnClickListener(menuListener);
		layChargeAccount.setOnClickListener(menuListener);

		layEventMine.setOnClickListener(menuListener);
		layEventAdd.setOnClickListener(menuListener);

		layContactUs.setOnClickListener(menuListener);
		layRules.setOnClickListener(menuListener);
		layAboutApp.setOnClickListener(menuListener);
		layStar.setOnClickListener(menuListener);
		layShare.setOnClickListener(menuListener);
		layAboutValritec.setOnClickListener(menuListener);
		layLogo.setOnClickListener(menuListener);

		// The menu view is handed to the SlidingMenu only after fonts, data and listeners are in
		// place.
		slidingMenu.setMenu(menuLayout);
	}

	/**
	 * Builds the logout dialog on BazartcheApp.currentActivity, so an activity must have resumed
	 * before this is called.
	 */
	static void showAccountDialog() {
		final Dialog dialog = new Dialog(BazartcheApp.currentActivity,
				R.style.AtfaDialogTheme);
		// The animation style is written into the window attributes before show, so the opening of
		// the dialog already uses it.
		dialog.getWindow().getAttributes().windowAnimations = R.style.AtfaAnimDialogTheme;

		dialog.setContentView(R.layout.dialog_logout);

		final ViewGroup layHolder = (ViewGroup) dialog
				.findViewById(R.id.layHolder);
		final Button btnLogout = (Button) dialog.findViewById(R.id.btnLogout);
		final Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
		final TextView txtContent = (TextView) dialog.findViewById(R.id.bold);

		BazartcheApp.applyFont(BazartcheApp.appContext, layHolder,
				"iran_sans");
		// Applied after the holder-wide font, so the content text keeps biran_sans.
		BazartcheApp.applyFont(BazartcheApp.appContext, txtContent,
				"biran_sans");

		dialog.show();

		// Listeners are attached after show; one listener, built with the dialog, serves both the
		// logout and the close button.
		LogoutDialogClickListener clickListener = new LogoutDialogClickListener(
				dialog);
		btnLogout.setOnClickListener(clickListener);
		btnClose.setOnClickListener(clickListener);

	}

}
