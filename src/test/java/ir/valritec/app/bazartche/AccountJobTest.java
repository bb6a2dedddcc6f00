/*
 * Drives the account screens under Robolectric against a running web service. Each test checks
 * what the screens show, what the local database keeps for the signed-in user, and what the
 * service answers when asked directly. Addresses are made unique with System.nanoTime, so repeated
 * runs never meet an address already registered, except where a duplicate is wanted. Network calls
 * finish on other threads, so checks after a click first wait with Host.waitFor.
 */
package ir.valritec.app.bazartche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.items.Comment;
import ir.valritec.app.bazartche.libraries.Crypto;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 17: sign up, forgotten password, login and logout, from the screens to the stored user. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {
    private static final String USERS = "http://mobile-api.example/UserApi.php";
    /** The addresses the app (not the test itself) opens. */
    private Host.Network network;

    @Before
    public void setUp() throws Exception {
        // Every screen here talks to the service, so it is started before each test.
        Host.startServer();
        network = new Host.Network();
    }

    /** The signed-in user is a static: leave none behind for the tests that follow. */
    @After
    public void tearDown() {
        BazartcheApp.currentUser = new Comment();
        network.close();
    }

    @Test
    public void signUpStoresTheUserAndOpensTheBoothForm() throws Exception {
        String email = "new" + System.nanoTime() + "@example.com";
        ActivitySignUp signUp = Robolectric.buildActivity(ActivitySignUp.class).setup().get();
        askCode(signUp, email);
        // The activation code must not have been placed on the clipboard.
        assertFalse(((ClipboardManager) signUp.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
        // The code is read back from the local settings, where the app keeps it until sign-up
        // ends.
        type(signUp, R.id.edtActivateCode, BazartcheApp.database.getSetting().getActivateCode());
        click(signUp, R.id.btnActivate);
        assertTrue(shown(signUp, R.id.layPass));
        type(signUp, R.id.edtPass, "pass1");
        type(signUp, R.id.edtRePass, "pass1");
        click(signUp, R.id.btnSignUp);
        // The wait's result is not asserted; the next line fails anyway if no screen was started.
        Host.waitFor(() -> shadowOf(signUp).peekNextStartedActivity() != null, 15000);
        assertEquals(ActivityBoothEdit.class.getName(),
                shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());

        Comment user = BazartcheApp.database.getCurrentUser();
        assertEquals(email, user.getEmail());
        JSONObject server = login(email, "pass1");
        // Author and replies are stored encrypted. Decrypted, author is 0 and replies holds the
        // booth id the service returns for this account.
        assertEquals("0", decrypt(user.getAuthor()));
        assertEquals(server.getJSONObject("booth").getString("booth_id"), decrypt(user.getReplies()));
        // A completed sign-up leaves the stored activation code empty.
        assertEquals("", BazartcheApp.database.getSetting().getActivateCode());
        assertSentOverTls();
    }

    @Test
    public void signUpFormRefusesBeforeSending() throws Exception {
        ActivitySignUp signUp = Robolectric.buildActivity(ActivitySignUp.class).setup().get();
        click(signUp, R.id.btnCheckEmail);
        assertToast(R.string.activity_signup_err_empty);
        type(signUp, R.id.edtEmail, "no-at-sign");
        click(signUp, R.id.btnCheckEmail);
        assertToast(R.string.activity_signup_err_wrong_email);
        // Empty fields and a malformed address were refused with toasts; the hidden loading layout
        // shows that nothing was sent.
        assertFalse(shown(signUp, R.id.layLoading));

        // This address is expected to exist on the service already, so it is sent and refused as a
        // duplicate.
        type(signUp, R.id.edtEmail, "seller1@example.com");
        click(signUp, R.id.btnCheckEmail);
        TextView error = signUp.findViewById(R.id.txtRegisterErrorMsg);
        assertTrue(Host.waitFor(() -> shown(signUp, R.id.layRegisterErrorMsg), 15000));
        assertEquals(signUp.getString(R.string.activity_signup_err_duplicate_email), error.getText().toString());

        // A fresh address reaches the code step; a wrong code is then refused and the password
        // section stays hidden.
        askCode(signUp, "new" + System.nanoTime() + "@example.com");
        type(signUp, R.id.edtActivateCode, "wrong");
        click(signUp, R.id.btnActivate);
        assertToast(R.string.activity_signup_err_activate_code);
        assertFalse(shown(signUp, R.id.layPass));
        type(signUp, R.id.edtActivateCode, BazartcheApp.database.getSetting().getActivateCode());
        click(signUp, R.id.btnActivate);
        type(signUp, R.id.edtPass, "pass1");
        // Mismatched passwords, and then a three-character one, are each refused with their own
        // toast.
        type(signUp, R.id.edtRePass, "pass2");
        click(signUp, R.id.btnSignUp);
        assertToast(R.string.activity_signup_err_pass);
        type(signUp, R.id.edtPass, "abc");
        type(signUp, R.id.edtRePass, "abc");
        click(signUp, R.id.btnSignUp);
        assertToast(R.string.activity_signup_err_short_pass);
        assertFalse(shown(signUp, R.id.layLoading));
        // None of the refused steps stored a user.
        assertFalse(BazartcheApp.database.hasUser());
    }

    @Test
    public void loginStoresTheUserAndOpensTheBooth() throws Exception {
        String email = registered("pass1");
        ActivityLogin screen = loginScreen();
        type(screen, R.id.edtEmail, email);
        type(screen, R.id.edtPass, "pass1");
        click(screen, R.id.btnLogin);
        Host.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 15000);
        assertEquals(ActivityBoothMine.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Comment user = BazartcheApp.database.getCurrentUser();
        assertEquals(email, user.getEmail());
        // The stored booth id matches the one a direct login to the service returns.
        assertEquals(login(email, "pass1").getJSONObject("booth").getString("booth_id"), decrypt(user.getReplies()));
        assertSentOverTls();
    }

    @Test
    public void loginRefusesWrongPasswordUnknownEmailAndBadFields() throws Exception {
        String email = registered("pass1");
        ActivityLogin screen = loginScreen();
        TextView error = screen.findViewById(R.id.txtRegisterErrorMsg);
        // With both fields empty, the first click is refused by a toast.
        click(screen, R.id.btnLogin);
        assertToast(R.string.activity_signup_err_empty);
        type(screen, R.id.edtEmail, "no-at-sign");
        type(screen, R.id.edtPass, "pass1");
        click(screen, R.id.btnLogin);
        assertToast(R.string.activity_signup_err_wrong_email);

        type(screen, R.id.edtEmail, email);
        type(screen, R.id.edtPass, "pass2");
        click(screen, R.id.btnLogin);
        // A known address with a wrong password is refused by the service, and the refusal shows
        // in the error area.
        assertTrue(Host.waitFor(() -> shown(screen, R.id.layRegisterErrorMsg), 15000));
        assertEquals(screen.getString(R.string.activity_login_error_pass_is_wrong), error.getText().toString());

        type(screen, R.id.edtEmail, "nobody" + System.nanoTime() + "@example.com");
        click(screen, R.id.btnLogin);
        // The error area is already visible from the previous failure, so the wait is on its text
        // changing to the unknown-user message.
        assertTrue(Host.waitFor(() -> error.getText().toString()
                .equals(screen.getString(R.string.activity_login_error_user_not_found)), 15000));
        assertFalse(BazartcheApp.database.hasUser());
        // No failed login stored a user or opened another screen.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordUpdatesItAndLoginTakesTheNewOne() throws Exception {
        String email = registered("pass1");
        ActivityLogin first = loginScreen();
        type(first, R.id.edtEmail, email);
        // The address is not typed again on the forget screen; it comes over from the login
        // screen.
        click(first, R.id.btnForget);
        ActivitySignUp forget = Host.next(first, ActivitySignUp.class);
        click(forget, R.id.btnCheckEmail);
        assertTrue(Host.waitFor(() -> shown(forget, R.id.layActivate), 15000));
        type(forget, R.id.edtActivateCode, BazartcheApp.database.getSetting().getActivateCode());
        click(forget, R.id.btnActivate);
        type(forget, R.id.edtPass, "pass9");
        type(forget, R.id.edtRePass, "pass9");
        // btnUpdatePass, not btnSignUp, finishes the forgotten-password path.
        click(forget, R.id.btnUpdatePass);
        Host.waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null, 15000);

        ActivityLogin again = Host.next(forget, ActivityLogin.class);
        // The login screen opened next already holds the address.
        assertEquals(email, ((TextView) again.findViewById(R.id.edtEmail)).getText().toString());
        type(again, R.id.edtPass, "pass9");
        click(again, R.id.btnLogin);
        Host.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null, 15000);
        assertEquals(ActivityBoothMine.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The service now refuses the old password with error 2.
        assertEquals("2", login(email, "pass1").getString("error"));
        assertSentOverTls();

        // The forget screen is built directly from these two extras, for an address the service
        // does not know.
        Intent unknown = new Intent().putExtra("FORGET_PASS", true).putExtra("USER_EMAIL",
                "nobody" + System.nanoTime() + "@example.com");
        ActivitySignUp lost = Robolectric.buildActivity(ActivitySignUp.class, unknown).setup().get();
        click(lost, R.id.btnCheckEmail);
        assertTrue(Host.waitFor(() -> shown(lost, R.id.layRegisterErrorMsg), 15000));
        assertEquals(lost.getString(R.string.activity_signup_forget_err_email_not_found),
                ((TextView) lost.findViewById(R.id.txtRegisterErrorMsg)).getText().toString());
        // The code section is never shown for an unknown address.
        assertFalse(shown(lost, R.id.layActivate));
    }

    /** An answer that is not the service's JSON (a proxy's error page, a cut reply) ends the loading. */
    @Test
    public void brokenAnswerEndsTheLoading() {
        ActivityLogin screen = loginScreen();
        screen.status = "1";
        Dialogs.showLoadingDialog(false, false, "", R.drawable.ic_loading_login);
        // An HTML error page instead of JSON must still close the loading dialog and show the
        // error area.
        new LoginCallback(screen).onSuccess("<html>502 Bad Gateway</html>");
        assertFalse(Dialogs.loadingDialog.isShowing());
        assertTrue(shown(screen, R.id.layRegisterErrorMsg));

        ActivitySignUp signUp = Robolectric.buildActivity(ActivitySignUp.class).setup().get();
        signUp.step = "1";
        signUp.showLoading();
        // A JSON object cut before its closing brace must end the loading the same way on the
        // sign-up screen.
        new SignUpErrorCallback(signUp).onSuccess("{\"success\":\"1\"");
        assertFalse(shown(signUp, R.id.layLoading));
        assertTrue(shown(signUp, R.id.layRegisterErrorMsg));
    }

    @Test
    public void logoutFromTheMenuDialogClearsTheUser() throws Exception {
        Comment user = new Comment();
        user.setId("1");
        user.setEmail("seller1@example.com");
        // The user is written straight to the database, so the menu sees a signed-in user without
        // any request.
        BazartcheApp.database.insertUser(user);
        ActivityAboutApp screen = Robolectric.buildActivity(ActivityAboutApp.class).setup().get();
        screen.findViewById(R.id.layMenu).performClick();
        // The menu is a static of ActivityEnhanced, filled when the menu button is pressed. With a
        // user stored, its login entry reads as logout.
        TextView login = ActivityEnhanced.slidingMenu.findViewById(R.id.txtLogin);
        assertEquals(screen.getString(R.string.actionbar_logout), login.getText().toString());
        ActivityEnhanced.slidingMenu.findViewById(R.id.layLogin).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnLogout).performClick();
        // The wait's result is not asserted; the checks below decide.
        Host.waitFor(() -> !dialog.isShowing(), 2000);
        assertFalse(BazartcheApp.database.hasUser());
        assertEquals(screen.getString(R.string.actionbar_login), login.getText().toString());
    }

    /** A user registered on the web service as the sign-up screen sends it; returns the e-mail. */
    private static String registered(String pass) throws Exception {
        String email = "user" + System.nanoTime() + "@example.com";
        // The password is encoded with Crypto.encodePassword, the same encoding as the app's
        // login, so the screens can later log in with it.
        Host.post(USERS, "action", "register", "user_email", email, "user_pass", Crypto.encodePassword(pass));
        return email;
    }

    private static JSONObject login(String email, String pass) throws Exception {
        return new JSONObject(Host.post(USERS, "action", "login", "user_email", email,
                "user_pass", Crypto.encodePassword(pass)));
    }

    private static ActivityLogin loginScreen() {
        ActivityLogin screen = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        click(screen, R.id.btnGoLogin);
        return screen;
    }

    private static void askCode(ActivitySignUp signUp, String email) throws InterruptedException {
        type(signUp, R.id.edtEmail, email);
        click(signUp, R.id.btnCheckEmail);
        assertTrue(Host.waitFor(() -> shown(signUp, R.id.layActivate), 15000));
    }

    /** Every request the screens sent went over TLS. */
    private void assertSentOverTls() {
        // An empty list fails too, so a test that sent nothing cannot pass; the failure message
        // lists the addresses seen.
        assertTrue(network.urls.toString(), !network.urls.isEmpty() && network.urls.stream().allMatch(url -> url.startsWith("https://")));
    }

    private static String decrypt(String stored) throws Exception {
        // Stored values are Base64 text of data encrypted with the key kept in the local settings.
        return Crypto.decrypt(BazartcheApp.database.getSettingKey(), Base64.decode(stored, Base64.DEFAULT));
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void assertToast(int message) {
        // Only the latest toast is compared, so each check must directly follow the click that
        // should raise it.
        assertEquals(BazartcheApp.appContext.getString(message), ShadowToast.getTextOfLatestToast());
    }
}
