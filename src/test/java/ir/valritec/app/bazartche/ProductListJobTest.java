/*
 * Exercises the main products list against the test server: paging by scrolling, pull-to-refresh,
 * opening a row, the place dialog, the price and city filter, banner taps and the offline panel.
 * Expected titles come from serverTitles, which asks the server with the same query as the app, so
 * the checks follow whatever the seeded data holds rather than fixed lists. The helpers open the
 * list and wait for its first page and banners, read product ids past the header rows, scroll to
 * the end to fetch the next page, pick a state and city in a dialog's spinners, and press and lift
 * a finger across a seek bar.
 */
package ir.valritec.app.bazartche;

import static ir.valritec.app.bazartche.StartJobTest.serverTitles;
import static ir.valritec.app.bazartche.StartJobTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import ir.valritec.app.bazartche.items.NameValuePair;
import ir.valritec.app.bazartche.items.Place;
import ir.valritec.app.bazartche.items.Product;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 13: browsing the product list, its pages, filter, place dialog, banners and the no-network panel. */
@RunWith(RobolectricTestRunner.class)
public class ProductListJobTest {

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        // A phone is in touch mode, where setting a list's selection does not skip its header.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @Test
    public void pagesRefreshAndOpensRow() throws Exception {
        ActivityProductsList list = open();
        // The first page holds ten products.
        assertEquals(10, ids(list).size());
        // Reaching the last row asks for the next page, so at least eleven are waited for.
        scrollToEnd(list, 11);
        List<Integer> all = ids(list);
        assertNewestFirst(all);
        // After one more page the oldest product, id 1, is last, so the second page reached the
        // end of the data.
        assertEquals(1, (int) all.get(all.size() - 1));
        scrollToEnd(list, all.size() + 1);
        // Scrolling past the end adds nothing and repeats nothing.
        assertEquals(all, ids(list));

        ListView rows = list.findViewById(R.id.lstProducts);
        rows.setSelection(0);
        // A condition that is never true makes a plain 300 ms pause for the scroll back to the top
        // to settle.
        Host.waitFor(() -> false, 300);
        SwipeRefreshLayout srl = list.findViewById(R.id.srl);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(srl, "mListener")).onRefresh();
        // A refresh replaces the list with the first page alone, ten products, and may take up to
        // 30 s.
        assertTrue(Host.waitFor(() -> ids(list).size() == 10, 30000));
        scrollToEnd(list, 11);
        assertTrue(ids(list).size() > 10);
        assertNewestFirst(ids(list));

