/*
 * Tests the category products screen and the search screen under Robolectric against the local
 * test server, and provides the count and rows helpers that BoothsJobTest also imports. Each test
 * reaches a screen by clicks, waits for asynchronous loads by polling rows, and scrolls to the
 * last row to load more pages. It then checks ordering, row clicks, refresh and offline handling.
 * count walks an API's pages by itself so that expected totals follow the server's data, and
 * assertOpened takes the next recorded started activity, so each call uses up one intent.
 */
package ir.valritec.app.bazartche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import ir.valritec.app.bazartche.items.Product;
import ir.valritec.app.bazartche.items.Region;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 14: a category's products, and the search screen. */
@RunWith(RobolectricTestRunner.class)
public class CategorySearchJobTest {

    @Before
    public void server() throws Exception {
        Host.startServer();
    }

    /** Category 1 opened from the sliding menu: its products newest first, paged, a row opening the product. */
    @Test
    public void categoryProducts() throws Exception {
        ActivitySearch from = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        from.findViewById(R.id.layMenu).performClick();
        // The category list is read from the static ActivityEnhanced.slidingMenu after layMenu has
        // been clicked on the search screen.
        ListView menu = ActivityEnhanced.slidingMenu.findViewById(R.id.lstCategories);
        int first = 0;
        // This menu has no headers, so the index where code "1" is found is passed to getView
        // unchanged.
        while (!((Region) menu.getAdapter().getItem(first)).getCode().equals("1")) {
            first++;
        }
        menu.getAdapter().getView(first, null, menu).findViewById(R.id.layHolder).performClick();
        ActivityProductsListByCat screen = Host.next(from, ActivityProductsListByCat.class);
        ListView list = screen.findViewById(R.id.lstProducts);
        // scrolled to its end, the list asks for the next page and ends up with all the category holds
        int all = count("ProductApi.php", "products", "action", "getProductsByCat", "product_categoryId", "1");
        assertTrue(Host.waitFor(() -> rows(list) > 0, 20000));
        list.setSelection(list.getCount() - 1);
        // offset >= 1 shows that at least a second page was requested before the rows reached the
        // category's total.
        assertTrue(Host.waitFor(() -> screen.offset >= 1 && rows(list) == all, 20000));
        String shown = Host.texts(list);
        // Newest first means these four titles must appear in this order in the joined row text.
        assertTrue(shown, shown.indexOf("Novel") < shown.indexOf("Dictionary")
                && shown.indexOf("Dictionary") < shown.indexOf("Poetry collection")
                && shown.indexOf("Poetry collection") < shown.indexOf("Old atlas"));
        // The used phone and cookbook titles must not appear in category 1's list.
        assertTrue(shown, !shown.contains("Used phone") && !shown.contains("cookbook"));

        String top = ((Product) list.getAdapter().getItem(list.getHeaderViewsCount())).getId();
        row(list, 0).performClick();
        assertOpened(screen, ActivityProductDetails.class, "PRODUCT_ID", top);
    }

    /** "phone" matches two products and one booth: each type lists its own, and a row opens its screen. */
    @Test
    public void searchByType() throws Exception {
        ActivitySearch screen = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        ListView list = screen.findViewById(R.id.lstResults);
        EditText phrase = screen.findViewById(R.id.edtSearch);

        // a phrase in every product's text: the results come page by page as the list scrolls
        phrase.setText("good condition");
        screen.findViewById(R.id.btnSearch).performClick();
        int all = count("SearchApi.php", "results", "action", "getSearchResult", "search_type", "1", "search_phrase", "good condition");
        // The search's first page is awaited at exactly 10 rows.
        assertTrue(Host.waitFor(() -> rows(list) == 10, 20000));
        // Scrolling to the end while offline makes the next-page request run without a network;
        // the online scroll after it must still bring in every remaining page.
        Host.offline(() -> list.setSelection(list.getCount() - 1));
        list.setSelection(list.getCount() - 1);
        // all > 10 makes sure a second page was really needed; a phrase with 10 or fewer results
        // would pass without any paging.
        assertTrue(all > 10 && Host.waitFor(() -> rows(list) == all, 20000));

        // A condition that is never true turns waitFor into a plain 2000 ms pause, and its result
        // is ignored.
        Host.waitFor(() -> false, 2000);
        phrase.setText("phone");
        screen.findViewById(R.id.btnSearch).performClick();
        assertTrue(Host.waitFor(() -> rows(list) == 2, 20000));
        String shown = Host.texts(list);
        assertTrue(shown, shown.contains("Headphones") && shown.contains("Used phone"));
        // With "phone", row 1 must open product 3.
        row(list, 1).performClick();
        assertOpened(screen, ActivityProductDetails.class, "PRODUCT_ID", "3");

        Host.waitFor(() -> false, 2000);
        // The type changes to booths and the same "phone" phrase is searched again, which must
        // list only booth 2.
        screen.findViewById(R.id.btnBooths).performClick();
        screen.findViewById(R.id.btnSearch).performClick();
        assertTrue(Host.waitFor(() -> rows(list) == 1, 20000));
        row(list, 0).performClick();
        assertOpened(screen, ActivityBoothDetails.class, "BOOTH_ID", "2");

        Host.waitFor(() -> false, 2000); // as a user, let the list's next-page request answer before the next search
        screen.findViewById(R.id.btnEvents).performClick();
        phrase.setText("gadgets"); // only seeded: other tests add and rename music events
        screen.findViewById(R.id.btnSearch).performClick();
        assertTrue(Host.waitFor(() -> rows(list) == 1, 20000));
        row(list, 0).performClick();
        assertOpened(screen, ActivityEventDetails.class, "EVENT_ID", "2");
    }

