/*
 * Shows the current user's own events in a pull-to-refresh list. requestMyEvents sends the user's
 * id and the offset field to the event API, with a MineLoadCallback as listener. onEventsLoaded
 * parses a JSON reply, appends each event to the shared events list and calls refreshList, which
 * rebuilds the adapter while keeping the scroll position. The content layout stays hidden from
 * onCreate until a reply is handled. The loading and reload panels are shown and hidden with
 * animations. onCreate sets mode before it starts a MineLoadTask, and onEventsLoaded reads mode to
 * decide whether to act.
 */
package ir.valritec.app.bazartche;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ir.valritec.app.bazartche.adapter.EventAdapter;
import ir.valritec.app.bazartche.items.Event;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.NetworkUtils;

public class ActivityEventsListMine extends ActivityEnhanced {

	private RelativeLayout holderLayout;
	private ViewGroup contentLayout;
	ListView listView;
	private TextView emptyView;
	SwipeRefreshLayout swipeRefresh;
	RelativeLayout topLayout;
	Button topButton;
	private LinearLayout loadingLayout;
	private Animation loadingInAnimation;
	private Animation loadingOutAnimation;
	private ViewGroup reloadContainer;
	private RelativeLayout reloadLayout;
	private Animation reloadInAnimation;
	private Animation reloadOutAnimation;

	private ArrayAdapter adapter;
	/**
	 * Holds "1" when onCreate found a connection and "2" when it did not; onEventsLoaded acts on a
	 * reply only while this is "1".
	 */
	String mode = "";
	/**
	 * Only onCreate clears this list; each successful reply appends to it, so events from several
	 * replies add up in order of arrival.
	 */
	ArrayList events = new ArrayList();
	/**
	 * Sent as the decimal string of the "offset" parameter in requestMyEvents; with the initial 0
	 * the request is sent as "0".
	 */
	int offset = 0;
	int lastEndPosition;
	boolean loading = false;
	boolean topButtonHidden = true;
	View firstVisibleRow;
	int scrollPosition = 0;

	/**
	 * Handles one JSON reply string. On success "1" and error "0" it appends events and rebuilds
	 * the list. On success "0" and error "1" it only reveals the content and hides the loading
	 * panel. Any other pair of values leaves the screen as it is.
	 */
	final void onEventsLoaded(String results) {
		String success, error;
		Event event;
		try {
			JSONObject jsonResult = new JSONObject(results);
			// A reply is only handled while mode is "1". onCreate sets "1" when online and "2"
			// when offline, so a reply that arrives while mode is "2" changes nothing on screen.
			if (mode.equals("1")) {
				// If the "success" or "error" key is missing, getString throws JSONException. That
				// is caught below, where the content is shown as for an error reply.
				if (jsonResult.getString("success") != null && jsonResult.getString("error") != null) {
					success = jsonResult.getString("success");
					error = jsonResult.getString("error");
					if (success.equals("1") && error.equals("0")) {
						JSONArray eventsArray = jsonResult.getJSONArray("events");
						// Each element needs all five event_ keys. A missing key throws inside the
						// loop, so the events added before it stay in the list, but refreshList is
						// not reached and the catch below runs instead.
						for (int i = 0; i < eventsArray.length(); i++) {
							JSONObject eventObject = eventsArray.getJSONObject(i);
							event = new Event();
							event.setId(eventObject.getString("event_id"));
							event.setPublishState(eventObject.getString("event_publish"));
							event.setTitle(eventObject.getString("event_title"));
							event.setThumb(eventObject.getString("event_headerUrl"));
							event.setStartDate(eventObject.getString("event_startDate"));
							events.add(event);
						}
						loading = false;
						refreshList();
					} else if (success.equals("0") && error.equals("1")) {
						Log.i("Log Tag", "*************** Error occured in find event ***************");
						contentLayout.setVisibility(View.VISIBLE);
						hideLoading();
						if (adapter != null)
							adapter.notifyDataSetChanged();
					}
				}
			}

		} catch (JSONException e) {
			// A malformed reply still reveals the content and hides the loading panel, so the
			// screen does not stay blank. The list is not rebuilt here.
			e.printStackTrace();
			loading = false;
			contentLayout.setVisibility(View.VISIBLE);
			hideLoading();
		}
	}