        // Adapter index equal to the header count is the first product row.
        int first = rows.getHeaderViewsCount();
        Product product = (Product) rows.getAdapter().getItem(first);
        rows.getAdapter().getView(first, null, rows).findViewById(R.id.layHolder).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityProductDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(product.getId(), details.getStringExtra("PRODUCT_ID"));
    }

    @Test
    public void placeDialogThenFilterByCityAndPriceAndClear() throws Exception {
        ActivityProductsList list = open();
        // The place dialog opens on its own after the list loads, so the test waits for it rather
        // than tapping anything.
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null, 30000));
        Dialog place = ShadowDialog.getLatestDialog();
        choose(place, "1", "5");
        place.findViewById(R.id.btnOk).performClick();
        // Saving the place is asynchronous, so the city id in the settings is waited for before
        // the state id and the toast are checked.
        assertTrue(Host.waitFor(() -> "5".equals(BazartcheApp.database.getSetting().getCityId()), 30000));
        assertEquals("1", BazartcheApp.database.getSetting().getStateId());
        assertEquals(list.getString(R.string.dialog_place_success_save), ShadowToast.getTextOfLatestToast());

        list.findViewById(R.id.btnFilter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.btnCity).performClick();
        choose(filter, "1", "5");
        // The seek bar is the first child of laySeekBar and has no width until it is laid out,
        // which the drag below needs.
        View bar = ((ViewGroup) filter.findViewById(R.id.laySeekBar)).getChildAt(0);
        Host.waitFor(() -> bar.getWidth() > 0, 5000);
        // Dragging from near the right end to 80% of the width lowers the maximum price; the value
        // it lands on is read back rather than predicted.
        drag(bar, bar.getWidth() - 2, bar.getWidth() * 0.8f);
        String max = ((TextView) filter.findViewById(R.id.txtMaxPrice)).getText().toString();
        filter.findViewById(R.id.btnOk).performClick();
        // The server is asked for the same filter, offset 0 and city 5 with the shown maximum
        // price, so the list must match its reply exactly.
        List<String> expected = serverTitles("getFilteredProducts", "offset", "0", "product_cityId", "5",
                "product_maxPrice", max);
        assertTrue(Host.waitFor(() -> titles(list).equals(expected), 30000));
        // These two checks make sure the filter really narrowed the results and did not just match
        // an unfiltered list.
        assertTrue(expected.contains("Charger"));
        assertFalse(expected.contains("Used phone"));

        list.findViewById(R.id.btnFilter).performClick();
        // Cancel clears the filter, and the list goes back to all published products.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        List<String> all = serverTitles("getAllPublishedProducts", "offset", "0");
        assertTrue(Host.waitFor(() -> titles(list).equals(all), 30000));
    }

    @Test
    public void bannerTapFollowsLinkAndCountsClick() throws Exception {
        ActivityProductsList list = open();
        ViewPager pager = list.findViewById(R.id.pagerBanner);
        // The seeded data has two banners, and the test waits until both pages exist.
        assertTrue(Host.waitFor(() -> pager.getChildCount() == 2, 30000));
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            pager.getChildAt(i).findViewById(R.id.layHolder).performClick();
            Intent next = shadowOf(list).getNextStartedActivity();
            // Each opened screen is keyed by its class name and extras, so the set comparison
            // ignores the order of the pages.
            opened.add(next.getComponent().getShortClassName() + " " + next.getExtras());
        }
        Set<String> links = new HashSet<>();
        // One banner links to product 1, the other to news item 1.
        links.add(".ActivityProductDetails Bundle[{PRODUCT_ID=1}]");
        links.add(".ActivityNewsDetails Bundle[{NEWS_ID=1}]");
        assertEquals(links, opened);
        // Each banner tap logs a statistic update under this tag, so a count of two means both
        // clicks were counted on the server.
        assertTrue(Host.waitFor(() -> ShadowLog.getLogsForTag("Log Tag").stream()
                .filter(l -> l.msg.contains("successfully update statistic")).count() == 2, 30000));
    }

    @Test
    public void startWithoutNetworkShowsPanelAndItsReloadRetries() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be given back to the ConnectivityManager shadow
        // later in this test.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Starting from the splash screen checks that the offline panel still shows when the list
        // is reached the usual way.
        ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000);
        ActivityProductsList list = Host.next(splash, ActivityProductsList.class);
        View panel = list.findViewById(R.id.layInternet);
        assertTrue(Host.waitFor(() -> panel.getVisibility() == View.VISIBLE, 5000));
        list.findViewById(R.id.btnReloade).performClick();
        // Reloading while offline only repeats the internet alert toast and leaves the panel
        // showing.
        assertEquals(list.getString(R.string.internet_alert), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, panel.getVisibility());
        SwipeRefreshLayout srl = list.findViewById(R.id.srl);
        srl.setRefreshing(true); // a pull offline starts no load: the spinner stops
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(srl, "mListener")).onRefresh();
        assertFalse(srl.isRefreshing());
        Host.dataButtonOpensSettings(list);

        // Once the network is back, reload hides the panel at once and the first page then loads.
        shadowOf(cm).setActiveNetworkInfo(network);
        list.findViewById(R.id.btnReloade).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(Host.waitFor(() -> titles(list).size() > 0, 30000));
    }

    @Test
    public void categoryListWithoutNetworkOffersDataSettings() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityProductsList main = Robolectric.buildActivity(ActivityProductsList.class).setup().get();
        Intent intent = new Intent(main, ActivityProductsListByCat.class).putExtra("CATEGORY_ID", "1");
        ActivityProductsListByCat list = Robolectric.buildActivity(ActivityProductsListByCat.class, intent).setup().get();
        assertTrue(Host.waitFor(() -> list.findViewById(R.id.layInternet).getVisibility() == View.VISIBLE, 5000));
        Host.dataButtonOpensSettings(list);
        list.refreshLayout.setRefreshing(true); // a pull offline stops its spinner
        // Unlike the main list, the category list's listener is built directly from its activity
        // instead of being read by reflection.
        new CatRefreshListener(list).onRefresh();
        assertFalse(list.refreshLayout.isRefreshing());
    }

    /** The list, once it shows its first page and its banners, as a user waits for it. */
    private static ActivityProductsList open() throws InterruptedException {
        ActivityProductsList list = Robolectric.buildActivity(ActivityProductsList.class).setup().get();
        ViewPager banners = list.findViewById(R.id.pagerBanner);
        // Both the first page and the banner adapter are waited for, since tests use either one
        // right away.
        assertTrue(Host.waitFor(() -> titles(list).size() > 0 && banners.getAdapter() != null, 30000));
        return list;
    }

    private static List<Integer> ids(ActivityProductsList list) {
        ListView rows = list.findViewById(R.id.lstProducts);
        List<Integer> out = new ArrayList<>();
        // Starts past the header rows, which have no Product behind them.
        for (int i = rows.getHeaderViewsCount(); rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            out.add(Integer.valueOf(((Product) rows.getAdapter().getItem(i)).getId()));
        }
        return out;
    }

    /** Newest first, each product once. */
    private static void assertNewestFirst(List<Integer> ids) {
        for (int i = 1; i < ids.size(); i++) {
            // The strict less-than also fails on a product listed twice.
            assertTrue(ids.toString(), ids.get(i) < ids.get(i - 1));
        }
    }

    /** Scrolls the list to its last row and waits until it holds the given number of products. */
    private static void scrollToEnd(ActivityProductsList list, int expected) throws InterruptedException {
        ListView rows = list.findViewById(R.id.lstProducts);
        rows.setSelection(rows.getAdapter().getCount() - 1);
        // The result of the wait is not checked here; callers assert the count themselves.
        Host.waitFor(() -> titles(list).size() >= expected, 3000);
    }

    /** Picks the state, then the city, in a dialog's two spinners, by their ids. */
    private static void choose(Dialog dialog, String stateId, String cityId) throws InterruptedException {
        Spinner states = dialog.findViewById(R.id.spnStates);
        // State items are matched by their name against the given id.
        select(states, item -> ((NameValuePair) item).getName().equals(stateId));
        Spinner cities = dialog.findViewById(R.id.spnCities);
        Predicate<Object> city = item -> ((Place) item).getId().equals(cityId);
        // The city spinner is filled only after a state is chosen, so the wanted city is waited
        // for before it is selected.
        Host.waitFor(() -> cities.getAdapter() != null && index(cities, city) >= 0, 5000);
        select(cities, city);
    }

    private static void select(AdapterView<?> spinner, Predicate<Object> which)
            throws InterruptedException {
        int i = index(spinner, which);
        spinner.setSelection(i);
        // The selection is waited for, and the short pause after it gives any listener reacting to
        // it time to run.
        Host.waitFor(() -> spinner.getSelectedItemPosition() == i, 5000);
        Host.waitFor(() -> false, 300);
    }

    private static int index(AdapterView<?> spinner, Predicate<Object> which) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (which.test(spinner.getAdapter().getItem(i))) {
                return i;
            }
        }
        // Returns -1 when no item matches.
        return -1;
    }

    /** A finger pressed at one x of the view and lifted at another. */
    private static void drag(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        // Both events are sent at the view's vertical middle, so only the x position changes.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // The lift comes 100 ms after the press with no move events in between, and it shares the
        // press's down time, so the view sees one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
