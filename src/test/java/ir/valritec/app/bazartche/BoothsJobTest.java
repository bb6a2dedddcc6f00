/*
 * Drives the booths list and booth details screens under Robolectric against a local test server,
 * and checks what they show against totals fetched straight from that server. Each test builds an
 * activity and waits for its asynchronous loads by polling list rows. It then scrolls to the last
 * row to ask for more pages, and checks filtering, row clicks, contact dialog intents, banners and
 * offline behaviour. Expected totals come from CategorySearchJobTest.count, which walks the API's
 * pages itself, and shown rows from CategorySearchJobTest.rows, which leaves out list headers.
 */
package ir.valritec.app.bazartche;

import static ir.valritec.app.bazartche.CategorySearchJobTest.count;
import static ir.valritec.app.bazartche.CategorySearchJobTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import ir.valritec.app.bazartche.items.ItemInfo;
import ir.valritec.app.bazartche.items.NameValuePair;
import ir.valritec.app.bazartche.items.Product;
import ir.valritec.app.bazartche.items.ProductDetails;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Issue 16: the booths list with its filter, and a booth's details. */
@RunWith(RobolectricTestRunner.class)
public class BoothsJobTest {

    /**
     * Every test's screen requests data as soon as it is set up, so the server has to be running
     * before any activity is built.
     */
    @Before
    public void server() throws Exception {
        Host.startServer();
    }

    /** The published booths, then only those of one state by the filter; a row opens the booth. */
    @Test
    public void boothsFilteredByState() throws Exception {
        ActivityBoothsList screen = Robolectric.buildActivity(ActivityBoothsList.class).setup().get();
        ListView list = screen.findViewById(R.id.lstBooths);
        // The expected total is summed over every page the server returns, so the assertion
        // follows whatever the server holds rather than a fixed number.
        int all = count("BoothApi.php", "booths", "action", "getAllPublishedBooths");
        // The first page is awaited before scrolling, because selecting the last row is how this
        // test reaches the list's end.
        assertTrue(Host.waitFor(() -> rows(list) > 0, 20000));
        // Selecting the last row brings the list's bottom into view, which is what makes the
        // screen fetch the following pages until all published booths are listed.
        list.setSelection(list.getCount() - 1);
        assertTrue(Host.waitFor(() -> rows(list) == all, 20000));
        String shown = Host.texts(list);
        // In the joined row text, the non-Latin titled booth must come before Book Corner, and the
        // booth titled New Booth must not appear at all.
        assertTrue(shown, shown.indexOf("غرفه دیجیتال") < shown.indexOf("Book Corner") && !shown.contains("New Booth"));
        Host.offline(() -> { // a pull offline stops its spinner
            screen.refreshLayout.setRefreshing(true);
            // The listener is built by hand around the screen, so onRefresh runs directly, and the
            // spinner has to be cleared by the time that call returns.
            new BoothsListRefreshListener(screen).onRefresh();
            assertFalse(screen.refreshLayout.isRefreshing());
        });

        screen.findViewById(R.id.btnFilter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.btnState).performClick();
        Spinner states = filter.findViewById(R.id.spnStates);
        // The spinner position is found by the pair name "2" rather than assumed; the loop has no
        // bound, so state 2 has to be present in the adapter.
        int state = 0;
        while (!((NameValuePair) states.getAdapter().getItem(state)).getName().equals("2")) {
            state++;
        }
        states.setSelection(state);
        // The selection reaches screen.stateId through the spinner's listener, so its value is
        // polled instead of being read once.
        assertTrue(Host.waitFor(() -> screen.stateId.equals("2"), 5000));
        // The filtered total is fetched online, before the OK click and before the offline block
        // below.
        int inState = count("BoothApi.php", "booths", "action", "getFilteredBooths", "booth_stateId", "2");
        filter.findViewById(R.id.btnOk).performClick();
        Host.offline(() -> assertTrue(Host.waitFor(() -> rows(list) == inState, 20000))); // its bottom is reached offline
        list.setSelection(list.getCount() - 1); // and again online: the next page is asked for
        // A pageOffset of 1 shows that the online scroll moved the screen past its first page of
        // filtered booths.
        assertTrue(Host.waitFor(() -> screen.pageOffset == 1, 20000));
        shown = Host.texts(list);
        // After filtering, the non-Latin titled booth must remain and Book Corner must be gone.
        assertTrue(shown, shown.contains("غرفه دیجیتال") && !shown.contains("Book Corner"));

        // Index 0 is the first data row; row() adds the header count itself.
        row(list, 0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityBoothDetails.class.getName(), next.getComponent().getClassName());
        // The clicked booth's id travels as the BOOTH_ID string extra, and the first filtered row
        // must be booth 2.
        assertEquals("2", next.getStringExtra("BOOTH_ID"));
    }

