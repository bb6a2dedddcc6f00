/*
 * Robolectric tests that start the app from its splash activity and follow what it starts, each
 * run against the server that Host.startServer brings up before every test. A test builds an
 * activity and waits through Host.waitFor for a started activity, a dialog or list rows to appear.
 * It then steps into the next activity with Host.next. The tests touch state that lives beyond one
 * statement: the static fields of BazartcheApp, the JVM-wide proxy properties, the package's
 * version code and ShadowDialog's latest dialog. titles reads the product list's rows and
 * serverTitles asks the server the same query, so the two can be compared.
 */
package ir.valritec.app.bazartche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ir.valritec.app.bazartche.items.Product;
import ir.valritec.app.bazartche.libraries.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issues 2, 3 and 13: the start from the splash to the product list, and what a first start leaves behind. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    /**
     * The endpoint serverTitles posts to, so a test can read the product titles straight from the
     * server and compare them with what the list shows.
     */
    static final String PRODUCTS = "http://api.market.example/ProductApi.php";

    @Before
    public void setUp() throws Exception {
        // Called before each test, ahead of any activity that would reach the network.
        Host.startServer();
    }

    @Test
    public void splashEndsOnProductListWithPublishedProducts() throws Exception {
        ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 30000);
        ActivityProductsList list = Host.next(splash, ActivityProductsList.class);
        // The splash is expected to finish itself once it has started the list.
        assertTrue(splash.isFinishing());
        // The list fills only after its request returns, so the test waits for a first row before
        // comparing anything.
        assertTrue(Host.waitFor(() -> titles(list).size() > 0, 30000));
        // The list must show exactly the first page the server returns for getAllPublishedProducts
        // at offset 0, in the same order.
        assertEquals(serverTitles("getAllPublishedProducts", "offset", "0"), titles(list));
        ListView rows = list.findViewById(R.id.lstProducts);
        // This asks for adapter position 1, which is the first product when the list has one
        // header row, because titles() skips headers by count and its first entry is compared
        // below.
        TextView first = rows.getAdapter().getView(1, null, rows).findViewById(R.id.txtTitle);
        assertEquals(titles(list).get(0), first.getText().toString());
    }

    @Test
    public void noAnswerMovesOnAndTheListOffersReload() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1"); // every request now fails to connect (I/O error)
        System.setProperty("http.proxyPort", "9");
        try {
            ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
            Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 30000);
            ActivityProductsList list = Host.next(splash, ActivityProductsList.class);
            android.view.View reload = list.findViewById(R.id.layReload);
            // With every request failing, the list is expected to show its reload layout and no
            // rows.
            assertTrue(Host.waitFor(() -> reload.getVisibility() == android.view.View.VISIBLE, 30000));
            assertTrue(titles(list).isEmpty());

            // Only http.proxyHost is cleared: without it, Java's HTTP client ignores
            // http.proxyPort, so the reload below reaches the server directly.
            System.clearProperty("http.proxyHost");
            // The click must fetch the products again; the wait passes once the list has rows.
            list.findViewById(R.id.btnReload).performClick();
            assertTrue(Host.waitFor(() -> titles(list).size() > 0, 30000));
        } finally {
            // Cleared again in finally so that a failed assert does not leave the proxy set for
            // later tests in the same JVM.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void newerVersionShowsUpdateDialog() throws Exception {
        // The app is made older than the replacement's version code, which other tests share.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
        // With versionCode 0, the splash is expected to show the update dialog instead of moving
        // on.
        ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null, 30000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
        // The condition never holds, so this only lets the limit of 3000 pass, giving the splash
        // time to start an activity if it would; after Close, none may appear.
        Host.waitFor(() -> false, 3000);
        assertNull(shadowOf(splash).peekNextStartedActivity());

        ActivitySplashScreen again = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        // getLatestDialog keeps returning the first dialog until a new one shows, so the wait
        // compares against that instance.
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != dialog, 30000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdate).performClick();
        // getNextStartedActivity takes the intent off the queue, unlike the peek calls above.
        Intent market = shadowOf(again).getNextStartedActivity();
        // Update must open the app's details page in the Bazaar store app, by its package, and
        // then finish the splash.
        assertEquals("bazaar://details?id=ir.valritec.app.bazartche", market.getDataString());
        assertEquals("com.farsitel.bazaar", market.getPackage());
        assertTrue(again.isFinishing());
    }

    @Test
    public void firstStartSeedsDatabase() {
        // Robolectric gives each test a fresh application, so this setup is a first start, and the
        // seeding must happen in it.
        Robolectric.buildActivity(ActivitySplashScreen.class).setup();
        DatabaseHelper db = BazartcheApp.database;
        // These counts are the rows the seeding must leave: states, cities, product and event
        // categories, and exactly one settings row.
        assertEquals(31, db.countStates());
        assertEquals(453, db.countCities());
        assertEquals(13, db.countProductCategories());
        assertEquals(8, db.countEventCategories());
        assertEquals(1, db.countSettings());
    }

    @Test
    public void loggedInLevelAndBoothReadBackDecrypted() throws Exception {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        login.findViewById(R.id.btnGoLogin).performClick();
        ((EditText) login.findViewById(R.id.edtEmail)).setText("seller2@example.com");
        ((EditText) login.findViewById(R.id.edtPass)).setText("secret2");
        login.findViewById(R.id.btnLogin).performClick();
        // A successful login shows here as the login activity starting its next screen.
        assertTrue(Host.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 30000));
        // getReplies() of the stored user must not equal "2", the booth id read back below, so
        // what is stored differs from the plain value.
        assertNotEquals("2", BazartcheApp.database.getCurrentUser().getReplies());
        // ActivityEnhanced decrypts the level into userLevel and the booth id into userBoothId.
        BazartcheApp.userLevel = "";
        // Both fields are emptied first, so the values asserted below can only come from the next
        // activity's decryption and not from the login.
        BazartcheApp.userBoothId = "";
        // Creating the activity the login started is what fills the two fields.
        Host.next(login, ActivityBoothMine.class);
        assertEquals("0", BazartcheApp.userLevel);
        assertEquals("2", BazartcheApp.userBoothId);
    }

    /**
     * Reads product titles from the adapter, starting past the header rows; while the adapter is
     * still null it gives an empty list.
     */
    static List<String> titles(ActivityProductsList list) {
        ListView view = list.findViewById(R.id.lstProducts);
        List<String> out = new ArrayList<>();
        for (int i = view.getHeaderViewsCount(); view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
            out.add(((Product) view.getAdapter().getItem(i)).getTitle());
        }
        return out;
    }

    static List<String> serverTitles(String action, String... params) throws Exception {
        // Builds the flat name-value form with action first:
        // serverTitles("getAllPublishedProducts", "offset", "0") gives {"action",
        // "getAllPublishedProducts", "offset", "0"}.
        String[] form = new String[params.length + 2];
        form[0] = "action";
        form[1] = action;
        System.arraycopy(params, 0, form, 2, params.length);
        JSONObject answer = new JSONObject(Host.post(PRODUCTS, form));
        List<String> out = new ArrayList<>();
        // An answer without a products array gives an empty list rather than an exception, since
        // optJSONArray returns null and the loop never runs.
        JSONArray rows = answer.optJSONArray("products");
        for (int i = 0; rows != null && i < rows.length(); i++) {
            out.add(rows.getJSONObject(i).getString("product_title"));
        }
        return out;
    }
}
