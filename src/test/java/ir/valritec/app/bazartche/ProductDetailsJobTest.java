/*
 * Drives the product details screen through Robolectric against the test server, reaching it the
 * way a user does, by tapping a row in a list. The helpers fromProductsList and click find a row
 * by its visible title, tap it and return the activity it started, and text reads a TextView.
 * Tests that need their own data register a seller and add a product through the server API first,
 * with System.nanoTime making each email and title unique per run. setUp starts the server and
 * resets the static BazartcheApp.userBoothId before every test, so the login done in one test does
 * not carry over into the next.
 */
package ir.valritec.app.bazartche;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import ir.valritec.app.bazartche.libraries.Crypto;
import ir.valritec.app.bazartche.libraries.DateHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 15: a product's details with its booth and grid, favorites, report, contact, and the owner marking it sold. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsJobTest {
    /**
     * Products endpoint, posted to directly to add and delete test products and to check what the
     * server holds after the app acts.
     */
    private static final String PRODUCTS = "http://api.market.example/ProductApi.php";

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        // A static field lives across tests in the same process, so it is reset here rather than
        // left to whichever test ran before.
        BazartcheApp.userBoothId = "";
    }

    @Test
    public void detailsShowProductBoothAndLatestProducts() throws Exception {
        // Novel comes from the seeded data, in booth 1, titled Book Corner; the helper returns
        // only once layContent is visible.
        ActivityProductDetails details = fromProductsList("Novel");
        assertEquals("70000", text(details, R.id.txtPrice));
        assertEquals("Novel, in good condition", text(details, R.id.txtAbout));
        assertTrue(text(details, R.id.txtBoothTitle).endsWith("Book Corner"));
        GridView grid = details.findViewById(R.id.grdProducts);
        // The grid is filled by a second request after the details arrive, so its adapter is
        // waited for separately.
        assertTrue(Host.waitFor(() -> grid.getAdapter() != null, 10000));
        String cells = Host.texts(grid); // booth 1's other published products, newest first
        // Host.texts labels each grid row, so the prefix checks that the Chess set is alone or
        // first in row 0, ahead of the older Old atlas.
        assertTrue(cells, cells.startsWith("  row 0: Chess set 150000\n") && cells.contains("Old atlas 120000"));
        // The grid leaves out the product on screen and never shows Used phone among booth 1's
        // other products.
        assertFalse(cells, cells.contains("Novel") || cells.contains("Used phone"));
        // getView builds cell 0 with the same click listener the adapter gives its cells, so
        // clicking it opens that product.
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent cell = shadowOf(details).getNextStartedActivity();
        assertEquals(ActivityProductDetails.class.getName(), cell.getComponent().getClassName());
        // 9 is the Chess set's id in the seeded data.
        assertEquals("9", cell.getStringExtra("PRODUCT_ID"));
        details.findViewById(R.id.btnBooth).performClick();
        // The booth button opens the booth of the product on screen, booth 1.
        assertEquals("1", Host.next(details, ActivityBoothDetails.class).getIntent().getStringExtra("BOOTH_ID"));
    }

    @Test
    public void favoriteIsSavedListedShownAndRemoved() throws Exception {
        // Dictionary has id 7 in the seeded data, and the favorite checks below use that id.
        ActivityProductDetails details = fromProductsList("Dictionary");
        details.findViewById(R.id.btnFavorite).performClick();
        assertTrue(BazartcheApp.database.isFavoriteProduct("7"));
        details.findViewById(R.id.btnFavorite).performClick(); // a second tap asks first; closing keeps it
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        assertTrue(BazartcheApp.database.isFavoriteProduct("7"));

        // The favorites list reads the local database, and Dictionary is the only product saved,
        // so exactly one row is expected.
        ActivityFavoriteProductsList list = Robolectric.buildActivity(ActivityFavoriteProductsList.class).setup().get();
        ListView rows = list.findViewById(R.id.lstProducts);
        assertTrue(Host.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 10000));
        ActivityFavoriteProductDetails favorite = click(list, rows, "Dictionary", ActivityFavoriteProductDetails.class);
        // The favorite details screen fills its title asynchronously, so its text is waited for
        // before the price is read.
        assertTrue(Host.waitFor(() -> text(favorite, R.id.txtTitle).equals("Dictionary"), 10000));
        assertEquals("60000", text(favorite, R.id.txtPrice));
        favorite.findViewById(R.id.btnReport).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        // A reason has to be picked before sending; the success toast then shows that the report
        // reached the server.
        report.findViewById(R.id.btnReportContact).performClick();
        report.findViewById(R.id.btnSend).performClick();
        String done = favorite.getString(R.string.activity_product_details_dialog_delete_reason_success_report);
        assertTrue(Host.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()), 10000));

        favorite.findViewById(R.id.btnFavorite).performClick();
        // From the favorite screen, confirming btnDelete removes the favorite from the database
        // and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        assertFalse(BazartcheApp.database.isFavoriteProduct("7"));
        assertTrue(favorite.isFinishing());
    }

    @Test
    public void reportSendsTheChosenReason() throws Exception {
        ActivityProductDetails details = fromProductsList("Used phone");
        details.findViewById(R.id.btnReport).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The category reason is picked here, unlike the contact reason used in the favorites
        // test, and a report with it ends in the same success toast.
        dialog.findViewById(R.id.btnReportCategory).performClick();
        dialog.findViewById(R.id.btnSend).performClick();
        String done = details.getString(R.string.activity_product_details_dialog_delete_reason_success_report);
        assertTrue(Host.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void unpublishedProductIsNotShownToOthers() throws Exception {
        ActivityProductsList list = Robolectric.buildActivity(ActivityProductsList.class).setup().get();
        // Product 13 is unpublished in the seeded data, so it is opened directly by id, because
        // the main list never shows it.
        Intent intent = new Intent(list, ActivityProductDetails.class).putExtra("PRODUCT_ID", "13");
        ActivityProductDetails details = Robolectric.buildActivity(ActivityProductDetails.class, intent).setup().get();
        String notFound = details.getString(R.string.activity_product_details_error_not_found);
        assertTrue(Host.waitFor(() -> notFound.equals(ShadowToast.getTextOfLatestToast()), 10000));
        // When the server finds nothing for a viewer who does not own the product, the content
        // stays hidden behind the not-found toast.
        assertEquals(View.GONE, details.findViewById(R.id.layContent).getVisibility());
    }

    @Test
    public void detailsWithoutNetworkOfferDataSettings() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) BazartcheApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline before the details screen asks
        // for data.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityProductsList list = Robolectric.buildActivity(ActivityProductsList.class).setup().get();
        Intent intent = new Intent(list, ActivityProductDetails.class).putExtra("PRODUCT_ID", "7");
        Host.dataButtonOpensSettings(Robolectric.buildActivity(ActivityProductDetails.class, intent).setup().get());
    }

    @Test
    public void contactStartsIntentsWithTheProductsOwnMobileAndEmail() throws Exception {
        JSONObject seller = register();
        // Published with publish "1", so the new product shows up on the main list, where
        // fromProductsList looks for it by its unique title.
        JSONObject product = addProduct(seller, "1", "09120000015", "shop15@example.com");
        try {
            contact(fromProductsList(product.getString("product_title")));
        } finally { // a published product of this test's own leaves the shared lists as they were
            // Runs even when an assertion in contact fails.
            Host.post(PRODUCTS, "action", "deleteProduct", "product_id", product.getString("product_id"));
        }
    }

    /**
     * Each contact button starts one intent, and each is read back right away with
     * getNextStartedActivity, so the order of the clicks matters.
     */
    private static void contact(ActivityProductDetails details) {
        details.findViewById(R.id.btnContactInfo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnPhone).performClick();
        // The call button puts the product's mobile number into a tel: URI as the intent's data.
        assertEquals("tel:09120000015", shadowOf(details).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.btnSms).performClick();
        // The SMS intent carries the same number in its address extra.
        assertEquals("09120000015", shadowOf(details).getNextStartedActivity().getStringExtra("address"));
        dialog.findViewById(R.id.btnEmail).performClick();
        // The email button starts an outer intent that carries the mail intent under EXTRA_INTENT,
        // as a chooser does, so the address list is read from that inner intent.
        Intent mail = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"shop15@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void ownerMarksTheirProductSold() throws Exception {
        JSONObject seller = register();
        // Publish "0" keeps the product off the public list, so it can be reached only from the
        // owner's own booth; the email is left empty.
        JSONObject product = addProduct(seller, "0", "09120000016", "");
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((TextView) login.findViewById(R.id.edtEmail)).setText(seller.getJSONObject("user").getString("user_email"));
        ((TextView) login.findViewById(R.id.edtPass)).setText("pass15");
        // Login is typed with the plain password, which matches only because register stored it
        // with Crypto.encodePassword, as the app encodes it.
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(Host.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 10000));
        // After a seller logs in, the app opens ActivityBoothMine, whose list holds the new
        // product.
        ActivityBoothMine mine = Host.next(login, ActivityBoothMine.class);
        ActivityProductDetails details = click(mine, mine.findViewById(R.id.lstProducts), product.getString("product_title"),
                ActivityProductDetails.class);
        assertTrue(Host.waitFor(() -> details.findViewById(R.id.layContent).getVisibility() == View.VISIBLE, 10000));
        // The owner sees the product's unpublished status text.
        assertEquals(details.getString(R.string.product_publish_0), text(details, R.id.txtPublish));
        // The delete button is reached through the product menu, and the delete dialog asks for a
        // reason before deleting.
        details.findViewById(R.id.btnProductMenu).performClick();
        details.findViewById(R.id.btnDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnOtherSold).performClick();
        dialog.findViewById(R.id.btnDelete).performClick();
        // The screen finishes only after the server answers the delete, so this is waited for.
        assertTrue(Host.waitFor(details::isFinishing, 10000));
        JSONObject gone = new JSONObject(Host.post(PRODUCTS, "action", "getProductDetails", "product_id", product.getString("product_id"),
                "booth_id", seller.getJSONObject("booth").getString("booth_id")));
        // Success "0" from getProductDetails shows the product no longer exists for its own booth
        // either.
        assertEquals("0", gone.getString("success"));
    }

    /** The details screen of a product, opened from its row on the main list. */
    private static ActivityProductDetails fromProductsList(String title) throws Exception {
        ActivityProductsList list = Robolectric.buildActivity(ActivityProductsList.class).setup().get();
        ActivityProductDetails details = click(list, list.findViewById(R.id.lstProducts), title, ActivityProductDetails.class);
        // Content becomes visible only once the details request has returned, so callers can read
        // the fields right away.
        assertTrue(Host.waitFor(() -> details.findViewById(R.id.layContent).getVisibility() == View.VISIBLE, 10000));
        return details;
    }

    /** Taps the row that shows the title, once the list shows it, and returns the screen it starts. */
    private static <T extends Activity> T click(Activity from, ListView rows, String title, Class<T> type) throws Exception {
        // A one-element array lets the lambda hand the found row back out, because a captured
        // local would have to be effectively final.
        View[] row = new View[1];
        assertTrue(title, Host.waitFor(() -> {
            // getAdapter includes the header rows, so counting starts past them and only product
            // rows are checked; a missing adapter just ends this try.
            for (int i = rows.getHeaderViewsCount(); rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
                row[0] = rows.getAdapter().getView(i, null, rows);
                if (Host.texts(row[0]).contains(title)) {
                    return true;
                }
            }
            if (rows.getAdapter() != null) { // not on this page: scroll on, as a user would
                // Selecting the last row scrolls the list to its end, which lets it load its next
                // page before the next try.
                rows.setSelection(rows.getAdapter().getCount() - 1);
            }
            return false;
        }, 10000));
        // The click listener is on the row's layHolder view, not on the row itself, so that view
        // is the one tapped.
        row[0].findViewById(R.id.layHolder).performClick();
        return Host.next(from, type);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each call makes a new user with a unique email, and its reply holds user and booth objects
     * that the other helpers read ids from.
     */
    private static JSONObject register() throws Exception {
        return new JSONObject(Host.post("http://mobile-api.example/UserApi.php", "action", "register",
                "user_email", "seller" + System.nanoTime() + "@example.com",
                "user_pass", Crypto.encodePassword("pass15"),
                "booth_stateId", "1", "booth_cityId", "1", "booth_title", "Booth 15"));
    }

    /** A product of the seller's booth, added as the app adds one. */
    private static JSONObject addProduct(JSONObject seller, String publish, String mobile, String email) throws Exception {
        // A unique title lets click find this product among the seeded ones and the products of
        // earlier runs.
        String title = "Lamp " + System.nanoTime();
        JSONObject reply = new JSONObject(Host.post(PRODUCTS, "action", "addProduct",
                "product_boothId", seller.getJSONObject("booth").getString("booth_id"), "product_publish", publish,
                "product_stateId", "1", "product_cityId", "1", "product_categoryId", "1",
                "product_title", title, "product_price", "1000", "product_mobile", mobile,
                "product_email", email, "product_about", "A lamp", "product_headerUrl", "",
                "product_time", DateHelper.tehranTimeMillis(),
                "user_id", seller.getJSONObject("user").getString("user_id"), "user_account", "0"));
        // Fails here, before any screen is opened, if the server refused the product.
        assertEquals("1", reply.getString("success"));
        return reply.getJSONObject("product");
    }
}
