/*
 * Builds and shows app dialogs for a state and city choice, a first-product prompt, loading
 * progress, opening the store and rating, each on BazartcheApp.currentActivity with the same theme
 * and window animation. The location dialog fills a state spinner from BazartcheApp.database and
 * preselects a saved state when one exists. loadCities refills the city spinner the same way for a
 * given state. The loading dialog publishes its views through public static fields, so they can be
 * reached from outside while it is shown.
 */
package ir.valritec.app.bazartche.controllers;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;
import ir.valritec.app.bazartche.adapter.SpinnerItemAdapter;
import ir.valritec.app.bazartche.adapter.SpinnerLabelAdapter;
import ir.valritec.app.bazartche.items.NameValuePair;
import ir.valritec.app.bazartche.items.Place;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Static dialog builders working on BazartcheApp.currentActivity. Spinner and selection state live in static
 * fields, so only one location dialog and one loading dialog are tracked at a time.
 */
public class Dialogs {

	/**
	 * Views of the most recent loading dialog. Each showLoadingDialog call reassigns them, and
	 * they still refer to the old dialog's views after it is dismissed.
	 */
	public static ProgressBar logoProgress;
	public static TextView logoPercent;
	public static ProgressBar headerProgress;
	public static TextView headerPercent;
	public static TextView loadingHint;
	public static ImageView loadingImage;
	private static Spinner stateSpinner;
	private static Spinner citySpinner;
	/**
	 * Raw lists filled from BazartcheApp.database. states holds NameValuePair items and cities
	 * holds Place items, as the casts in findStateIndex and findCityIndex require.
	 */
	static ArrayList states = new ArrayList<>();
	static ArrayList cities = new ArrayList<>();
	/**
	 * Keys the find methods match against; "0" stays until a saved location is copied in by
	 * showLocationDialog.
	 */
	static String selectedState = "0";
	static String selectedCity = "0";
	private static boolean hasSavedLocation = false;

	public static Dialog loadingDialog = null;

	/**
	 * Returns the position of the last state whose name equals selectedState, or 0 when none does,
	 * so the first item is chosen. For example, with three states and a match only on the second,
	 * curIndex is 2 at the match and the result is 1.
	 */
	private static int findStateIndex(ArrayList states) {
		int index = 0;
		int curIndex = 0;
		for (Iterator iterator = states.iterator(); iterator.hasNext(); ) {
			NameValuePair state = (NameValuePair) iterator.next();
			curIndex++;

			if (state.getName().equals(selectedState)) {
				index = curIndex - 1;
			}
		}
		return index;
	}

	public static void showLocationDialog() {
		// BazartcheApp.currentActivity must be a live activity, or showing the dialog fails.
		Dialog dialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);
		int dialogAnimationTheme = R.style.AtfaAnimDialogTheme;
		dialog.getWindow().getAttributes().windowAnimations = dialogAnimationTheme;
		dialog.setContentView(R.layout.dialog_place);

		ViewGroup holder = (ViewGroup) dialog.findViewById(R.id.layHolder);
		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		Button btnClose = (Button) dialog.findViewById(R.id.btnClose);

		stateSpinner = (Spinner) dialog.findViewById(R.id.spnStates);
		citySpinner = (Spinner) dialog.findViewById(R.id.spnCities);

		BazartcheApp.applyFont(BazartcheApp.appContext, holder, "iran_sans");
		// The dialog is shown before the spinners are filled, so loadStates populates spinners
		// already on screen.
		dialog.show();

		// A saved location is used only when both the state id and the city id are non-empty.
		// Otherwise the selection keeps its previous static values, and nothing in this class sets
		// hasSavedLocation back to false.
		if (!BazartcheApp.currentSetting.getStateId().equals("") && !BazartcheApp.currentSetting.getCityId().equals("")) {

			// The saved state id is the key matched against state names in findStateIndex.
			selectedState = BazartcheApp.currentSetting.getStateId();
			selectedCity = BazartcheApp.currentSetting.getCityId();
			hasSavedLocation = true;
		}
		// Needs stateSpinner assigned above. With hasSavedLocation set, the state spinner starts
		// at the saved state instead of position 0.
		loadStates();

