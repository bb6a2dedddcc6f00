/*
 * Robolectric tests for the public event list, an event's details screen, deletion by the owner
 * and the route drawn on the map, run against the service Host starts before each test. Each test
 * opens a screen, waits with Host.waitFor for the asynchronous load to show, then reads views and
 * started intents. Offline cases run through Host.offline and Host.openOffline. Expected values
 * come from seeded events 1 to 3 or from the service itself, as when turns the times fetched by
 * getEventById into the text the details screen must show.
 */
package ir.valritec.app.bazartche;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.icu.util.Calendar;
import android.icu.util.ULocale;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import ir.valritec.app.bazartche.items.Comment;
import ir.valritec.app.bazartche.items.Event;
import ir.valritec.app.bazartche.items.Region;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 20: the events list, an event's details, its report, deletion by its owner and its route. */
@RunWith(RobolectricTestRunner.class)
public class EventsJobTest {
    /**
     * Package-private, so other tests in the package can post to it as well.
     */
    static final String EVENTS = "http://api.example/EventApi.php";

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        ActivityMapShow.map = null; // a map screen that another test left open
    }

    @Test
    public void listFilteredByCategoryOpensARow() throws Exception {
        ActivityEventsList list = Robolectric.buildActivity(ActivityEventsList.class).setup().get();
        // Waits for three seeded titles, then for a banner pager with exactly one page.
        assertTrue(Host.waitFor(() -> titles(list).containsAll(List.of("Book fair", "Tech meetup", "Music night")),
                30000));
        ViewPager banners = list.findViewById(R.id.pagerBanner);
        assertTrue(Host.waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 1, 30000));
        list.findViewById(R.id.btnFilter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        Spinner categories = filter.findViewById(R.id.spnCategory);
        // Finds category "3" by scanning item codes rather than by position, so the spinner's
        // order doesn't matter.
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            if (((Region) categories.getAdapter().getItem(i)).getCode().equals("3")) {
                categories.setSelection(i);
            }
        }
        // The condition is never true, so this only pauses 300 ms between the selection and Ok.
        Host.waitFor(() -> false, 300);
        filter.findViewById(R.id.btnOk).performClick();
        assertTrue(Host.waitFor(() -> titles(list).equals(List.of("Music night")), 30000));

        ListView rows = list.findViewById(R.id.lstEvents);
        // Adapter positions include header views, so the first event row sits at
        // getHeaderViewsCount. The public list hides that row's publish label.
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals(View.GONE, row.findViewById(R.id.layPublish).getVisibility());
        row.findViewById(R.id.layHolder).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityEventDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("3", details.getStringExtra("EVENT_ID"));

        // as while more pages remain: a bottom reached offline starts no request and blocks no later one
        list.loadingEvents = false;
        list.lastEndPosition = 0;
        int count = rows.getAdapter().getCount();
        Host.offline(() -> {
            new EventsListScrollListener(list).onScroll(rows, 0, count, count);
            list.swipeRefresh.setRefreshing(true); // a pull offline stops its spinner
            new EventsListRefreshListener(list).onRefresh();
        });
        assertFalse(list.loadingEvents);
        assertFalse(list.swipeRefresh.isRefreshing());

        ActivityEventsList none = Robolectric.buildActivity(ActivityEventsList.class,
                new Intent().putExtra("CATEGORY_ID", "99")).setup().get();
        assertTrue(Host.waitFor(() -> none.findViewById(R.id.layContent).getVisibility() == View.VISIBLE, 30000));
        assertEquals(View.VISIBLE, none.findViewById(R.id.txtEmpty).getVisibility());
        assertFalse(none.loadingEvents);
    }

    @Test
    public void detailsShowTheEventItsContactsAndSendAReport() throws Exception {
        // Event 1 read from the service gives the raw times that when formats, so the expected
        // date text follows the service data.
        JSONObject event = new JSONObject(Host.post(EVENTS, "action", "getEventById", "event_id", "1"))
                .getJSONObject("event");
        ActivityEventDetails details = openDetails("1");
        assertEquals("Book fair", text(details, R.id.txtTitle));
        // The date line joins date_1, the start, date_3, the end and date_4 with single spaces.
        assertEquals(details.getString(R.string.activity_event_details_date_1) + " " + when(event, "event_startDate")
                + " " + details.getString(R.string.activity_event_details_date_3) + " " + when(event, "event_endDate")
                + " " + details.getString(R.string.activity_event_details_date_4), text(details, R.id.txtDateTime));
        assertEquals("Yearly book fair", text(details, R.id.txtAbout));
        assertEquals("Exhibition hall", text(details, R.id.txtAddress));
        assertEquals("Book Corner", text(details, R.id.txtOrganizer));
        assertEquals(View.GONE, details.findViewById(R.id.layEventMenu).getVisibility());

        details.findViewById(R.id.btnContactInfo).performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        assertEquals("02122223333", ((TextView) contact.findViewById(R.id.txtPhone)).getText().toString());
        contact.findViewById(R.id.btnPhone).performClick();
        assertEquals("tel:02122223333", shadowOf(details).getNextStartedActivity().getDataString());
        contact.findViewById(R.id.btnWebsite).performClick();
        assertEquals("http://www.example.com", shadowOf(details).getNextStartedActivity().getDataString());
        contact.findViewById(R.id.btnEmail).performClick();
        Intent mail = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"seller1@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        ActivityEventDetails.openUrl("https://events.example.com/a//b");
        assertEquals("https://events.example.com/a//b", shadowOf(details).getNextStartedActivity().getDataString());
        ActivityEventDetails.openUrl("example.com");
        assertEquals("http://www.example.com", shadowOf(details).getNextStartedActivity().getDataString());

        details.findViewById(R.id.btnReport).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        // Picking a reason and pressing Send posts the report, and the test waits for the success
        // toast.
        report.findViewById(R.id.btnReportAbout).performClick();
        report.findViewById(R.id.btnSend).performClick();
        String sent = details.getString(R.string.activity_product_details_dialog_delete_reason_success_report);
        assertTrue(Host.waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()), 30000));
        // The details of event 2 and the list, both opened offline, must each pass
        // dataButtonOpensSettings.
        Host.dataButtonOpensSettings(Host.openOffline(ActivityEventDetails.class, new Intent().putExtra("EVENT_ID", "2")));
        Host.dataButtonOpensSettings(Host.openOffline(ActivityEventsList.class, new Intent()));
    }

    @Test
    public void ownerSeesTheStatusAndDeletesTheirEvent() throws Exception {
        String email = "owner" + System.nanoTime() + "@example.com";
        // The account is registered without a password only to own the event. After that it is
        // stored as the local current user, so the details screen sees its owner.
        String userId = new JSONObject(Host.post("http://mobapi.example/UserApi.php", "action", "register",
                "user_email", email)).getJSONObject("user").getString("user_id");
        String eventId = new JSONObject(Host.post(EVENTS, "action", "addEvent", "event_ownerId", userId,
                "event_publish", "0", "event_title", "Garage sale", "event_startDate", "1893456000000",
                "event_endDate", "1893463200000", "event_lat", "35.7", "event_lon", "51.4", "user_id", userId,
                "user_account", "0")).getJSONObject("event").getString("event_id");
        Comment user = new Comment();
        user.setId(userId);
        user.setEmail(email);
        BazartcheApp.database.clearUsers();
        BazartcheApp.database.insertUser(user);
        BazartcheApp.currentUser = BazartcheApp.database.getCurrentUser();

        ActivityEventDetails details = openDetails(eventId);
        // For the owner, the status label shows publish_0 and the contact block is hidden.
        assertEquals(details.getString(R.string.activity_product_add_publish_0), text(details, R.id.txtPublish));
        assertEquals(View.GONE, details.findViewById(R.id.layContactInfo).getVisibility());
        details.findViewById(R.id.btnEventMenu).performClick();
        details.findViewById(R.id.btnDelete).performClick();
        // The dialog's confirm button shares the id btnDelete with the menu entry, and this click
        // confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        assertTrue(Host.waitFor(details::isFinishing, 30000));
        assertEquals(details.getString(R.string.activity_event_details_success_delete), ShadowToast.getTextOfLatestToast());
        // Asking for the deleted id with its owner afterwards answers success "0".
        assertEquals("0", new JSONObject(Host.post(EVENTS, "action", "getEventById", "event_id", eventId,
                "event_ownerId", userId)).getString("success"));
    }

    @Test
    public void showOnMapDrawsTheRouteFromMyLocation() throws Exception {
        ActivityEventDetails details = openDetails("2");
        details.findViewById(R.id.btnShowPlace).performClick();
        ActivityController<ActivityMapShow> screen = Robolectric.buildActivity(ActivityMapShow.class,
                shadowOf(details).getNextStartedActivity()).setup();
        ActivityMapShow map = screen.get();
        // The marker and the camera sit on event 2's place, 32.6546, 51.6680.
        LatLng place = ActivityMapShow.map.getMarkers().get(0).getPosition();
        assertEquals(32.6546, place.latitude, 1e-9);
        assertEquals(51.6680, place.longitude, 1e-9);
        assertEquals(32.6546, ActivityMapShow.map.getCameraPosition().target.latitude, 1e-9);

        // no known position yet: nothing is drawn at 0,0, and the wait for one ends with the screen
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // With no known position, My location adds no marker and leaves the camera on the event.
        map.findViewById(R.id.btnMyLocation).performClick();
        assertEquals(1, ActivityMapShow.map.getMarkers().size());
        assertEquals(32.6546, ActivityMapShow.map.getCameraPosition().target.latitude, 1e-9);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(32.60);
        here.setLongitude(51.60);
        // Once a last known GPS position exists, Get direction draws one polyline. Its first point
        // is that position and its last point is the event, within 1e-5.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        map.findViewById(R.id.btnGetDirection).performClick();
        assertTrue(Host.waitFor(() -> ActivityMapShow.map.getPolylines().size() == 1, 30000));
        List<LatLng> route = ActivityMapShow.map.getPolylines().get(0).getPoints();
        assertEquals(32.60, route.get(0).latitude, 1e-5);
        assertEquals(51.60, route.get(0).longitude, 1e-5);
        assertEquals(32.6546, route.get(route.size() - 1).latitude, 1e-5);
        assertEquals(51.6680, route.get(route.size() - 1).longitude, 1e-5);
        // Destroying the map screen must leave no location listener registered.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    private static ActivityEventDetails openDetails(String id) throws InterruptedException {
        ActivityEventDetails details = Robolectric.buildActivity(ActivityEventDetails.class,
                new Intent().putExtra("EVENT_ID", id)).setup().get();
        // Visible content marks the end of the load.
        assertTrue(Host.waitFor(() -> details.findViewById(R.id.layContent).getVisibility() == View.VISIBLE, 30000));
        return details;
    }

    /** A time of the web service as the app shows it: the Persian date, the word for "at", the hour. */
    private static String when(JSONObject event, String field) throws Exception {
        // ICU's Persian calendar gives year, month and day, and the month is zero-based, so month
        // 0 prints as "01". Calendar and SimpleDateFormat both use the default time zone, so the
        // output reads like "yyyy/01/05 <date_2> 18:30".
        long millis = Long.parseLong(event.getString(field));
        Calendar persian = Calendar.getInstance(new ULocale("en_US@calendar=persian"));
        persian.setTimeInMillis(millis);
        return String.format(Locale.US, "%04d/%02d/%02d", persian.get(Calendar.YEAR), persian.get(Calendar.MONTH) + 1,
                persian.get(Calendar.DAY_OF_MONTH)) + " "
                + RuntimeEnvironment.getApplication().getString(R.string.activity_event_details_date_2) + " "
                + new SimpleDateFormat("HH:mm", Locale.US).format(new Date(millis));
    }

    private static String text(ActivityEventDetails details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    private static List<String> titles(ActivityEventsList list) {
        ListView view = list.findViewById(R.id.lstEvents);
        List<String> out = new ArrayList<>();
        // Starts at getHeaderViewsCount so header items are skipped. A null adapter yields an
        // empty list while the screen is still loading.
        for (int i = view.getHeaderViewsCount(); view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
            out.add(((Event) view.getAdapter().getItem(i)).getTitle());
        }
        return out;
    }
}