	/**
	 * Rebuilds the adapter over the same events list. setAdapter moves the list back to the top,
	 * so the first visible row and its offset are read before it and restored after it.
	 */
	private void refreshList() {
		lastEndPosition = 0;
		contentLayout.setVisibility(View.VISIBLE);
		hideLoading();
		// Save the position of the first row visible
		int position = listView.getFirstVisiblePosition();
		// Save the first row top padding of first row visible
		View firstRow = listView.getChildAt(0);
		// The offset is taken relative to the list padding and can be negative. For example, with
		// the row's top at -20 and padding 0, top is -20, so row `position` is put back 20 pixels
		// above the edge. With no child views, firstRow is null and the offset is 0.
		int top = (firstRow == null) ? 0 : firstRow.getTop() - listView.getPaddingTop();
		adapter = new EventAdapter(events);
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);
		adapter.notifyDataSetChanged();
		listView.setSelectionFromTop(position, top);
	}

	/**
	 * Finds the reload views that onCreate inflated into holderLayout, pins the panel to the
	 * bottom, slides it in and sets a new click listener on each call.
	 */
	final void showReload(String message) {
		reloadLayout = (RelativeLayout) reloadContainer.findViewById(R.id.layReload);
		Button btnReload = (Button) reloadContainer.findViewById(R.id.btnReload);
		TextView txtReloadMessage = (TextView) reloadContainer.findViewById(R.id.txtReloadMessage);
		BazartcheApp.applyFont(BazartcheApp.appContext, reloadLayout, "iran_sans");
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) reloadLayout.getLayoutParams();
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.showReloadLayout();
		// != compares references, so only the literal "" leaves the layout's own message text in
		// place; any other string object replaces it.
		if (message != "") {
			txtReloadMessage.setText(message);
		}
		MineReloadClickListener reloadClickListener = new MineReloadClickListener(this);
		btnReload.setOnClickListener(reloadClickListener);
	}

	/**
	 * Loads a new fade-in animation on every call and sets the panel visible before attaching it.
	 */
	final void showLoading() {
		loadingInAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.fade_in_loading);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingLayout.setAnimation(loadingInAnimation);
	}

	/**
	 * Attaches the fade-out animation and then sets the panel to GONE.
	 */
	final void hideLoading() {
		loadingOutAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.fade_out_loading);
		loadingLayout.setAnimation(loadingOutAnimation);
		loadingLayout.setVisibility(View.GONE);
	}

	private void showReloadLayout() {
		reloadInAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_entry_from_bot);
		reloadLayout.setVisibility(View.VISIBLE);
		reloadLayout.setAnimation(reloadInAnimation);
	}

	final void hideReloadLayout() {
		reloadOutAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_exit_from_bot);
		reloadLayout.setAnimation(reloadOutAnimation);
		reloadLayout.setVisibility(View.GONE);
	}

	/**
	 * Needs a current user in the database, since its id is read for "event_ownerId". The request
	 * goes to the getEventsByOwnerId action with connect and read timeouts of 3000 and 5000 as
	 * passed to ApiRequest.
	 */
	public void requestMyEvents() {
		ApiRequest request = new ApiRequest();
		MineLoadCallback callback = new MineLoadCallback(this);
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("event_ownerId", BazartcheApp.database.getCurrentUser().getId()));
		params.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		request.setUrl("http://api.shop.example/EventApi.php").setAction("getEventsByOwnerId").setParams(params)
				.setListener(callback).setConnectTimeout(3000).setReadTimeout(5000).send();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_events_list_mine);
		holderLayout = (RelativeLayout) findViewById(R.id.layHolder);
		contentLayout = (ViewGroup) findViewById(R.id.layContent);
		listView = (ListView) findViewById(R.id.lstEvents);
		emptyView = (TextView) findViewById(R.id.txtEmpty);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.srl);
		topLayout = (RelativeLayout) findViewById(R.id.layTop);
		topButton = (Button) findViewById(R.id.btnTop);
		loadingLayout = (LinearLayout) findViewById(R.id.layLoading);
		BazartcheApp.applyFont(BazartcheApp.appContext, contentLayout, "iran_sans");
		// The reload layout is inflated into holderLayout once here; showReload later looks up its
		// views through reloadContainer.
		reloadContainer = (ViewGroup) BazartcheApp.inflater.inflate(R.layout.reload, holderLayout);
		contentLayout.setVisibility(View.GONE);

		// Activity initial
		events.clear();
		if (NetworkUtils.isConnected()) {
			mode = "1";
			new MineLoadTask(this).execute();
		}
		else {
			mode = "2";
			new MineLoadTask(this).execute();
		}

		MineScrollToTopListener scrollToTopListener = new MineScrollToTopListener(this);
		topButton.setOnClickListener(scrollToTopListener);
		listView.setOnScrollListener(new MineScrollListener(this));
		swipeRefresh.setColorSchemeResources(R.color.color_loading_red, R.color.color_loading_blue,
				R.color.color_loading_orange, R.color.color_loading_green);
		swipeRefresh.setOnRefreshListener(new MineRefreshListener(this));
	}
}