		// One listener serves both buttons and is given the dialog itself.
		LocationDialogListener listener = new LocationDialogListener(dialog);
		btnOk.setOnClickListener(listener);
		btnClose.setOnClickListener(listener);
	}

	/**
	 * hint is not placed in this dialog's views; it is handed only to AddProductListener, the
	 * button's click handler.
	 */
	public static void showAddFirstProductDialog(String hint) {
		Dialog dialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);
		int dialogAnimationTheme = R.style.AtfaAnimDialogTheme;
		dialog.getWindow().getAttributes().windowAnimations = dialogAnimationTheme;
		dialog.setContentView(R.layout.dialog_add_first_product);
		ViewGroup holder = (ViewGroup) dialog.findViewById(R.id.layHolder);
		Button btnAddProduct = (Button) dialog.findViewById(R.id.btnAddProduct);
		BazartcheApp.applyFont(BazartcheApp.appContext, holder, "biran_sans");
		btnAddProduct.setOnClickListener(new AddProductListener(hint));
		dialog.show();
	}

	/**
	 * loadingHintText must not be null, since equals is called on it; an empty string keeps the
	 * layout's hint text, and a loadingIconRes of 0 keeps the layout's image. Each call replaces
	 * loadingDialog, so an earlier loading dialog is no longer reachable through
	 * dismissLoadingDialog.
	 */
	public static void showLoadingDialog(boolean isLogoProgress, boolean isHeaderProgress, String loadingHintText, int loadingIconRes) {
		loadingDialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);

		int dialogAnimationTheme = R.style.AtfaAnimDialogTheme;
		loadingDialog.getWindow().getAttributes().windowAnimations = dialogAnimationTheme;
		loadingDialog.setContentView(R.layout.dialog_loading);

		ViewGroup holder = (ViewGroup) loadingDialog.findViewById(R.id.layHolder);
		LinearLayout progressLogo = (LinearLayout) loadingDialog.findViewById(R.id.layProgressLogo);
		LinearLayout progressHeader = (LinearLayout) loadingDialog.findViewById(R.id.layProgressHeader);
		CircularProgressView loading = (CircularProgressView) loadingDialog.findViewById(R.id.cpvLoading);
		logoProgress = (ProgressBar) loadingDialog.findViewById(R.id.progressBarLogo);
		logoPercent = (TextView) loadingDialog.findViewById(R.id.txtPercentageLogo);
		headerProgress = (ProgressBar) loadingDialog.findViewById(R.id.progressBarHeader);
		headerPercent = (TextView) loadingDialog.findViewById(R.id.txtPercentageHeader);
		loadingHint = (TextView) loadingDialog.findViewById(R.id.txtLoadingHint);
		loadingImage = (ImageView) loadingDialog.findViewById(R.id.imgLoading);
		BazartcheApp.applyFont(BazartcheApp.appContext, holder, "biran_sans");

		Resources res = BazartcheApp.appContext.getResources();
		// Each progress bar gets its own drawable, so each keeps its own level.
		Drawable customProgressbar = res.getDrawable(R.drawable.custom_progressbar);

		// With both progress rows shown, the hint is hidden, though a non-empty loadingHintText
		// still sets its text below.
		if (isLogoProgress && isHeaderProgress) {
			loadingHint.setVisibility(View.GONE);
		}

		if (isLogoProgress) {
			progressLogo.setVisibility(View.VISIBLE);
			logoProgress.setProgressDrawable(customProgressbar);
		}
		else {
			progressLogo.setVisibility(View.GONE);
		}

		if (isHeaderProgress) {
			progressHeader.setVisibility(View.VISIBLE);
			headerProgress.setProgressDrawable(res.getDrawable(R.drawable.custom_progressbar));
		}
		else {
			progressHeader.setVisibility(View.GONE);
		}


		if (!loadingHintText.equals("")) {
			loadingHint.setText(loadingHintText);
		}
		if (loadingIconRes != 0) {
			loadingImage.setImageResource(loadingIconRes);
		}

		loadingDialog.show();
		// Cancelable is turned off after show(), so back presses and outside touches do not close
		// the dialog, leaving dismissLoadingDialog to close it.
		loadingDialog.setCancelable(false);
	}

	/**
	 * Same scan as findStateIndex, but it matches Place ids against selectedCity: the last match
	 * wins, and the result is 0 when nothing matches.
	 */
	private static int findCityIndex(ArrayList cities) {
		int index = 0;
		int curIndex = 0;
		for (Iterator iterator = cities.iterator(); iterator.hasNext(); ) {
			Place city = (Place) iterator.next();
			curIndex++;

			if (city.getId().equals(selectedCity)) {
				index = curIndex - 1;
			}
		}
		return index;
	}

	/**
	 * Dismisses the dialog from the latest showLoadingDialog call, and does nothing if none was
	 * ever shown.
	 */
	public static void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}


	public static void showOpenBazaarDialog() {
		Dialog dialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);
		int dialogAnimationTheme = R.style.AtfaAnimDialogTheme;
		dialog.getWindow().getAttributes().windowAnimations = dialogAnimationTheme;
		dialog.setContentView(R.layout.dialog_open_bazaar);
		ViewGroup holder = (ViewGroup) dialog.findViewById(R.id.layHolder);
		Button btnOpen = (Button) dialog.findViewById(R.id.btnOpenBazaar);

		BazartcheApp.applyFont(BazartcheApp.appContext, holder, "biran_sans");
		btnOpen.setOnClickListener(new OpenBazaarListener(dialog));
		dialog.show();
	}

	public static void showRateDialog() {
		Dialog dialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);
		int dialogAnimationTheme = R.style.AtfaAnimDialogTheme;
		dialog.getWindow().getAttributes().windowAnimations = dialogAnimationTheme;
		dialog.setContentView(R.layout.dialog_rate);
		ViewGroup holder = (ViewGroup) dialog.findViewById(R.id.layHolder);
		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

		BazartcheApp.applyFont(BazartcheApp.appContext, holder, "biran_sans");

		RateDialogListener listener = new RateDialogListener(dialog);
		btnOk.setOnClickListener(listener);
		btnCancel.setOnClickListener(listener);
		dialog.show();
	}

	/**
	 * Requires showLocationDialog to have assigned citySpinner first. The parameter shadows the
	 * static selectedState, so cities are looked up by the argument. The selection moves to
	 * selectedCity only when a saved location exists, and the select listener is attached after
	 * that.
	 */
	static void loadCities(String selectedState) {
		cities = BazartcheApp.database.listCitiesByState(selectedState);
		citySpinner.setAdapter(new SpinnerItemAdapter(cities));
		if (hasSavedLocation) {
			citySpinner.setSelection(findCityIndex(cities));
		}
		citySpinner.setOnItemSelectedListener(new CitySelectListener());
	}

	/**
	 * Same steps as loadCities for states, except the adapter is a SpinnerLabelAdapter and the
	 * lookup takes no argument.
	 */
	private static void loadStates() {
		states = BazartcheApp.database.listStates();
		stateSpinner.setAdapter(new SpinnerLabelAdapter(states));
		if (hasSavedLocation) {
			stateSpinner.setSelection(findStateIndex(states));
		}
		stateSpinner.setOnItemSelectedListener(new StateSelectListener());
	}
}