    /** Booth 1 from the list: its header, all its published products page by page, a product opening, and the contact buttons. */
    @Test
    public void boothDetails() throws Exception {
        ActivityBoothsList from = Robolectric.buildActivity(ActivityBoothsList.class).setup().get();
        ListView booths = from.findViewById(R.id.lstBooths);
        assertTrue(Host.waitFor(() -> rows(booths) > 0, 20000));
        int first = 0;
        // Adapter positions include headers, so the header count is added here, while first stays
        // header-free for row().
        while (!((ProductDetails) booths.getAdapter().getItem(first + booths.getHeaderViewsCount())).getId().equals("1")) {
            first++;
        }
        row(booths, first).performClick();
        // Host.next is given the list screen and the details class, which ties the details screen
        // to the row click above.
        ActivityBoothDetails screen = Host.next(from, ActivityBoothDetails.class);
        ListView list = screen.findViewById(R.id.lstProducts);
        int all = count("ProductApi.php", "products", "action", "getPublishedProductsByBoothId", "product_boothId", "1");
        assertTrue(Host.waitFor(() -> rows(list) > 0, 20000));
        Host.offline(() -> { // a pull offline stops its spinner
            screen.swipeRefresh.setRefreshing(true);
            new BoothDetailsRefreshListener(screen).onRefresh();
            assertFalse(screen.swipeRefresh.isRefreshing());
        });
        list.setSelection(list.getCount() - 1);
        // productOffset >= 1 shows that the scroll asked for at least a second page, and the rows
        // must then match every published product of booth 1.
        assertTrue(Host.waitFor(() -> screen.productOffset >= 1 && rows(list) == all, 20000));
        String shown = Host.texts(list);
        // The booth's header texts and its products must be in the list text, and the cookbook and
        // used phone titles must not be.
        assertTrue(shown, shown.contains("Book Corner") && shown.contains("Used and new books")
                && shown.contains("Old atlas") && !shown.contains("cookbook") && !shown.contains("Used phone"));

        // The first product after the headers gives the id that the started intent is compared
        // with, so no id is hard-coded.
        String top = ((Product) list.getAdapter().getItem(list.getHeaderViewsCount())).getId();
        row(list, 0).performClick();
        Intent product = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityProductDetails.class.getName(), product.getComponent().getClassName());
        assertEquals(top, product.getStringExtra("PRODUCT_ID"));

