/*
 * Tests the account charge screens under Robolectric: a discount code that raises the account
 * count, and buying credit packages through the store's billing service as driven by StoreHost.
 * Before each test, a new user is registered on the test server, stored as the only local user and
 * made BazartcheApp.currentUser. billingKey is reset so openCharge can tell when the screen has
 * fetched its key. openCharge and openPay return screens only after their data shows, and openPay
 * records the request code that a later test replays into the charge screen, while serverCount
 * reads the count back so both the screen and the server are checked.
 */
package ir.valritec.app.bazartche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.farsitel.bazaar.StoreBillingService;

import ir.valritec.app.bazartche.items.Comment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Charging the account: a discount code, and buying a package through the store's billing. */
@RunWith(RobolectricTestRunner.class)
public class ChargeJobTest {
    private static final String USER_API = "http://mobapi.shop.example/UserApi.php";
    private String userId;
    /**
     * Request code of the latest pay screen started for a result; openPay sets it, and the
     * purchase test replays it into onActivityResult.
     */
    private int payRequest;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        // nanoTime makes the email unique, so each test registers a new account whose count starts
        // at 0.
        String email = "charge" + System.nanoTime() + "@example.com";
        userId = new JSONObject(Host.post(USER_API, "action", "register", "user_email", email))
                .getJSONObject("user").getString("user_id");
        // The local user row is built in a Comment object holding the new id and email.
        Comment user = new Comment();
        user.setId(userId);
        user.setEmail(email);
        user.setAuthor("");
        user.setReplies("");
        // Clearing first means getCurrentUser has no user from an earlier test to return.
        BazartcheApp.database.clearUsers();
        BazartcheApp.database.insertUser(user);
        BazartcheApp.currentUser = BazartcheApp.database.getCurrentUser();
        // Reset here so openCharge can wait until the screen has stored a fetched key.
        BazartcheApp.billingKey = "";
    }

    @Test
    public void discountCodeRaisesTheCount() throws Exception {
        ActivityChargeAccount charge = openCharge();
        TextView count = charge.findViewById(R.id.txtCount);
        charge.findViewById(R.id.btnGoDiscountCode).performClick();
        assertEquals(View.VISIBLE, charge.findViewById(R.id.layDiscountCode).getVisibility());

        charge.findViewById(R.id.btnSend).performClick();
        assertEquals(charge.getString(R.string.activity_charge_account_error_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) charge.findViewById(R.id.edtDiscountCode)).setText("NO-SUCH-CODE");
        charge.findViewById(R.id.btnSend).performClick();
        String wrong = charge.getString(R.string.activity_charge_account_error_wrong_code);
        // The wrong-code toast only comes after a server round trip, so it is polled.
        assertTrue(Host.waitFor(() -> wrong.equals(ShadowToast.getTextOfLatestToast()), 10000));

        ((EditText) charge.findViewById(R.id.edtDiscountCode)).setText("WELCOME10");
        charge.findViewById(R.id.btnSend).performClick();
        // A valid code must raise both the shown count and the server's count to 10.
        assertTrue(Host.waitFor(() -> "10".contentEquals(count.getText()), 10000));
        assertEquals("10", serverCount());
        assertEquals(View.VISIBLE, charge.findViewById(R.id.layGo).getVisibility());
    }

    @Test
    public void payAsksToInstallTheStoreOrOpensThePayScreen() throws Exception {
        ActivityChargeAccount charge = openCharge();
        charge.findViewById(R.id.btnGoPay).performClick();
        // Without the store registered, pay shows the not-installed toast and the install layout
        // and starts no activity.
        assertEquals(charge.getString(R.string.payment_bazar_is_not_installed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, charge.findViewById(R.id.layInstallBazaar).getVisibility());
        assertNull(shadowOf(charge).peekNextStartedActivity());

        StoreHost.register(RuntimeEnvironment.getApplication());
        // After StoreHost.register, the same click must start ActivityChargeAccountPay.
        charge.findViewById(R.id.btnGoPay).performClick();
        assertEquals(ActivityChargeAccountPay.class.getName(),
                shadowOf(charge).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyEndsCancelledOnANormalRun() throws Exception {
        StoreHost.register(RuntimeEnvironment.getApplication());
        ActivityChargeAccount charge = openCharge();
        ActivityChargeAccountPay pay = openPay(charge);
        int[] titles = { R.id.txtTitlePkg1, R.id.txtTitlePkg2, R.id.txtTitlePkg3, R.id.txtTitlePkg4 };
        String[] credits = { "5", "10", "20", "50" };
        // Each title pairs with its credit amount, so package 3 must read "20 credits".
        for (int i = 0; i < titles.length; i++) {
            assertEquals(credits[i] + " credits", ((TextView) pay.findViewById(titles[i])).getText().toString());
        }
        assertEquals("Adds 10 credits to the account", ((TextView) pay.findViewById(R.id.txtDescPkg2)).getText());
        assertEquals("40,000 Rials", ((TextView) pay.findViewById(R.id.txtPricePkg4)).getText());

        // With no purchase given, buying package 1 must end in a logged user cancellation, with no
        // intent sender request, no toast, the screen still open and a server count of 0.
        pay.findViewById(R.id.btnPayPkg1).performClick();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("User cancelled")));
        assertNull(shadowOf(pay).getLastIntentSenderRequest());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals("0", serverCount());
    }

    @Test
    public void givenPurchaseCreditsTheAccountAndIsConsumed() throws Exception {
        StoreHost.register(RuntimeEnvironment.getApplication());
        ActivityChargeAccount charge = openCharge();
        // The purchase is given before the pay screen opens; the package 2 click then completes
        // through StoreHost.finishPurchase.
        StoreHost.givePurchase("bazartche_package2");
        ActivityChargeAccountPay pay = openPay(charge);

        pay.findViewById(R.id.btnPayPkg2).performClick();
        StoreHost.finishPurchase(pay);
        // The pay screen finishes once the purchase is credited; the server must then show 10 and
        // the package must no longer be owned.
        assertTrue(Host.waitFor(pay::isFinishing, 10000));
        assertEquals("10", serverCount());
        assertFalse(StoreBillingService.owns("bazartche_package2"));

        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // The pay screen's result is replayed into the charge screen with the recorded request
        // code, which must refresh the shown count to 10.
        shadowOf(charge).callOnActivityResult(payRequest, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        assertEquals("10", ((TextView) charge.findViewById(R.id.txtCount)).getText().toString());
    }

    @Test
    public void purchaseNotSignedWithTheAppsKeyIsRefused() throws Exception {
        StoreHost.register(RuntimeEnvironment.getApplication());
        ActivityChargeAccount charge = openCharge();
        // billingKey is saved before givePurchase and put back after it, so the purchase is
        // checked against the key the app fetched.
        String appKey = BazartcheApp.billingKey;
        StoreHost.givePurchase("bazartche_package3");
        BazartcheApp.billingKey = appKey;
        ActivityChargeAccountPay pay = openPay(charge);

        pay.findViewById(R.id.btnPayPkg3).performClick();
        StoreHost.finishPurchase(pay);
        String refused = pay.getString(R.string.payment_error_in_purchase);
        // The refused purchase must show the purchase error toast, leave the screen open and
        // credit nothing.
        assertTrue(Host.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(pay.isFinishing());
        assertEquals("0", serverCount());
    }

    /** ActivityChargeAccount once it shows the count and has fetched the payment key. */
    private ActivityChargeAccount openCharge() throws Exception {
        ActivityChargeAccount charge = Robolectric.buildActivity(ActivityChargeAccount.class).setup().get();
        TextView count = charge.findViewById(R.id.txtCount);
        // Waits until the count reads 0 and billingKey differs from the value setUp gave it.
        assertTrue(Host.waitFor(() -> "0".contentEquals(count.getText()) && !BazartcheApp.billingKey.equals(""), 10000));
        return charge;
    }

    /** Clicks "pay" and opens the screen it starts, once it lists the four packages. */
    private ActivityChargeAccountPay openPay(ActivityChargeAccount charge) throws Exception {
        charge.findViewById(R.id.btnGoPay).performClick();
        // The result request keeps the charge screen's request code, which is stored in payRequest
        // for the result replay.
        ShadowActivity.IntentForResult started = shadowOf(charge).getNextStartedActivityForResult();
        payRequest = started.requestCode;
        // Robolectric does not launch the started screen, so the pay activity is built from the
        // recorded intent.
        ActivityChargeAccountPay pay = Robolectric.buildActivity(ActivityChargeAccountPay.class, started.intent)
                .setup().get();
        TextView title = pay.findViewById(R.id.txtTitlePkg4);
        // The packages load after setup, so the screen is returned only once package 4's title
        // reads "50 credits".
        assertTrue(Host.waitFor(() -> "50 credits".contentEquals(title.getText()), 10000));
        return pay;
    }

    private String serverCount() throws Exception {
        // account_count is read as a string, so callers compare against "10" rather than 10.
        return new JSONObject(Host.post(USER_API, "action", "getAccountCount", "user_id", userId))
                .getString("account_count");
    }
}
