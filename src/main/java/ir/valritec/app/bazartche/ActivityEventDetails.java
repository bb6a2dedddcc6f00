/*
 * Loads one event from the server by id and shows it, letting the event's owner open an
 * edit/delete menu and letting other users report the event or read its contact details. onCreate
 * binds the views and reads EVENT_ID. If a connection exists it sets mode to "1" and starts
 * EventDetailsLoadTask; otherwise it shows the no-internet panel. loadEvent, deleteEvent and
 * reportEvent post through ApiRequest, and the JSON replies reach handleResponse, which branches
 * on the shared mode field, so mode must match the request that was sent. Parsed data is stored in
 * eventInfo, which the delete, report and contact paths read later, and dialog and menu state sits
 * in package-visible fields that the listener classes given this activity can reach.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.valritec.app.bazartche.controllers.CustomScrollView;
import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.items.Event;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.DateHelper;
import ir.valritec.app.bazartche.libraries.NetworkUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityEventDetails extends ActivityEnhanced {
	
	/**
	 * Chooses which branch of handleResponse parses the next reply: "1" for load, "2" for delete
	 * and "3" for report. onCreate sets "1" just before loading. The empty starting value matches
	 * no branch, so a reply that arrives while mode is empty is parsed and then ignored.
	 */
	String mode = "";
	/**
	 * Stays null when the intent has no EVENT_ID extra, and loadEvent sends it unchanged as the
	 * event_id parameter.
	 */
	private String eventId;
	/**
	 * Filled by the mode "1" branch of handleResponse. Delete and report send this object's id,
	 * not eventId, so they only carry a real id after a successful load.
	 */
	Event eventInfo = new Event();
	private boolean dataLoaded = false;
	private RelativeLayout layHolder;
	private ViewGroup layContent;
	private RelativeLayout layHeader;
	private CustomScrollView scrollView;
	RelativeLayout layHeaderLoading;
	ImageView imgHeader;
	private ImageView imgMap;
	private TextView txtReport;
	private TextView txtTitle;
	private TextView txtDateTime;
	private TextView txtAbout;
	private TextView txtAddress;
	private TextView txtOrganizer;
	private LinearLayout layPublish;
	private ImageView imgPublish;
	private TextView txtPublish;
	RelativeLayout layContactInfo;
	private RelativeLayout layEventMenu;
	RelativeLayout layEventSubMenu;
	private RelativeLayout layEdit;
	private RelativeLayout layDelete;
	private Button btnContactInfo;
	private Button btnEventMenu;
	private Button btnEdit;
	private Button btnDelete;
	private Button btnReport;
	private Button btnFavorite;
	private ImageView imgFavorite;
	private Button btnShowPlace;
	private ViewGroup reloadHolder;
	private RelativeLayout reloadLayout;
	private Animation reloadEntryAnim;
	private Animation reloadExitAnim;
	/**
	 * Sent as the "reason" parameter of deleteEvent. showDeleteDialog resets it to "1" every time
	 * the dialog opens.
	 */
	String deleteReason;
	/**
	 * Sent as the "report" parameter of reportEvent. showReportDialog resets it to "1" every time
	 * the dialog opens.
	 */
	String reportReason;
	/**
	 * True while the owner's edit/delete submenu is open. onBackPressed checks it so that Back
	 * closes the submenu instead of leaving the screen.
	 */
	boolean menuOpen = false;
	String startDate;
	String endDate;
	int lastScrollTop = 0;
	/**
	 * Paired check states for the delete dialog, reset to yes=true, no=false each time the dialog
	 * opens, to match deleteReason "1".
	 */
	boolean yesChecked = true;
	boolean noChecked = false;
	/**
	 * Check states for the four report reasons. showReportDialog resets them so that only the
	 * picture reason is checked, matching reportReason "1".
	 */
	boolean reportPicChecked = true;
	boolean reportAboutChecked = false;
	boolean reportCategoryChecked = false;
	boolean reportContactChecked = false;
	/**
	 * Switched back to ic_product_menu whenever Back closes the submenu, so the icon always agrees
	 * with menuOpen.
	 */
	ImageView menuIcon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// set layout
		setContentView(R.layout.activity_event_details);
		
		// views
		layHolder = (RelativeLayout) findViewById(R.id.layHolder);
		layContent = (ViewGroup) findViewById(R.id.layContent);
		// CustomScrollView is used instead of a plain ScrollView so that a ScrollTitleListener can
		// be attached at the end of onCreate.
		scrollView = (CustomScrollView) findViewById(R.id.scrollView);
		layHeader = (RelativeLayout) findViewById(R.id.layHeader);
		layHeaderLoading = (RelativeLayout) findViewById(R.id.layHeaderLoading);
		imgHeader = (ImageView) findViewById(R.id.imgHeader);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtDateTime = (TextView) findViewById(R.id.txtDateTime);
		txtAbout = (TextView) findViewById(R.id.txtAbout);
		txtAddress = (TextView) findViewById(R.id.txtAddress);
		txtOrganizer = (TextView) findViewById(R.id.txtOrganizer);
		layPublish = (LinearLayout) findViewById(R.id.layPublish);
		imgPublish = (ImageView) findViewById(R.id.imgPublish);
		txtPublish = (TextView) findViewById(R.id.txtPublish);
		layContactInfo = (RelativeLayout) findViewById(R.id.layContactInfo);
		layEventMenu = (RelativeLayout) findViewById(R.id.layEventMenu);
		layEventSubMenu = (RelativeLayout) findViewById(R.id.layEventSubMenu);
		layEdit = (RelativeLayout) findViewById(R.id.layEdit);
		layDelete = (RelativeLayout) findViewById(R.id.layDelete);
		btnContactInfo = (Button) findViewById(R.id.btnContactInfo);
		btnEventMenu = (Button) findViewById(R.id.btnEventMenu);
		btnEdit = (Button) findViewById(R.id.btnEdit);
		btnDelete = (Button) findViewById(R.id.btnDelete);
		btnReport = (Button) findViewById(R.id.btnReport);
		txtReport = (TextView) findViewById(R.id.txtReport);
		menuIcon = (ImageView) findViewById(R.id.imgEventMenu);
		btnFavorite = (Button) findViewById(R.id.btnFavorite);
		imgFavorite = (ImageView) findViewById(R.id.imgFavorite);
		btnShowPlace = (Button) findViewById(R.id.btnShowPlace);
		imgMap = (ImageView) findViewById(R.id.imgMap);
		
		// font
		BazartcheApp.applyFont(BazartcheApp.appContext, layContent, "iran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, txtReport, "biran_sans");
		
		// set header image height
		layHeader.getLayoutParams().height = BazartcheApp.screenWidth;
		
		// init reload layout
		reloadHolder = (ViewGroup) BazartcheApp.inflater.inflate(R.layout.reload, layHolder);
		
		// hide layouts
		layContent.setVisibility(View.GONE);
		
		// get info from intent extras
		Bundle extras = getIntent().getExtras();
		
		// read event id
		if (extras != null) {
			// eventId is set only when the EVENT_ID key is present. The same id is also placed on
			// the clipboard through the older android.text.ClipboardManager.
			if (extras.containsKey("EVENT_ID")) {
				// get event id
				eventId = extras.getString("EVENT_ID");
				
				// set clip text
				((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setText(eventId);
			}
		}
		
		// check internet state
		if (NetworkUtils.isConnected()) {
			// mode has to be "1" before the load task starts, because handleResponse reads it to
			// pick the parse path for the reply.
			mode = "1";
			new EventDetailsLoadTask(ActivityEventDetails.this).execute();
		} else {
			// Offline path: the content stays hidden and no request is sent. The panel shown by
			// showNoInternet offers wifi, data and reload buttons as the way forward.
			layContent.setVisibility(View.GONE);
			showNoInternet();
		}
		
		// set click listener
		EventDetailsClickListener clickListener = new EventDetailsClickListener(ActivityEventDetails.this);
		// One listener instance serves all six buttons, so it has to tell them apart by the
		// clicked view.
		btnContactInfo.setOnClickListener(clickListener);
		btnEventMenu.setOnClickListener(clickListener);
		btnEdit.setOnClickListener(clickListener);
		btnDelete.setOnClickListener(clickListener);
		btnReport.setOnClickListener(clickListener);
		btnShowPlace.setOnClickListener(clickListener);
		
		// set scroll listener
		scrollView.setScrollViewListener(new ScrollTitleListener(ActivityEventDetails.this));
		
	}

	@Override
	public void onBackPressed() {
		// Back is handled in a fixed order: first an open sliding menu is toggled shut, then an
		// open event submenu is closed, and only when neither is open does the default back run.
		// The two outer branches differ only in whether a sliding menu exists.
		if (ActivityEnhanced.slidingMenu != null) {
			// close menu
			if (ActivityEnhanced.slidingMenu.isMenuShowing()) ActivityEnhanced.slidingMenu.toggle(); else {
				// check menu is open
				if (menuOpen) {
					// change flag
					menuOpen = false;
					
					// change icon
					menuIcon.setImageResource(R.drawable.ic_product_menu);
					
					// hide menu
					hideMenu();
				} else super.onBackPressed();
			}
		} else {
			// check menu is open
			if (menuOpen) {
				// change flag
				menuOpen = false;
				
				// change icon
				menuIcon.setImageResource(R.drawable.ic_product_menu);
				
				// hide menu
				hideMenu();
			} else super.onBackPressed();
		}
	}
	
	// show event on ui
	private void showEvent(Event eventInfo) {
		
		// show layout
		layContent.setVisibility(View.VISIBLE);
		
		// show image map
		String mapUrl = "http://maps.google.com/maps/api/staticmap?" + "center="
				+ eventInfo.getLat() + "," + eventInfo.getLng()
				+ "&zoom=15" + "&size=" + BazartcheApp.screenWidth + "x" + "" + BazartcheApp.screenWidth / 2
				+ "&sensor=false";
		// The static map is centred on the event's lat,lng at zoom 15, and its size is screen
		// width by half the screen width. With integer division, a width of 1080 gives "1080x540"
		// and 1081 gives "1081x540".
		ImageLoader.getInstance().displayImage(mapUrl, imgMap, BazartcheApp.imageOptions);
		
		// check login
		if (BazartcheApp.database.hasUser()) {
			
			// check owner
			if (eventInfo.getOwnerId().equals(BazartcheApp.currentUser.getId())) {
				
				// set views
				btnFavorite.setVisibility(View.GONE);
				// The owner sees the event menu and the publish status instead of the favorite
				// button and the contact info button, since contacting yourself is not offered.
				imgFavorite.setVisibility(View.GONE);
				layEventMenu.setVisibility(View.VISIBLE);
				layContactInfo.setVisibility(View.GONE);
				layPublish.setVisibility(View.VISIBLE);
				imgPublish.setVisibility(View.VISIBLE);
				
				// check publish
				if (eventInfo.getPublishState().equals("0")) {
					// Publish states "0", "1" and "2" each get their own icon and text. Any other
					// value leaves imgPublish and txtPublish showing whatever they held before.
					imgPublish.setImageResource(R.drawable.ic_publish_status_0);
					txtPublish.setText(BazartcheApp.appContext.getString(R.string.activity_product_add_publish_0));
				} else if (eventInfo.getPublishState().equals("1")) {
					imgPublish.setImageResource(R.drawable.ic_publish_status_1);
					txtPublish.setText(BazartcheApp.appContext.getString(R.string.activity_product_add_publish_1));
				} else if (eventInfo.getPublishState().equals("2")) {
					imgPublish.setImageResource(R.drawable.ic_publish_status_2);
					txtPublish.setText(BazartcheApp.appContext.getString(R.string.activity_product_add_publish_2));
				}
				
			} else {
				// A logged-in user who does not own the event gets the contact button, and the
				// owner-only menu and publish views are hidden.
				layEventMenu.setVisibility(View.GONE);
				layContactInfo.setVisibility(View.VISIBLE);
				layPublish.setVisibility(View.GONE);
				imgPublish.setVisibility(View.GONE);
			}
			
		} else {
			// When no user is logged in, the publish views are not touched here, so they keep the
			// visibility set in the layout.
			layEventMenu.setVisibility(View.GONE);
			layContactInfo.setVisibility(View.VISIBLE);
		}
		
		// show event data
		if (!eventInfo.getTitle().equals(""))
			txtTitle.setText(eventInfo.getTitle());
		// The combined date line is written only when all four parts are non-empty. It alternates
		// resource words with the start date, start time, end date and end time. If any part is
		// empty, txtDateTime keeps its layout text.
		if (!eventInfo.getStartDate().equals("") && !eventInfo.getStartTime().equals("") && !eventInfo.getEndDate().equals("")&& !eventInfo.getEndTime().equals(""))
			txtDateTime.setText(BazartcheApp.appContext.getString(R.string.activity_event_details_date_1) + " " + eventInfo.getStartDate() + " " + BazartcheApp.appContext.getString(R.string.activity_event_details_date_2) + " " + eventInfo.getStartTime()+ " " + BazartcheApp.appContext.getString(R.string.activity_event_details_date_3) + " " + eventInfo.getEndDate() + " " + BazartcheApp.appContext.getString(R.string.activity_event_details_date_2) + " " + eventInfo.getEndTime() + " " + BazartcheApp.appContext.getString(R.string.activity_event_details_date_4));
		// Empty description, address or organizer fields leave the matching TextView with its
		// layout text, not a blank.
		if (!eventInfo.getDescription().equals(""))
			txtAbout.setText(eventInfo.getDescription());
		if (!eventInfo.getAddress().equals(""))
			txtAddress.setText(eventInfo.getAddress());
		if (!eventInfo.getOrganizer().equals(""))
			txtOrganizer.setText(eventInfo.getOrganizer());

		// show header image
		if (!eventInfo.getThumb().equals(""))
			ImageLoader.getInstance().displayImage("http://api.shop.example/images/events/" + eventInfo.getThumb(), imgHeader, BazartcheApp.imageOptions, new ImageLoadListener(ActivityEventDetails.this), new ImageProgressListener(ActivityEventDetails.this));
		
	}
	
	// handle response
	final void handleResponse(String response) {
		
		// Any JSONException, whether from a malformed body or a missing key, jumps to the catch
		// block. Fields set on eventInfo before the failure remain set, but showEvent is not
		// reached.
		try {
			
			// get object
			JSONObject object = new JSONObject(response);
			
			// load from server
			if (mode.equals("1")) {
				
				// check response
				if (object.getString("success") != null && object.getString("error") != null) {
					
					// get succes & error
					String success = object.getString("success");
					// success and error are compared as strings. Only success "1" together with
					// error "0" counts as success. Anything else logs the error code, shows the
					// not-found toast and leaves layContent hidden.
					String error = object.getString("error");
					
					// check success & error
					if (success.equals("1") && error.equals("0")) {
						
						// read data
						JSONObject eventObject = object.getJSONObject("event");

						// parse data
						eventInfo.setId(eventObject.getString("event_id"));
						// Fields are copied one by one from the "event" object. Every key is read
						// with getString, so a missing key throws and no UI update happens.
						eventInfo.setOwnerId(eventObject.getString("event_ownerId"));
						eventInfo.setPublishState(eventObject.getString("event_publish"));
						eventInfo.setStateId(eventObject.getString("event_stateId"));
						eventInfo.setCityId(eventObject.getString("event_cityId"));
						eventInfo.setCategoryId(eventObject.getString("event_categoryId"));
						eventInfo.setTitle(eventObject.getString("event_title"));
						startDate = eventObject.getString("event_startDate");
						// Both helpers are given the pattern yyyy/MM/dd HH:mm:ss, so characters
						// 0–9 hold the date and characters 11–15 hold HH:mm. The date comes from
						// the Persian-formatted text and the time from the plain timestamp text.
						// Both substrings assume results at least 16 characters long in that
						// layout.
						String startDateText = DateHelper.formatDateAsPersian(startDate, "yyyy/MM/dd HH:mm:ss");
						String startTimeText = DateHelper.formatTimestamp(startDate, "yyyy/MM/dd HH:mm:ss");
						eventInfo.setStartDate(startDateText.substring(0, 10));
						eventInfo.setStartTime(startTimeText.substring(11 , 16));	
						// The raw start and end strings are kept in fields, while eventInfo stores
						// only the split display parts.
						endDate = eventObject.getString("event_endDate");
						String endDateText = DateHelper.formatDateAsPersian(endDate, "yyyy/MM/dd HH:mm:ss");
						String endTimeText = DateHelper.formatTimestamp(endDate, "yyyy/MM/dd HH:mm:ss");
						eventInfo.setEndDate(endDateText.substring(0, 10));
						eventInfo.setEndTime(endTimeText.substring(11 , 16));	
						eventInfo.setDescription(eventObject.getString("event_about"));
						eventInfo.setAddress(eventObject.getString("event_address"));						
						eventInfo.setOrganizer(eventObject.getString("event_organizer"));
						eventInfo.setPhone(eventObject.getString("event_phone"));	
						eventInfo.setEmail(eventObject.getString("event_email"));
						eventInfo.setWebsite(eventObject.getString("event_website"));	
						eventInfo.setLat(eventObject.getString("event_lat"));
						// The server key for longitude is event_lon, and it is stored as lng. Both
						// coordinates are later placed unchanged into the map URL.
						eventInfo.setLng(eventObject.getString("event_lon"));
						// The header value is a file name that showEvent appends to the events
						// image path. When it is empty, no header image is requested.
						eventInfo.setThumb(eventObject.getString("event_headerUrl"));

						// show on ui
						showEvent(eventInfo);
						
					} else {
						
						// show error
						Log.i("Log Tag", "details error code : " + error);
						// The not-found toast covers every non-success reply to a load, whatever
						// the actual error code.
						Toast.makeText(BazartcheApp.appContext, R.string.activity_event_details_error_not_found, Toast.LENGTH_SHORT).show();
						
					}
					
				}
				
			} else if (mode.equals("2")) {
				
				// check response
				if (object.getString("success") != null && object.getString("error") != null) {
					
					// dismiss dialog
					Dialogs.dismissLoadingDialog();
					
					// get succes & error
					String success = object.getString("success");
					// Delete reply: the loading dialog is dismissed before the outcome is checked,
					// so it closes on both success and failure. On success the current activity is
					// finished and a success toast is shown.
					String error = object.getString("error");
					
					// check success & error
					if (success.equals("1") && error.equals("0")) {
						
						// finish activity
						BazartcheApp.currentActivity.finish();
						
						// show toast
						Toast.makeText(BazartcheApp.appContext, R.string.activity_event_details_success_delete, Toast.LENGTH_SHORT).show();
						
					} else {
						
						// show error
						Log.i("Log Tag", "delete error code : " + error);
						// On a failed delete the screen stays open with the event still shown.
						Toast.makeText(BazartcheApp.appContext, R.string.activity_event_details_error_delete, Toast.LENGTH_SHORT).show();
						
					}
					
				}
				
			} else if (mode.equals("3")) {
				
				// check response
				if (object.getString("success") != null && object.getString("error") != null) {
					
					// dismiss dialog
					Dialogs.dismissLoadingDialog();
					
					// get succes & error
					String success = object.getString("success");
					// Report reply: on success a long toast is shown and the user stays on the
					// event screen.
					String error = object.getString("error");
					
					// check success & error
					if (success.equals("1") && error.equals("0")) {
						
						// show toast
						Toast.makeText(BazartcheApp.appContext, R.string.activity_product_details_dialog_delete_reason_success_report, Toast.LENGTH_LONG).show();
						
					} else {
						
						// show error
						Log.i("Log Tag", "report error code : " + error);
						Toast.makeText(BazartcheApp.appContext, R.string.activity_product_details_dialog_delete_reason_error_in_report, Toast.LENGTH_SHORT).show();
						
					}
					
				}				
				
			}
			
		} catch (JSONException e) {
			
			// dismiss dialog
			Dialogs.dismissLoadingDialog();
			
			// The loading dialog is dismissed here for every mode, including the initial load.
			e.printStackTrace();
			
		}
		
	}
	
	// open url
	static void openUrl(String url) {
		
		// check internet state
		if (NetworkUtils.isConnected()) {
			
			// check protocol
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				url = "http://" + url;
			}
			
			// check www (a bare domain only; a subdomain keeps its host)
			String host = Uri.parse(url).getHost();
			if (!url.contains("www") && host != null && host.split("\\.").length == 2) {
				url = url.replaceFirst("//", "//www.");
			}
			
			// create intent
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			
			// start form activity
			BazartcheApp.currentActivity.startActivity(intent);
			
		} else {
			
			// show toast
			Toast.makeText(BazartcheApp.appContext, R.string.internet_disconnect, Toast.LENGTH_LONG).show();
			
		}
		
	}
	
	// show reload
	final void showReload(String message) {
		
		// views
		reloadLayout = (RelativeLayout) reloadHolder.findViewById(R.id.layReload);
		// reloadHolder is layHolder itself, because inflate with a root attaches the reload layout
		// and returns that root. These lookups therefore search the whole holder.
		Button btnReload = (Button) reloadHolder.findViewById(R.id.btnReload);
		TextView txtReloadMessage = (TextView) reloadHolder.findViewById(R.id.txtReloadMessage);
		
		// font
		BazartcheApp.applyFont(BazartcheApp.appContext, reloadLayout, "iran_sans");
		
		// align to bottom
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) reloadLayout.getLayoutParams();
		// Pins the reload bar to the bottom of layHolder. The rule is added again on each call,
		// which leaves the same result.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		// show reload
		showReloadView();
		
		// set message text
		if (message != "") txtReloadMessage.setText(message);
		
		// set click listener
		btnReload.setOnClickListener(new ReloadClickListener(ActivityEventDetails.this));
		
	}
	
	// contact info dialog
	final void showContactDialog() {
		
		// create dialog
		Dialog dialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);
		
		// animation
		dialog.getWindow().getAttributes().windowAnimations = R.style.AtfaAnimDialogTheme;
		
		// set layout
		dialog.setContentView(R.layout.dialog_event_contact_info);
		
		// views
		ViewGroup holder = (ViewGroup) dialog.findViewById(R.id.layHolder);
		// The email and website rows are looked up so they can be hidden when the event has no
		// value for them. The phone row is always shown.
		RelativeLayout layEmail = (RelativeLayout) dialog.findViewById(R.id.layEmail);
		RelativeLayout layWebsite = (RelativeLayout) dialog.findViewById(R.id.layWebsite);
		Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
		Button btnPhone = (Button) dialog.findViewById(R.id.btnPhone);
		Button btnEmail = (Button) dialog.findViewById(R.id.btnEmail);
		Button btnWebsite = (Button) dialog.findViewById(R.id.btnWebsite);
		TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		TextView txtPhone = (TextView) dialog.findViewById(R.id.txtPhone);
		TextView txtEmail = (TextView) dialog.findViewById(R.id.txtEmail);
		
		// font
		BazartcheApp.applyFont(BazartcheApp.appContext, holder, "iran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, txtTitle, "biran_sans");
		
		// animate layout
		Animation anim = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_left);
		// The contact button on the main screen plays its exit animation while the dialog opens.
		layContactInfo.setAnimation(anim);
		
		// show dialog
		dialog.show();
		
		// bind data
		txtPhone.setText(eventInfo.getPhone());
		
		// check email
		if (eventInfo.getEmail().equals("")) {
			// An empty email hides its whole row. Otherwise the address is written into txtEmail.
			layEmail.setVisibility(View.GONE);
		} else {
			layEmail.setVisibility(View.VISIBLE);
			txtEmail.setText(eventInfo.getEmail());
		}
		
		// check website
		if (eventInfo.getWebsite().equals("")) {
			layWebsite.setVisibility(View.GONE);
		} else {
			// For the website, only the row's visibility is set here, and no website text is bound
			// to a view.
			layWebsite.setVisibility(View.VISIBLE);
		}
		
		// set click listener
		ContactDialogClickListener clickListener = new ContactDialogClickListener(ActivityEventDetails.this, dialog);
		// The listener receives the dialog so that the close button and the contact actions can
		// act on this particular dialog instance.
		btnClose.setOnClickListener(clickListener);
		btnPhone.setOnClickListener(clickListener);
		btnEmail.setOnClickListener(clickListener);
		btnWebsite.setOnClickListener(clickListener);
		
		// set key listener
		dialog.setOnKeyListener(new ContactDialogKeyListener(ActivityEventDetails.this, dialog));
		
	}
	
	// delete dialog
	final void showDeleteDialog() {
		
		// create dialog
		Dialog dialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);
		
		// animation
		dialog.getWindow().getAttributes().windowAnimations = R.style.AtfaAnimDialogTheme;
		
		// set layout
		dialog.setContentView(R.layout.dialog_delete_event);
		
		// views
		ViewGroup holder = (ViewGroup) dialog.findViewById(R.id.layHolder);
		// Yes and No act as a two-way choice drawn with checkbox images, not real CheckBox
		// widgets.
		Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
		Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
		TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		Button btnDelete = (Button) dialog.findViewById(R.id.btnDelete);
		ImageView imgYes = (ImageView) dialog.findViewById(R.id.imgYes);
		ImageView imgNo = (ImageView) dialog.findViewById(R.id.imgNo);
		
		// font
		BazartcheApp.applyFont(BazartcheApp.appContext, holder, "iran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, txtTitle, "biran_sans");
		
		// show dialog
		dialog.show();
		
		// set first checked
		deleteReason = "1";
		// The defaults are restored on every opening, so a choice made in an earlier delete dialog
		// never carries over.
		yesChecked = true;
		noChecked = false;
		imgYes.setImageResource(R.drawable.checkbox_on);
		imgNo.setImageResource(R.drawable.checkbox_off);
		
		// set click listener
		DeleteDialogClickListener clickListener = new DeleteDialogClickListener(ActivityEventDetails.this, imgYes, imgNo, dialog);
		// The listener gets both check images so it can swap their drawables when the choice
		// changes.
		btnYes.setOnClickListener(clickListener);
		btnNo.setOnClickListener(clickListener);
		btnClose.setOnClickListener(clickListener);
		btnDelete.setOnClickListener(clickListener);
		
	}
	
	// report dialog
	final void showReportDialog() {
		
		// create dialog
		Dialog dialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);
		
		// animation
		dialog.getWindow().getAttributes().windowAnimations = R.style.AtfaAnimDialogTheme;
		
		// set layout
		dialog.setContentView(R.layout.dialog_report_event);
		
		// views
		ViewGroup holder = (ViewGroup) dialog.findViewById(R.id.layHolder);
		// The four reason buttons act as a single choice drawn with checkbox images, and Send
		// submits whichever reason is selected.
		Button btnReportPic = (Button) dialog.findViewById(R.id.btnReportPic);
		Button btnReportAbout = (Button) dialog.findViewById(R.id.btnReportAbout);
		Button btnReportCategory = (Button) dialog.findViewById(R.id.btnReportCategory);
		Button btnReportContact = (Button) dialog.findViewById(R.id.btnReportContact);
		Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
		TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		Button btnSend = (Button) dialog.findViewById(R.id.btnSend);
		ImageView imgReportPic = (ImageView) dialog.findViewById(R.id.imgReportPic);
		ImageView imgReportAbout = (ImageView) dialog.findViewById(R.id.imgReportAbout);
		ImageView imgReportCategory = (ImageView) dialog.findViewById(R.id.imgReportCategory);
		ImageView imgReportContact = (ImageView) dialog.findViewById(R.id.imgReportContact);
		
		// font
		BazartcheApp.applyFont(BazartcheApp.appContext, holder, "iran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, txtTitle, "biran_sans");
		
		// show dialog
		dialog.show();
		
		// set first checked
		reportReason = "1";
		// Every opening starts from the picture reason, matching reportReason "1", whatever was
		// chosen last time.
		reportPicChecked = true;
		reportAboutChecked = false;
		reportCategoryChecked = false;
		reportContactChecked = false;
		imgReportPic.setImageResource(R.drawable.checkbox_on);
		imgReportAbout.setImageResource(R.drawable.checkbox_off);
		imgReportCategory.setImageResource(R.drawable.checkbox_off);
		imgReportContact.setImageResource(R.drawable.checkbox_off);
		
		// set click listener
		ReportDialogClickListener clickListener = new ReportDialogClickListener(ActivityEventDetails.this, imgReportPic, imgReportAbout, imgReportCategory, imgReportContact, dialog);
		// One listener holds all four images so it can switch the check marks together when a
		// reason is picked.
		btnReportPic.setOnClickListener(clickListener);
		btnReportAbout.setOnClickListener(clickListener);
		btnReportCategory.setOnClickListener(clickListener);
		btnReportContact.setOnClickListener(clickListener);
		btnClose.setOnClickListener(clickListener);
		btnSend.setOnClickListener(clickListener);
		
	}
	
	// hide menu
	final void hideMenu() {
		
		// animate edit
		Animation editAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_bot);
		// The edit button slides out downward and the delete button slides out to the left.
		layEdit.setAnimation(editAnimation);
		
		// animate delete
		Animation deleteAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_left);
		// HideProgressRunnable is posted on the main handler 500 ms later, giving the exit
		// animations time to start before it runs.
		layDelete.setAnimation(deleteAnimation);
		
		// set delay
		BazartcheApp.mainHandler.postDelayed(new HideProgressRunnable(ActivityEventDetails.this), 500);
		
	}
	
	// show menu
	final void showMenu() {
		
		// show layout
		layEventSubMenu.setVisibility(View.VISIBLE);
		
		// animate edit
		Animation editAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_entry_from_bot);
		// layEventSubMenu is made visible before the entry animations are attached, because an
		// animation on a GONE view is not drawn.
		layEdit.setAnimation(editAnimation);
		
		// animate delete
		Animation deleteAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_entry_from_left);
		layDelete.setAnimation(deleteAnimation);
		
	}	
	
	/**
	 * Depends on reloadLayout having been looked up by showReload, and a fresh entry animation is
	 * loaded on every call.
	 */
	private void showReloadView() {
		
		// load anim
		reloadEntryAnim = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_entry_from_bot);
		
		// show layout
		reloadLayout.setVisibility(View.VISIBLE);
		
		// start anim
		reloadLayout.setAnimation(reloadEntryAnim);
		
	}
	
	// hide reload
	final void hideReloadView() {
		
		// load anim
		reloadExitAnim = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_exit_from_bot);
		
		// start anim
		reloadLayout.setAnimation(reloadExitAnim);
		
		// hide layout
		reloadLayout.setVisibility(View.GONE);
		
	}
	
	// show no internet
	private void showNoInternet() {
		
		// views
		LinearLayout layInternet = (LinearLayout) findViewById(R.id.layInternet);
		// These views belong to the activity layout, not to the reload holder. Their font is set
		// only when the panel is shown.
		Button btnWifi = (Button) findViewById(R.id.btnWifi);
		Button btnData = (Button) findViewById(R.id.btnData);
		Button btnReloade = (Button) findViewById(R.id.btnReloade);
		
		// show layout
		layInternet.setVisibility(View.VISIBLE);
		
		// font
		BazartcheApp.applyFont(BazartcheApp.appContext, layInternet, "byekan");
		
		// set click listener
		NetworkOptionsClickListener clickListener = new NetworkOptionsClickListener(ActivityEventDetails.this, layInternet);
		// The listener is given layInternet so it can act on the panel from any of the three
		// buttons.
		btnWifi.setOnClickListener(clickListener);
		btnData.setOnClickListener(clickListener);
		btnReloade.setOnClickListener(clickListener);
		
	}
	
	/**
	 * Posts event_id and event_ownerId to the getEventById action, with a 3000 ms connect timeout
	 * and a 5000 ms read timeout. The reply goes to DetailsResultCallback.
	 */
	public void loadEvent() {
		
		// asyncall
		ApiRequest apiRequest = new ApiRequest();
		
		// call back
		DetailsResultCallback resultCallback = new DetailsResultCallback(ActivityEventDetails.this);
		
		// post parameter
		java.util.ArrayList<NameValuePair> postParam = new java.util.ArrayList<NameValuePair>();
		postParam.add(new BasicNameValuePair("event_id", eventId));
		
		// The conditions are checked left to right, so currentUser is tested for null before getId
		// is called. When no logged-in user with a non-empty id exists, an empty owner id is sent
		// instead.
		if (BazartcheApp.database.hasUser() && BazartcheApp.currentUser != null && !BazartcheApp.currentUser.getId().equals("")) {
			postParam.add(new BasicNameValuePair("event_ownerId", BazartcheApp.currentUser.getId()));
		} else {
			postParam.add(new BasicNameValuePair("event_ownerId", ""));
		}
		
		// async post excute
		apiRequest.setUrl("http://api.shop.example/EventApi.php").setAction("getEventById")
				.setParams(postParam).setListener(resultCallback).setConnectTimeout(3000).setReadTimeout(5000).send();
		
	}	
	
	/**
	 * Posts the loaded event's id together with deleteReason to the deleteEvent action. The reply
	 * goes to ReloadUploadCallback.
	 */
	public void deleteEvent() {
		
		// asyncall
		ApiRequest apiRequest = new ApiRequest();
		
		// call back
		ReloadUploadCallback deleteCallback = new ReloadUploadCallback(ActivityEventDetails.this);
		
		// post parameter
		java.util.ArrayList<NameValuePair> postParam = new java.util.ArrayList<NameValuePair>();
		// Uses the id parsed from the server rather than the intent's eventId, so it is empty or
		// unset until a load has succeeded.
		postParam.add(new BasicNameValuePair("event_id", eventInfo.getId()));
		postParam.add(new BasicNameValuePair("reason", deleteReason));
		
		// async post excute
		apiRequest.setUrl("http://api.shop.example/EventApi.php").setAction("deleteEvent")
				.setParams(postParam).setListener(deleteCallback).setConnectTimeout(3000).setReadTimeout(5000).send();
		
	}
	
	/**
	 * Posts the loaded event's id together with reportReason to the reportEvent action, using the
	 * same timeouts as the other requests. The reply goes to UploadRetryCallback.
	 */
	public void reportEvent() {
		
		// asyncall
		ApiRequest apiRequest = new ApiRequest();
		
		// call back
		UploadRetryCallback reportCallback = new UploadRetryCallback(ActivityEventDetails.this);
		
		// post parameter
		java.util.ArrayList<NameValuePair> postParam = new java.util.ArrayList<NameValuePair>();
		postParam.add(new BasicNameValuePair("event_id", eventInfo.getId()));
		// The report parameter carries whatever value the report dialog left in reportReason,
		// which starts at "1" each time the dialog opens.
		postParam.add(new BasicNameValuePair("report", reportReason));
		
		// async post excute
		apiRequest.setUrl("http://api.shop.example/EventApi.php").setAction("reportEvent")
				.setParams(postParam).setListener(reportCallback).setConnectTimeout(3000).setReadTimeout(5000).send();
		
	}	

}
