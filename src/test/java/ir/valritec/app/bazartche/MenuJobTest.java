package ir.valritec.app.bazartche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.items.Comment;
import ir.valritec.app.bazartche.items.Region;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 23: the sliding menu, contact us, rules, news and the about screens. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobTest {

    /**
     * Every test here may reach the web service, so the server is made ready before each one.
     */
    @Before
    public void setUp() throws Exception {
        Host.startServer();
    }

    @Test
    public void menuOpensAScreenThroughItsRows() {
        // A stored user with id "1" is what makes the menu show its signed-in section, which the
        // `layUser` check below relies on.
        Comment user = new Comment();
        user.setId("1");
        BazartcheApp.database.insertUser(user);
        ActivityAboutApp screen = openMenu();
        assertTrue(ActivityEnhanced.slidingMenu.isMenuShowing());
        assertEquals(View.VISIBLE, ActivityEnhanced.slidingMenu.findViewById(R.id.layUser).getVisibility());
        // Each `clickRow` consumes the intent its click started, so these checks do not see each
        // other's results.
        assertEquals(ActivityRulesList.class.getName(), clickRow(screen, R.id.layRules).getComponent().getClassName());
        assertEquals(ActivityProductAdd.class.getName(),
                clickRow(screen, R.id.layProductAdd).getComponent().getClassName());

        ListView categories = ActivityEnhanced.slidingMenu.findViewById(R.id.lstCategories);
        // The first category row is built fresh from the adapter, and its inner holder is clicked,
        // not the row itself.
        View row = categories.getAdapter().getView(0, null, categories);
        row.findViewById(R.id.layHolder).performClick();
        Intent byCategory = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityProductsListByCat.class.getName(), byCategory.getComponent().getClassName());
        // The extra must carry the code of the first root category in the local database, the same
        // position as the clicked row.
        assertEquals(((Region) BazartcheApp.database.listRootProductCategories().get(0)).getCode(),
                byCategory.getStringExtra("CATEGORY_ID"));
    }

    @Test
    public void accountRowsAskLoginFirstWhenLoggedOut() {
        // No user is inserted here. The signed-in section is expected to be GONE and the login row
        // to carry the login label.
        ActivityAboutApp screen = openMenu();
        assertEquals(View.GONE, ActivityEnhanced.slidingMenu.findViewById(R.id.layUser).getVisibility());
        assertEquals(screen.getString(R.string.actionbar_login),
                ((TextView) ActivityEnhanced.slidingMenu.findViewById(R.id.txtLogin)).getText().toString());
        // While signed out, both the add-product row and the login row lead to the login screen.
        assertEquals(ActivityLogin.class.getName(), clickRow(screen, R.id.layProductAdd).getComponent().getClassName());
        assertEquals(ActivityLogin.class.getName(), clickRow(screen, R.id.layLogin).getComponent().getClassName());
    }

    @Test
    public void contactMessageIsSentAndTheFormCleared() throws Exception {
        ActivityContactUs screen = Robolectric.buildActivity(ActivityContactUs.class).setup().get();
        // `nanoTime` makes the subject differ between runs, so each message sent to the service is
        // distinct.
        String title = "Question " + System.nanoTime();
        type(screen, R.id.edtTitle, title);
        type(screen, R.id.edtDescription, "How do I open a booth?");
        type(screen, R.id.edtEmail, "asker@example.com");
        type(screen, R.id.edtMobile, "09120000000");
        screen.findViewById(R.id.btnSend).performClick();
        // Success is observed only through the toast, which comes after the service replies, so
        // the wait may run up to 15 s.
        assertTrue(Host.waitFor(() -> screen.getString(R.string.activity_contact_us_success_send)
                .equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals("", text(screen, R.id.edtTitle));
        assertEquals("", text(screen, R.id.edtDescription));
        // Only the title and description are checked as cleared. The loading dialog must also be
        // closed again.
        assertFalse(Dialogs.loadingDialog.isShowing());
    }

    @Test
    public void contactFormRefusesBeforeSending() throws Exception {
        ActivityContactUs screen = Robolectric.buildActivity(ActivityContactUs.class).setup().get();
        // The current static loading dialog is kept, to show below that no new one replaced it
        // while the form refused.
        android.app.Dialog loading = Dialogs.loadingDialog;
        type(screen, R.id.edtDescription, "No subject");
        screen.findViewById(R.id.btnSend).performClick();
        // With an empty title, the first send is refused with the empty-fields message.
        assertEquals(screen.getString(R.string.activity_contact_us_error_empty), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edtTitle, "Subject");
        type(screen, R.id.edtEmail, "not-an-address");
        screen.findViewById(R.id.btnSend).performClick();
        // With a title present but a malformed email, the refusal moves on to the email message,
        // and the typed title is left in place.
        assertEquals(screen.getString(R.string.activity_contact_us_error_wrong_email), ShadowToast.getTextOfLatestToast());
        assertEquals("Subject", text(screen, R.id.edtTitle));
        assertSame(loading, Dialogs.loadingDialog);
    }

    /** Offline, the data button opens the system's data settings on a device without the phone app's screen. */
    @Test
    public void contactDataButtonWithoutThePhoneAppsScreen() throws Exception {
        // Each screen is opened with the network gone and then checked with
        // `Host.dataButtonOpensSettings`.
        Host.dataButtonOpensSettings(Host.openOffline(ActivityContactUs.class, new Intent()));
        Host.dataButtonOpensSettings(Host.openOffline(ActivityRulesList.class, new Intent()));
    }

    @Test
    public void rulesListShowsHeadingsAndBullets() throws Exception {
        ActivityRulesList screen = Robolectric.buildActivity(ActivityRulesList.class).setup().get();
        ListView list = screen.findViewById(R.id.lstRules);
        // the rules come while the device is offline: the end they show asks for more once it is back
        Host.offline(() -> assertTrue(Host.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() >= 6, 15000)));
        // Positions 0 and 3 are headings and position 1 is a bullet, so one heading group takes up
        // three rows here.
        assertEquals("Products", rule(list, 0));
        assertEquals("\u2022 Each product costs one credit.", rule(list, 1));
        assertEquals("Events", rule(list, 3));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layContent).getVisibility());
        // Selecting the last row scrolls to the end of the list. `offset` is the screen's own
        // field, read directly once the network is back.
        list.setSelection(list.getCount() - 1);
        assertTrue(Host.waitFor(() -> screen.offset == 1, 15000));
    }

    @Test
    public void newsOpensFromABannerLink() throws Exception {
        ActivityProductsList home = Robolectric.buildActivity(ActivityProductsList.class).setup().get();
        ViewPager pager = home.findViewById(R.id.pagerBanner);
        assertTrue(Host.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0, 15000));
        PagerAdapter banners = pager.getAdapter();
        Intent news = null;
        // Every banner page is built into a throwaway parent and its holder clicked. Each click's
        // started intent is consumed, and only one that opens news details is kept.
        for (int i = 0; i < banners.getCount(); i++) {
            View page = (View) banners.instantiateItem(new FrameLayout(home), i);
            page.findViewById(R.id.layHolder).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().equals(ActivityNewsDetails.class.getName())) {
                news = started;
            }
        }
        assertNotNull(news);
        // The news banner must point at news id "1", whose title and description are then checked
        // on the details screen.
        assertEquals("1", news.getStringExtra("NEWS_ID"));
        ActivityNewsDetails details = Robolectric.buildActivity(ActivityNewsDetails.class, news).setup().get();
        assertTrue(Host.waitFor(() -> text(details, R.id.txtTitle).equals("Welcome"), 15000));
        assertEquals("The marketplace is open.", text(details, R.id.txtDescription));
        assertEquals(View.VISIBLE, details.findViewById(R.id.layContent).getVisibility());
        // The header's loading indicator must disappear once the news has loaded.
        assertTrue(Host.waitFor(() -> details.headerLoading.getVisibility() == View.GONE, 15000));

        // An id the service does not know must give the not-found toast and leave the content
        // hidden.
        Intent unknown = new Intent().putExtra("NEWS_ID", "999999");
        ActivityNewsDetails missing = Robolectric.buildActivity(ActivityNewsDetails.class, unknown).setup().get();
        assertTrue(Host.waitFor(() -> missing.getString(R.string.activity_news_details_error_not_found)
                .equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals(View.GONE, missing.findViewById(R.id.layContent).getVisibility());
    }

    @Test
    public void aboutLinkButtonsStartTheirIntents() {
        ActivityAboutValritec screen = Robolectric.buildActivity(ActivityAboutValritec.class).setup().get();
        screen.findViewById(R.id.btnTwitter).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        // Each button's started intent is consumed in turn. The link buttons start ACTION_VIEW
        // with their address as data.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://twitter.com/exampledev", link.getDataString());
        screen.findViewById(R.id.btnPlus).performClick();
        assertEquals("https://plus.google.com/+ExampleDev", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.btnSms).performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        // The SMS button sends the messaging type with the number in the "address" extra.
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("15550100", sms.getStringExtra("address"));
        // Nothing else is queued, so each button started exactly one activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private static ActivityAboutApp openMenu() {
        // Clicking `layMenu` opens the sliding menu, which the tests then reach through the static
        // `ActivityEnhanced.slidingMenu` rather than through the screen.
        ActivityAboutApp screen = Robolectric.buildActivity(ActivityAboutApp.class).setup().get();
        screen.findViewById(R.id.layMenu).performClick();
        return screen;
    }

    private static Intent clickRow(Activity screen, int row) {
        // Rows are looked up in the sliding menu, but the started intent is taken from the given
        // screen's shadow.
        ActivityEnhanced.slidingMenu.findViewById(row).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String rule(ListView list, int position) {
        // Builds a new row view for the position each time and reads its `txtRule` text.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txtRule)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events, as a user's finished typing would leave it.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns the view's current text as a String, so an empty field compares equal to "".
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