    /** Pulled down, the results are searched again from the first page, and paging goes on from there. */
    @Test
    public void searchRefreshed() throws Exception {
        ActivitySearch screen = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        ListView list = screen.findViewById(R.id.lstResults);
        SwipeRefreshLayout pull = screen.findViewById(R.id.srl);
        // The pull listener is taken from SwipeRefreshLayout's private mListener, so the test can
        // call it just as a pull would.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(pull, "mListener");
        ((EditText) screen.findViewById(R.id.edtSearch)).setText("good condition");
        screen.findViewById(R.id.btnSearch).performClick();
        assertTrue(Host.waitFor(() -> rows(list) == 10, 20000));

        Host.offline(() -> {
            pull.setRefreshing(true);
            refresh.onRefresh();
        });
        // The spinner is checked after the offline block: a refresh without a network has to clear
        // it by itself.
        assertFalse(pull.isRefreshing());
        refresh.onRefresh();
        // An online refresh must go back to exactly the first 10 rows with isLoading false, not
        // keep the rows it already had.
        assertTrue(Host.waitFor(() -> rows(list) == 10 && !screen.isLoading, 20000));
        int all = count("SearchApi.php", "results", "action", "getSearchResult", "search_type", "1", "search_phrase", "good condition");
        list.setSelection(list.getCount() - 1);
        assertTrue(Host.waitFor(() -> rows(list) == all, 20000));
        Host.dataButtonOpensSettings(Host.openOffline(ActivitySearch.class, new Intent()));
    }

    /** An empty phrase is refused with its message and sends nothing; a phrase with no match shows the empty view. */
    @Test
    public void searchRefusedOrEmpty() throws Exception {
        ActivitySearch screen = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        ListView list = screen.findViewById(R.id.lstResults);
        View empty = screen.findViewById(R.id.txtEmpty);

        screen.findViewById(R.id.btnSearch).performClick();
        assertEquals(screen.getString(R.string.activity_search_error_empty), ShadowToast.getTextOfLatestToast());
        // requestType is still "", so the refused click never set a search type.
        assertEquals("", screen.requestType);

        ((EditText) screen.findViewById(R.id.edtSearch)).setText("no such thing " + System.nanoTime());
        screen.findViewById(R.id.btnSearch).performClick();
        assertTrue(Host.waitFor(() -> empty.getVisibility() == View.VISIBLE, 20000));
        assertEquals(0, rows(list));
    }

    /** How many items the web-service replacement lists for the request, over all its pages. */
    static int count(String api, String items, String... request) throws Exception {
        int n = 0;
        for (int page = 0; ; page++) {
            // copyOf pads the copy with two nulls, which are then set to "offset" and the page
            // number, so the caller's request array is left as it was.
            String[] form = java.util.Arrays.copyOf(request, request.length + 2);
            form[request.length] = "offset";
            form[request.length + 1] = String.valueOf(page);
            JSONObject answer = new JSONObject(Host.post("http://mobapi.market.example/" + api, form));
            // The first answer whose success is not "1" ends the walk; if that happens on page 0,
            // the count is 0.
            if (!answer.getString("success").equals("1")) {
                return n;
            }
            n += answer.getJSONArray(items).length();
        }
    }

    static int rows(ListView list) {
        // A list with no adapter yet counts 0; otherwise headers are subtracted, so 12 adapter
        // items with 1 header give 11 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** The row's own view, as the adapter makes it; its click target is the row's holder. */
    private static View row(ListView list, int index) {
        // A null convertView makes the adapter build a new row view instead of reusing one already
        // on screen.
        View row = list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
        return row.findViewById(R.id.layHolder);
    }

    private static void assertOpened(Activity from, Class<?> screen, String key, String id) {
        // getNextStartedActivity removes the intent it returns, so calls made one after another
        // each see the next started screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra(key));
    }
}