        screen.findViewById(R.id.btnContactInfo).performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        assertEquals("09121111111", ((TextView) contact.findViewById(R.id.txtMobile)).getText().toString());
        // Each contact button starts its own intent: the phone and mobile buttons give tel: URIs,
        // and the SMS button gives an ACTION_VIEW intent with the mobile number in its address
        // extra.
        contact.findViewById(R.id.btnPhone).performClick();
        assertEquals("tel:02122223333", shadowOf(screen).getNextStartedActivity().getDataString());
        contact.findViewById(R.id.btnMobile).performClick();
        assertEquals("tel:09121111111", shadowOf(screen).getNextStartedActivity().getDataString());
        contact.findViewById(R.id.btnSms).performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("09121111111", sms.getStringExtra("address"));
    }

    /** The first page fits on the screen: the slider still shows the banners of the booths list's show place. */
    @Test
    public void boothsWithBanners() throws Exception {
        ActivityBoothsList screen = Robolectric.buildActivity(ActivityBoothsList.class).setup().get();
        ListView list = screen.findViewById(R.id.lstBooths);
        ViewPager pager = screen.findViewById(R.id.pagerBanner);
        int all = count("BoothApi.php", "booths", "action", "getAllPublishedBooths");
        // The banners are fetched with the screen's class name as the show place, so the slider
        // must match the server's list in both count and order.
        JSONArray banners = new JSONObject(Host.post("http://mobapi.market.example/BannerApi.php",
                "action", "getBannersByShowPlace", "banner_showPlace", "ActivityBoothsList")).getJSONArray("banners");
        // Both conditions are polled together, so the banner checks start only once the list is
        // complete and the pager has an adapter.
        assertTrue(Host.waitFor(() -> rows(list) == all && pager.getAdapter() != null, 20000));
        assertEquals(banners.length(), pager.getAdapter().getCount());
        for (int i = 0; i < banners.length(); i++) {
            // Order matters: the screen's banner i must carry the id of the server's banner i.
            assertEquals(banners.getJSONObject(i).getString("banner_id"), ((ItemInfo) screen.banners.get(i)).getId());
        }
    }

    /** A booth whose header picture is gone: its data comes over TLS, the header's loading sign goes. */
    @Test
    public void boothWithAMissingHeaderPicture() throws Exception {
        // A fresh user, unique per run through nanoTime, is registered; the answer includes a
        // booth, whose owner id and booth id are used for the update below.
        JSONObject booth = new JSONObject(Host.post("http://mobapi.shop.example/UserApi.php", "action", "register",
                "user_email", "header" + System.nanoTime() + "@example.com", "user_pass", "x")).getJSONObject("booth");
        // The header picture is set to a file name the screen cannot load, and the title is set to
        // the value the screen is later awaited on.
        Host.post("http://api.shop.example/BoothApi.php", "action", "updateBooth", "user_id", booth.getString("booth_ownerId"),
                "booth_id", booth.getString("booth_id"), "booth_title", "No header", "booth_headerUrl", "gone.png");
        // try-with-resources closes the recorder even when an assertion fails; its urls hold the
        // requests made while it is open.
        try (Host.Network network = new Host.Network()) {
            ActivityBoothDetails screen = Robolectric.buildActivity(ActivityBoothDetails.class,
                    new Intent().putExtra("BOOTH_ID", booth.getString("booth_id"))).setup().get();
            assertTrue(Host.waitFor(() -> "No header".equals(screen.booth.getTitle()), 20000));
            // The header's loading layout has to become GONE even though the picture never loads.
            assertTrue(Host.waitFor(() -> screen.headerLoadingLayout.getVisibility() == View.GONE, 20000));
            // The booth request must use the HTTPS address and never the plain HTTP one; on
            // failure the message lists every recorded URL.
            assertTrue(network.urls.toString(), network.urls.contains("https://mobapi.market.example/BoothApi.php")
                    && !network.urls.contains("http://mobapi.market.example/BoothApi.php"));
        }
    }

    /** Offline, the data button opens the system's data settings on a device without the phone app's screen. */
    @Test
    public void offlineDataButtonWithoutThePhoneAppsScreen() throws Exception {
        // Both screens are opened offline: the details screen with booth 1 and the list with a
        // plain intent.
        Host.dataButtonOpensSettings(Host.openOffline(ActivityBoothDetails.class, new Intent().putExtra("BOOTH_ID", "1")));
        Host.dataButtonOpensSettings(Host.openOffline(ActivityBoothsList.class, new Intent()));
    }

    /**
     * Builds a fresh row view from the adapter at index plus the header count, with no view to
     * reuse, and returns its layHolder for clicking.
     */
    private static View row(ListView list, int index) {
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list).findViewById(R.id.layHolder);
    }
}
