/*
 * Robolectric tests for creating, editing and listing one's own events, run against the service
 * that Host starts before each test. setUp registers a new account and makes it the only local
 * user, so every test starts with zero credit and no events. Tests charge credit or create events
 * by posting to the endpoints directly when those steps aren't what the test checks. Screens are
 * driven by clicks and typed text. Results travel between screens through answer, which delivers a
 * started screen's result and then brings the caller back in the device's order. Checks read both
 * the views and the stored records that myEvents returns.
 */
package ir.valritec.app.bazartche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.items.Comment;
import ir.valritec.app.bazartche.items.Event;
import ir.valritec.app.bazartche.libraries.Crypto;
import ir.valritec.app.bazartche.libraries.DateHelper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 21: my events, adding and editing an event. The menu offers events to level 1 (seller1) only;
 * the add and edit screens don't ask for the level, so a fresh user with credit from a discount code
 * adds and edits, and seller1's shared credit stays as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class EventAddJobTest {
    /**
     * Endpoints that setup and checks post to directly through Host.post. The add test shows that
     * the screens themselves send their requests to another host.
     */
    private static final String USERS = "http://mobapi.example/UserApi.php";
    private static final String EVENTS = "http://api.example/EventApi.php";
    /**
     * Set again by setUp for each test. The nanoTime suffix makes each email new, so each test
     * gets its own account, and no other test touches its credit or events.
     */
    private String userId;
    private String email;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        // Declares a camera on the package manager before any screen is built, so screens that ask
        // for the feature find one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ActivityMapSelect.map = null; // a map screen that another test left open
        email = "organizer" + System.nanoTime() + "@example.com";
        // The password is sent encoded with Crypto.encodePassword, which is the form logIn's typed
        // "pass1" must match. The reply's user object gives the new id.
        userId = new JSONObject(Host.post(USERS, "action", "register", "user_email", email,
                "user_pass", Crypto.encodePassword("pass1"))).getJSONObject("user").getString("user_id");
        Comment user = new Comment();
        user.setId(userId);
        user.setEmail(email);
        // Only this account stays in the local user table, so getCurrentUser returns it. Screens
        // built later then act as this user and not as one left by an earlier test.
        BazartcheApp.database.clearUsers();
        BazartcheApp.database.insertUser(user);
        BazartcheApp.currentUser = BazartcheApp.database.getCurrentUser();
    }

    @After
    public void tearDown() {
        // userLevel is static, so a level set while a test logs in would otherwise carry into the
        // next test.
        BazartcheApp.userLevel = "";
    }

    @Test
    public void menuOffersMyEventsToLevelOneAndListsThemWhateverTheirStatus() throws Exception {
        // A new account isn't level 1, so the add-event entry of the sliding menu is hidden.
        // Logging in as seller1 in the same test then shows it, which proves the menu follows the
        // current login.
        logIn(email, "pass1");
        openMenu();
        assertEquals(View.GONE, ActivityEnhanced.slidingMenu.findViewById(R.id.layEventAdd).getVisibility());

        logIn("seller1@example.com", "secret1");
        ActivityAboutApp screen = openMenu();
        assertEquals(View.VISIBLE, ActivityEnhanced.slidingMenu.findViewById(R.id.layEventAdd).getVisibility());
        ActivityEnhanced.slidingMenu.findViewById(R.id.layEventsListMine).performClick();
        ActivityEventsListMine mine = Host.next(screen, ActivityEventsListMine.class);
        // Waits until at least three rows are built. One row labelled with the publish_0 text and
        // one labelled with the publish_1 text prove that drafts are listed beside published
        // events.
        assertTrue(Host.waitFor(() -> rows(mine).size() >= 3, 30000));
        assertTrue(rows(mine).contains("Draft: reading club "
                + screen.getString(R.string.activity_product_add_publish_0)));
        assertTrue(rows(mine).contains("Book fair " + screen.getString(R.string.activity_product_add_publish_1)));

        // as while more pages remain: a bottom reached offline starts no request and blocks no later one
        ListView list = mine.findViewById(R.id.lstEvents);
        // loading false with lastEndPosition 0 is the state in which reaching the bottom asks for
        // another page. onScroll with first row 0 and visible count equal to total count reports
        // that bottom.
        mine.loading = false;
        mine.lastEndPosition = 0;
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        new MineScrollListener(mine).onScroll(list, 0, list.getCount(), list.getCount());
        // With no active network the listener starts nothing, and because loading stays false a
        // later bottom can still ask for the page.
        assertFalse(mine.loading);
        mine.swipeRefresh.setRefreshing(true); // a pull offline stops its spinner
        new MineRefreshListener(mine).onRefresh();
        assertFalse(mine.swipeRefresh.isRefreshing());
        // a malformed page reply ends the loading
        mine.loading = true;
        mine.showLoading();
        mine.findViewById(R.id.layContent).setVisibility(View.GONE);
        mine.onEventsLoaded("{}");
        assertFalse(mine.loading);
        assertEquals(View.GONE, mine.findViewById(R.id.layLoading).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.layContent).getVisibility());
    }

    @Test
    public void addedEventWithAPlaceFromTheMapWaitsForReviewAmongMine() throws Exception {
        // Charging the discount code through the endpoint gives the new account credit, which the
        // screen fetches by itself after it is built.
        Host.post(USERS, "action", "chargeWithDiscountCode", "user_id", userId, "discount_code", "WELCOME10");
        ActivityController<ActivityEventAdd> screen = Robolectric.buildActivity(ActivityEventAdd.class).setup();
        ActivityEventAdd add = screen.get();
        // accountCount fills in asynchronously, so the form is submitted only after it reads 10.
        assertTrue(Host.waitFor(() -> "10".equals(add.accountCount), 30000));
        String title = "Street concert " + System.nanoTime();
        fill(add, title);
        // The first four characters of persianToday are the current Persian year. Setting start
        // and end to the first day of next year keeps the date check from refusing on any day the
        // test runs.
        String nextYear = String.valueOf(Integer.parseInt(DateHelper.persianToday().substring(0, 4)) + 1);
        for (int id : new int[] {R.id.edtStartDateY, R.id.edtEndDateY}) {
            type(add, id, nextYear);
        }
        for (int id : new int[] {R.id.edtStartDateM, R.id.edtStartDateD, R.id.edtEndDateM, R.id.edtEndDateD}) {
            type(add, id, "01");
        }
        choosePlace(screen, 35.75, 51.42);
        // The place label shows the latitude and longitude from the map screen, so 35.75 and 51.42
        // become "( 35.75 , 51.42 )".
        assertEquals("( 35.75 , 51.42 )", ((TextView) add.findViewById(R.id.txtPlace)).getText().toString());
        pickImage(screen);

        // Host.Network records the URLs requested while it is open. It is closed only after the
        // screen finishes, so the add request is among them, and the checks below see it went over
        // https and never over plain http.
        Host.Network network = new Host.Network();
        add.findViewById(R.id.btnAdd).performClick();
        assertTrue(Host.waitFor(add::isFinishing, 30000));
        network.close();
        assertEquals(add.getString(R.string.activity_event_add_success_add), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.showedToast(add.getString(R.string.activity_event_add_error_date)));
        assertTrue(network.urls.contains("https://mobapi.example/EventApi.php"));
        assertFalse(network.urls.contains("http://mobapi.example/EventApi.php"));
        // The balance falls from 10 to 5 after one added event, so adding an event costs 5 of the
        // credit shown in accountCount.
        assertEquals("5", new JSONObject(Host.post(USERS, "action", "getAccountCount", "user_id", userId))
                .getString("account_count"));
        // The account is new, so its only event is at index 0. event_publish "0" is the
        // waiting-for-review state, and the coordinates picked on the map are stored as given.
        JSONObject event = myEvents().getJSONArray("events").getJSONObject(0);
        assertEquals(title, event.getString("event_title"));
        assertEquals("0", event.getString("event_publish"));
        assertEquals("35.75", event.getString("event_lat"));
        assertEquals("51.42", event.getString("event_lon"));
        assertEquals(add.headerUrl, event.getString("event_headerUrl"));
        // served returns false until the uploaded header answers 200, so this waits for the image
        // under the name the screen kept in headerUrl.
        assertTrue(Host.waitFor(() -> served("http://api.shop.example/images/events/" + add.headerUrl), 30000));

        // A list built after the add shows the single event with the publish_0 label. A click on
        // its row holder starts a screen that carries the event's id as EVENT_ID.
        ActivityEventsListMine mine = Robolectric.buildActivity(ActivityEventsListMine.class).setup().get();
        assertTrue(Host.waitFor(() -> rows(mine).size() == 1, 30000));
        assertEquals(title + " " + add.getString(R.string.activity_product_add_publish_0), rows(mine).get(0));
        ListView list = mine.findViewById(R.id.lstEvents);
        list.getAdapter().getView(0, null, list).findViewById(R.id.layHolder).performClick();
        assertEquals(event.getString("event_id"),
                shadowOf(mine).getNextStartedActivity().getStringExtra("EVENT_ID"));
    }

    @Test
    public void formChecksRefuseBeforeSending() throws Exception {
        ActivityController<ActivityEventAdd> screen = Robolectric.buildActivity(ActivityEventAdd.class).setup();
        ActivityEventAdd poor = screen.get();
        // The first refusal comes from the empty form. After title, times and place are filled,
        // the zero credit is what refuses, so the empty check runs before the credit check.
        assertTrue(Host.waitFor(() -> "0".equals(poor.accountCount), 30000));
        refused(poor, R.string.activity_event_add_error_empty);
        fill(poor, "Street concert");
        choosePlace(screen, 35.75, 51.42);
        refused(poor, R.string.activity_event_add_error_account);

        Host.post(USERS, "action", "chargeWithDiscountCode", "user_id", userId, "discount_code", "EVENT5");
        // A second screen is built after charging because accountCount is read when a screen
        // starts, and the first one would keep 0.
        screen = Robolectric.buildActivity(ActivityEventAdd.class).setup();
        ActivityEventAdd add = screen.get();
        assertTrue(Host.waitFor(() -> "5".equals(add.accountCount), 30000));
        fill(add, "Street concert");
        choosePlace(screen, 35.75, 51.42);
        // Each refusal below is the first failing check in order. A start year one before the
        // current one fails the date check. With the year restored, the missing header fails. With
        // an image, a three-space title is too short. An 18-character about text is too short,
        // while 28 characters pass. An email without @ is refused.
        String thisYear = DateHelper.persianToday().substring(0, 4);
        type(add, R.id.edtStartDateY, String.valueOf(Integer.parseInt(thisYear) - 1));
        refused(add, R.string.activity_event_add_error_date);
        type(add, R.id.edtStartDateY, thisYear);
        refused(add, R.string.activity_event_add_error_empty_header);
        pickImage(screen);
        type(add, R.id.edtTitle, "   ");
        refused(add, R.string.activity_event_add_error_short_title);
        type(add, R.id.edtTitle, "Street concert");
        type(add, R.id.edtAbout, "Live music tonight");
        refused(add, R.string.activity_event_add_error_short_about);
        type(add, R.id.edtAbout, "Live music in the old square");
        type(add, R.id.edtEmail, "band.example.com");
        refused(add, R.string.activity_event_add_error_email);
        // success "0" from getEventsByOwnerId means none of the refused attempts stored an event.
        assertEquals("0", myEvents().getString("success"));
    }

    @Test
    public void editedTitleAndImageAreSavedThroughTheHttpsHost() throws Exception {
        // The event is stored directly as owned by the new account. Its fixed start and end in
        // milliseconds, state 2, city 26 and category 4 give the edit screen known values.
        String eventId = new JSONObject(Host.post(EVENTS, "action", "addEvent", "event_ownerId", userId,
                "event_publish", "0", "event_stateId", "2", "event_cityId", "26", "event_categoryId", "4",
                "event_title", "Poetry night", "event_startDate", "1893456000000", "event_endDate", "1893463200000",
                "event_about", "Poems read aloud by local poets", "event_address", "Old library",
                "event_organizer", "Poets club", "event_phone", "03144445555", "event_lat", "32.65",
                "event_lon", "51.67", "event_headerUrl", "poetry.png", "user_id", userId, "user_account", "0"))
                .getJSONObject("event").getString("event_id");
        ActivityController<ActivityEventDetails> details = Robolectric.buildActivity(ActivityEventDetails.class,
                new Intent().putExtra("EVENT_ID", eventId)).setup();
        View menu = details.get().findViewById(R.id.layEventMenu);
        // The event menu shows only after the details load, so waiting for it keeps the clicks
        // from running early.
        assertTrue(Host.waitFor(() -> menu.getVisibility() == View.VISIBLE, 30000));
        details.get().findViewById(R.id.btnEventMenu).performClick();
        details.get().findViewById(R.id.btnEdit).performClick();
        Intent next = shadowOf(details.get()).getNextStartedActivity();
        // The details screen is paused and stopped before the edit screen is built from its
        // intent, as on a device.
        details.pause().stop();
        ActivityController<ActivityEventEdit> screen = Robolectric.buildActivity(ActivityEventEdit.class, next).setup();
        ActivityEventEdit edit = screen.get();
        assertEquals("Poetry night", ((TextView) edit.findViewById(R.id.edtTitle)).getText().toString());
        // Category and city ids fill in after the title, so the test waits for them before saving.
        assertTrue(Host.waitFor(() -> "4".equals(edit.categoryId) && "26".equals(edit.cityId), 10000));

        // The shown year is kept so it can be typed back after the refused attempt.
        String year = ((TextView) edit.findViewById(R.id.edtStartDateY)).getText().toString();
        type(edit, R.id.edtStartDateY, "1390");
        // loadingDialog is cleared first, so a null after the click proves this click opened no
        // loading dialog.
        Dialogs.loadingDialog = null;
        edit.findViewById(R.id.btnEdit).performClick();
        assertEquals(edit.getString(R.string.activity_event_add_error_date), ShadowToast.getTextOfLatestToast());
        assertNull(Dialogs.loadingDialog); // a past date is not sent
        // Clearing toasts means showedToast below sees only the toasts of the successful save.
        ShadowToast.reset();
        type(edit, R.id.edtStartDateY, year);
        type(edit, R.id.edtTitle, "Poetry and music night");
        pickImage(screen);
        edit.findViewById(R.id.btnEdit).performClick();
        assertTrue(Host.waitFor(edit::isFinishing, 30000));
        assertEquals(edit.getString(R.string.activity_event_edit_success_update), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.showedToast(edit.getString(R.string.activity_event_add_error_date)));
        JSONObject event = myEvents().getJSONArray("events").getJSONObject(0);
        assertEquals("Poetry and music night", event.getString("event_title"));
        // Start and end come back exactly as stored, so reading the dates into the fields and
        // writing them back loses no milliseconds. The unchanged state, city and category read "2
        // 26 4".
        assertEquals("1893456000000", event.getString("event_startDate"));
        assertEquals("1893463200000", event.getString("event_endDate"));
        assertEquals("2 26 4", event.getString("event_stateId") + " " + event.getString("event_cityId")
                + " " + event.getString("event_categoryId"));
        assertEquals(edit.headerUrl, event.getString("event_headerUrl"));
        assertTrue(Host.waitFor(() -> served("http://api.shop.example/images/events/" + edit.headerUrl), 30000));
    }

    @Test
    public void dataButtonsOfTheOfflineAddAndEditScreensFallBackToTheDataSettings() {
        // With no active network both screens open offline, and dataButtonOpensSettings checks
        // each one.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        Host.dataButtonOpensSettings(Robolectric.buildActivity(ActivityEventEdit.class).setup().get());
        Host.dataButtonOpensSettings(Robolectric.buildActivity(ActivityEventAdd.class).setup().get());
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Logs in through the login screen, as the user does. */
    private static void logIn(String email, String pass) throws InterruptedException {
        // btnGoLogin is clicked first to show the form that is typed into. Each poll takes the
        // next started intent off the queue, so the wait passes once the booth screen is among the
        // screens the login started.
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        login.findViewById(R.id.btnGoLogin).performClick();
        type(login, R.id.edtEmail, email);
        type(login, R.id.edtPass, pass);
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(Host.waitFor(() -> {
            Intent next = shadowOf(login).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(ActivityBoothMine.class.getName());
        }, 30000));
    }

    private static ActivityAboutApp openMenu() {
        ActivityAboutApp screen = Robolectric.buildActivity(ActivityAboutApp.class).setup().get();
        // The click fills ActivityEnhanced.slidingMenu, which callers read after this returns.
        screen.findViewById(R.id.layMenu).performClick();
        return screen;
    }

    /** Picks the place on the map screen with a click on the map where its camera looks. */
    private static void choosePlace(ActivityController<ActivityEventAdd> screen, double lat, double lon) {
        screen.get().findViewById(R.id.btnSelectPlace).performClick();
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        // Once the map intent is taken, the event screen is paused and stopped and the map screen
        // is built from that intent.
        screen.pause().stop();
        ActivityController<ActivityMapSelect> map = Robolectric.buildActivity(ActivityMapSelect.class, next).setup();
        assertTrue(ActivityMapSelect.map.getMarkers().isEmpty()); // no known position: nothing at 0,0
        ActivityMapSelect.map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lon)));
        map.get().findViewById(R.id.map).performClick();
        map.get().findViewById(R.id.btnAccept).performClick();
        // The map is paused before its result is handed back. It is stopped and destroyed only
        // after the event screen resumes, which is the order a device follows when returning from
        // a finished screen.
        map.pause();
        answer(screen, next, shadowOf(map.get()).getResultCode(), shadowOf(map.get()).getResultIntent());
        map.stop().destroy();
        // After the map screen is destroyed, no location listener may remain registered.
        assertTrue(shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
    }

    /** Picks a small image from the gallery and crops it on the cropper screen. */
    private static void pickImage(ActivityController<? extends Activity> screen) throws Exception {
        // btnHeader opens a dialog whose gallery button starts the picker, and the caller is
        // stopped while the picker is open.
        screen.get().findViewById(R.id.btnHeader).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGallery).performClick();
        Intent gallery = shadowOf(screen.get()).getNextStartedActivity();
        screen.pause().stop();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 64 by 48 RGB PNG written to the cache folder serves as the picked photo, and its file
        // URI is the gallery's answer.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        answer(screen, gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // That answer makes the screen start the cropper, and open stops the screen again. The
        // crop result goes back with the cropper's own intent as the request.
        ActivityCropper cropper = open(screen, ActivityCropper.class);
        cropper.findViewById(R.id.btnCrop).performClick();
        answer(screen, cropper.getIntent(), shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** The next screen the app started from the given one, which the device pauses and stops meanwhile. */
    private static <T extends Activity> T open(ActivityController<? extends Activity> from, Class<T> type) {
        from.pause().stop();
        return Host.next(from.get(), type);
    }

    /** A started screen's answer handed back, as the device does before the screen comes back. */
    private static void answer(ActivityController<? extends Activity> to, Intent request, int code, Intent data) {
        // The result is delivered first, and restart, start and resume come after, so the screen
        // sees the result before it resumes, as on a device.
        shadowOf(to.get()).receiveResult(request, code, data);
        to.restart().start().resume();
    }

    private static void refused(ActivityEventAdd add, int message) throws InterruptedException {
        add.findViewById(R.id.btnAdd).performClick();
        // startsWith accepts text appended after the message.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(add.getString(message)));
        // waitFor with a condition that is never true only waits its full 300 ms. This gives a
        // late send the time to finish the screen, and the next line checks that it didn't.
        Host.waitFor(() -> false, 300);
        assertFalse(add.isFinishing());
    }

    private JSONObject myEvents() throws Exception {
        return new JSONObject(Host.post(EVENTS, "action", "getEventsByOwnerId", "event_ownerId", userId));
    }

    private static boolean served(String url) {
        try {
            // Any exception counts as not served, so callers keep polling. Only status 200 counts
            // as served.
            return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }

    private static List<String> rows(ActivityEventsListMine mine) {
        ListView list = mine.findViewById(R.id.lstEvents);
        List<String> out = new ArrayList<>();
        // The adapter check yields an empty list before an adapter is set, so waitFor can poll
        // from the start. Each row is built fresh with a null convertView and read as its title, a
        // space and its publish label.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((Event) list.getAdapter().getItem(i)).getTitle() + " "
                    + ((TextView) row.findViewById(R.id.txtPublish)).getText());
        }
        return out;
    }

    private static void fill(Activity screen, String title) {
        // Every text field except the dates is set, so each test types its own dates. The website
        // has no scheme.
        type(screen, R.id.edtTitle, title);
        type(screen, R.id.edtStartTimeH, "18");
        type(screen, R.id.edtStartTimeM, "30");
        type(screen, R.id.edtEndTimeH, "21");
        type(screen, R.id.edtEndTimeM, "00");
        type(screen, R.id.edtAbout, "Live music in the old bazaar square");
        type(screen, R.id.edtAddress, "Bazaar square");
        type(screen, R.id.edtOrganizer, "City band");
        type(screen, R.id.edtPhone, "02155556666");
        type(screen, R.id.edtEmail, "band@example.com");
        type(screen, R.id.edtWebsite, "band.example.com");
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }
}
