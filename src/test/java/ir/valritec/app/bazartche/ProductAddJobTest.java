package ir.valritec.app.bazartche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.items.Comment;
import ir.valritec.app.bazartche.libraries.Crypto;
import ir.valritec.app.bazartche.libraries.DateHelper;
import ir.valritec.app.bazartche.libraries.HelperFile;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 19: adding a product (image picked and cropped) and editing one, from the screens to the web service. */
@RunWith(RobolectricTestRunner.class)
public class ProductAddJobTest {
    /**
     * The user and product endpoints that the test helpers post to directly.
     */
    private static final String USERS = "http://mobile-api.example/UserApi.php";
    private static final String PRODUCTS = "http://api.market.example/ProductApi.php";
    /**
     * Both fields are set by `signedIn` and are null until it has run.
     */
    private String userId;
    private String boothId;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        // The device reports a camera in every test, so the screens see camera support.
        shadowOf(BazartcheApp.appContext.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    /** The signed-in user is a static: leave none behind for the tests that follow. */
    @After
    public void tearDown() {
        BazartcheApp.database.clearUsers();
        BazartcheApp.currentUser = new Comment();
        BazartcheApp.userBoothId = "";
    }

    @Test
    public void addingAProductChargesOneAndShowsItPendingInMyBooth() throws Exception {
        // `signedIn(true)` charges the account with a discount code. `addFormRefusesBeforeSending`
        // shows the count is then "10", so one added product brings it to "9".
        signedIn(true);
        ActivityProductAdd add = addScreen();
        fill(add, "Blue teapot", "120000", "A blue teapot of glazed clay for four cups");
        ImageView showEmail = add.findViewById(R.id.imgShowEmailChBox);
        // The tick starts off, and one click turns it on, so the product is saved with an email.
        assertEquals(R.drawable.checkbox_off, shown(showEmail)); // the email is not shown until ticked
        click(add, R.id.btnShowEmail);
        assertEquals(R.drawable.checkbox_on, shown(showEmail));
        pickImage(add);
        click(add, R.id.btnAdd);
        // The screen finishing is the sign that the service accepted the product.
        assertTrue(Host.waitFor(add::isFinishing, 15000));

        assertEquals("9", accountCount());
        JSONObject product = products().getJSONArray("products").getJSONObject(0);
        // A new product is saved with publish "0", and its email comes from the signed-in user's
        // "@example.com" address.
        assertEquals("0", product.getString("product_publish"));
        assertTrue(product.getString("product_email").endsWith("@example.com"));
        // State "8" and the first city of state "8" are the place set when the user registered.
        assertEquals("8/" + cityOf("8"), product.getString("product_stateId") + "/" + product.getString("product_cityId"));
        // The uploaded header image must be served at its stored name with status 200.
        assertEquals("200", String.valueOf(status("http://api.market.example/images/products/"
                + product.getString("product_headerUrl"))));

        ActivityBoothMine mine = Robolectric.buildActivity(ActivityBoothMine.class).setup().get();
        ListView rows = mine.findViewById(R.id.lstProducts);
        // The count must exceed the header views, so that at least one real product row has
        // loaded.
        assertTrue(Host.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount(), 15000));
        String shown = Host.texts(mine.getWindow().getDecorView());
        // The assertion message is the whole screen text, so a failure shows what the booth list
        // actually displayed.
        assertTrue(shown, shown.contains("Blue teapot") && shown.contains(mine.getString(R.string.activity_product_add_publish_0)));
    }

    @Test
    public void addingWithNoCreditShowsTheChargeDialog() throws Exception {
        // Without a charge, opening the add screen must bring up a dialog that has a charge
        // button.
        signedIn(false);
        ActivityProductAdd add = Robolectric.buildActivity(ActivityProductAdd.class).setup().get();
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnCharge) != null, 15000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCharge).performClick();
        assertEquals(ActivityChargeAccount.class.getName(),
                shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        // Choosing to charge starts the charge screen and closes the add screen.
        assertTrue(add.isFinishing());
    }

    @Test
    public void addFormRefusesBeforeSending() throws Exception {
        signedIn(true);
        ActivityProductAdd add = addScreen();
        // With every field empty, the first refusal is the empty-fields message.
        click(add, R.id.btnAdd);
        assertToast(R.string.activity_product_add_error_empty);
        // A title of only spaces, with no image, is refused for the missing header image.
        fill(add, "   ", "120000", "too short");
        click(add, R.id.btnAdd);
        assertToast(R.string.activity_product_add_error_empty_header);
        pickImage(add);
        click(add, R.id.btnAdd);
        // Once an image is picked, the same blank title is refused as too short.
        assertToast(R.string.activity_product_add_error_short_title);
        fill(add, "Teapot", "120000", "too short");
        click(add, R.id.btnAdd);
        assertToast(R.string.activity_product_add_error_short_about);
        fill(add, "Teapot", "120000", "A blue teapot for four cups");
        // After the rules button is clicked, an otherwise valid form is refused with the rules
        // message.
        click(add, R.id.btnRules);
        click(add, R.id.btnAdd);
        assertToast(R.string.activity_product_add_rules_error);

        // A condition that is never true just runs the looper and real time for 1 s, so any
        // request that had gone out would have landed before the checks below.
        Host.waitFor(() -> false, 1000);
        assertTrue(add.findViewById(R.id.btnAdd).isEnabled());
        // The count is still the charged "10", and the booth listing answers with error "1", so
        // nothing was added.
        assertEquals("10", accountCount());
        assertEquals("1", products().getString("error"));
    }

    @Test
    public void editingTitleAndPriceFromMyProductsDetailsSavesThem() throws Exception {
        signedIn(true);
        // The product is created directly on the service, so only the edit path runs through the
        // screens.
        String id = myProduct();
        ActivityProductEdit edit = editScreen(id);
        assertEquals("Old kettle", ((TextView) edit.findViewById(R.id.edtTitle)).getText().toString());
        ((TextView) edit.findViewById(R.id.edtTitle)).setText("Copper kettle");
        ((TextView) edit.findViewById(R.id.edtPrice)).setText("95000");
        click(edit, R.id.btnEdit);
        assertTrue(Host.waitFor(edit::isFinishing, 15000));
        JSONObject saved = products().getJSONArray("products").getJSONObject(0);
        assertEquals("Copper kettle", saved.getString("product_title"));
        assertEquals("95000", saved.getString("product_price"));
        // The description was never touched, so it must come back unchanged.
        assertEquals("A kettle of hammered copper for the stove", saved.getString("product_about"));
    }

    @Test
    public void editRefusesNoChangeAndTakesAPriceAlone() throws Exception {
        signedIn(true);
        ActivityProductEdit edit = editScreen(myProduct());
        // Saving with nothing changed is refused with a toast.
        click(edit, R.id.btnEdit);
        assertToast(R.string.activity_product_edit_error_no_change);
        ((TextView) edit.findViewById(R.id.edtPrice)).setText("70000");
        click(edit, R.id.btnEdit);
        assertTrue(Host.waitFor(edit::isFinishing, 15000));
        assertEquals("70000", products().getJSONArray("products").getJSONObject(0).getString("product_price"));
    }

    @Test
    public void editShowsTheSavedEmailTickedAndTakesItsUntick() throws Exception {
        signedIn(true);
        ActivityProductEdit edit = editScreen(myProduct("shop@example.com"));
        ImageView showEmail = edit.findViewById(R.id.imgShowEmailChBox);
        // On the edit screen the tick is read from the view's background, whereas `shown` reads
        // the image drawable.
        assertEquals(R.drawable.checkbox_on, shadowOf(showEmail.getBackground()).getCreatedFromResId());
        click(edit, R.id.btnShowEmail);
        assertEquals(R.drawable.checkbox_off, shadowOf(showEmail.getBackground()).getCreatedFromResId());
        click(edit, R.id.btnEdit);
        assertTrue(Host.waitFor(edit::isFinishing, 15000));
        // Unticking the email must save it as empty on the service.
        assertEquals("", products().getJSONArray("products").getJSONObject(0).getString("product_email"));
    }

    @Test
    public void failedRepliesLeaveTheButtonsUsable() throws Exception {
        signedIn(true);
        ActivityProductAdd add = addScreen();
        // The screens' reply handlers are called directly with crafted replies, and the request
        // type is set first because the handlers read it.
        add.requestType = "2";
        add.addButton.setEnabled(false);
        add.handleResponse("{\"success\":\"1\",\"error\":\"0\"}"); // the added product is missing
        assertTrue(add.addButton.isEnabled());
        assertEquals(View.VISIBLE, add.findViewById(R.id.layReload).getVisibility());

        ActivityProductEdit edit = editScreen(myProduct(""));
        edit.editButton.setEnabled(false);
        Dialogs.showLoadingDialog(false, true, "", R.drawable.ic_loading_image);
        Dialog loading = ShadowDialog.getLatestDialog();
        // A failed image-upload reply must close the loading dialog opened just above and
        // re-enable the edit button.
        edit.new ProductEditImageUploadListener(edit).onSuccess("{\"success\":\"0\",\"error\":\"1\"}");
        assertFalse(loading.isShowing());
        assertTrue(edit.editButton.isEnabled());
        edit.editButton.setEnabled(false);
        edit.requestType = "1";
        edit.handleUpdateResponse("{\"success\":\"1\",\"error\":\"0\"}"); // the product is missing
        assertTrue(edit.editButton.isEnabled());
    }

    @Test
    public void addScreenWithoutNetworkOffersDataSettings() throws Exception {
        Host.dataButtonOpensSettings(Host.openOffline(ActivityProductAdd.class, new Intent()));
    }

    @Test
    public void decodingAPickedImageClosesItsFiles() throws Exception {
        Uri picked = Uri.fromFile(pickedFile());
        // Counts this process's open file descriptors from /proc/self/fd, so this check only works
        // on Linux. Twenty decodes must add fewer than 20 descriptors, so no decode keeps its file
        // open.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 20; i++) {
            HelperFile.decodeSampledBitmap(BazartcheApp.appContext, picked, 16);
        }
        assertTrue(new File("/proc/self/fd").list().length - open < 20);
    }

    /** A product of my booth, added on the web service as the add screen sends it. */
    private String myProduct() throws Exception {
        // Delegates with an empty email, so the product is saved without one.
        return myProduct("");
    }

    private String myProduct(String email) throws Exception {
        // Posts the fields the add screen sends, with the current fresh user and booth. It returns
        // the new product's id from the "product" object in the reply.
        return new JSONObject(Host.post(PRODUCTS, "action", "addProduct", "product_boothId", boothId,
                "product_publish", "0", "product_stateId", "8", "product_cityId", cityOf("8"), "product_categoryId", "2",
                "product_title", "Old kettle", "product_price", "80000", "product_mobile", "09120000000",
                "product_email", email, "product_about", "A kettle of hammered copper for the stove",
                "product_headerUrl", "", "product_time", DateHelper.tehranTimeMillis(), "user_id", userId,
                "user_account", "9")).getJSONObject("product").getString("product_id");
    }

    /** The edit screen as my product's details open it (from my booth's list, as owner). */
    private static ActivityProductEdit editScreen(String productId) throws Exception {
        // These extras open the details screen as the product's owner, which is what shows the
        // product menu.
        Intent intent = new Intent().putExtra("PRODUCT_ID", productId).putExtra("SHOW_AS_OWNER", true);
        ActivityProductDetails details = Robolectric.buildActivity(ActivityProductDetails.class, intent).setup().get();
        // The product menu appears only after the details have loaded, so this waits up to 15 s.
        assertTrue(Host.waitFor(() -> details.findViewById(R.id.layProductMenu).isShown(), 15000));
        click(details, R.id.btnProductMenu);
        // The result of this shorter wait is ignored. `Host.next` below fails on its own if the
        // edit screen was not started.
        Host.waitFor(() -> details.findViewById(R.id.btnEdit).isShown(), 2000);
        click(details, R.id.btnEdit);
        return Host.next(details, ActivityProductEdit.class);
    }

    private String accountCount() throws Exception {
        // Reads the account count as the service reports it, as a string.
        return new JSONObject(Host.post(USERS, "action", "getAccountCount", "user_id", userId)).getString("account_count");
    }

    private JSONObject products() throws Exception {
        // Lists the booth's products from offset "0"; the tests read the first entry.
        return new JSONObject(Host.post(PRODUCTS, "action", "getProductsByBoothId", "product_boothId", boothId, "offset", "0"));
    }

    private static void assertToast(int message) {
        // Only the latest toast is compared, so each call checks the message from the click just
        // before it.
        assertEquals(BazartcheApp.appContext.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** A fresh user registered as the sign-up sends it, with a phone and place as the booth edit sets them, logged in on the login screen. */
    private void signedIn(boolean credit) throws Exception {
        // `nanoTime` gives every test its own email, so registrations never collide.
        String email = "product" + System.nanoTime() + "@example.com";
        // The password is sent encoded with `Crypto.encodePassword`, while the login screen is
        // given the raw "pass1", as a real sign-up and login would send them.
        JSONObject reply = new JSONObject(Host.post(USERS, "action", "register", "user_email", email,
                "user_pass", Crypto.encodePassword("pass1"), "user_mobile", "09120000000",
                "booth_stateId", "8", "booth_cityId", cityOf("8")));
        userId = reply.getJSONObject("user").getString("user_id");
        boothId = reply.getJSONObject("booth").getString("booth_id");
        if (credit) {
            // Charges the account with a discount code, which gives the count of "10" seen in
            // `addFormRefusesBeforeSending`.
            Host.post(USERS, "action", "chargeWithDiscountCode", "user_id", userId, "discount_code", "WELCOME10");
        }
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // `btnGoLogin` has to be clicked before the login fields are filled.
        click(login, R.id.btnGoLogin);
        ((TextView) login.findViewById(R.id.edtEmail)).setText(email);
        ((TextView) login.findViewById(R.id.edtPass)).setText("pass1");
        click(login, R.id.btnLogin);
        // `peekNextStartedActivity` leaves the intent queued. Any started activity counts as a
        // finished login.
        assertTrue(Host.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 15000));
    }

    private static String cityOf(String state) {
        // The first city the local database lists for the state.
        return ((ir.valritec.app.bazartche.items.Place) BazartcheApp.database.listCitiesByState(state).get(0)).getId();
    }

    /** The add screen once it has read my booth and account. */
    private static ActivityProductAdd addScreen() throws InterruptedException {
        ActivityProductAdd add = Robolectric.buildActivity(ActivityProductAdd.class).setup().get();
        TextView mobile = add.findViewById(R.id.edtMobile);
        // The mobile field gets filled once the screen has read the booth, so this wait marks the
        // screen as ready.
        assertTrue(Host.waitFor(() -> mobile.getText().length() > 0, 15000));
        return add;
    }

    /**
     * Sets title, price and description together, overwriting whatever an earlier call left.
     */
    private static void fill(Activity screen, String title, String price, String about) {
        ((TextView) screen.findViewById(R.id.edtTitle)).setText(title);
        ((TextView) screen.findViewById(R.id.edtPrice)).setText(price);
        ((TextView) screen.findViewById(R.id.edtAbout)).setText(about);
    }

    /** Gallery chosen in the image dialog, answered with a small image file, then cropped. */
    private static void pickImage(Activity screen) throws Exception {
        // Each step depends on the one before: the crop request exists only after the gallery
        // result reaches the screen.
        click(screen, R.id.btnHeader);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnGallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        // The gallery answers with a file URI for a new image.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pickedFile())));

        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        ActivityCropper cropper = Robolectric.buildActivity(ActivityCropper.class, crop.intent).setup().get();
        click(cropper, R.id.btnCrop);
        // The cropper's own result code and intent are passed back to the add screen as the crop's
        // answer.
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** A small image file, as the gallery hands one over. */
    private static File pickedFile() throws Exception {
        // Each call writes a 64x48 RGB PNG with a unique name into the app's cache directory. It
        // uses `java.awt` through ImageIO, which is available because Robolectric tests run on the
        // desktop JVM.
        File file = new File(BazartcheApp.appContext.getCacheDir(), "picked" + System.nanoTime() + ".png");
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(8, 8, 32, 24);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The drawable resource an image view shows. */
    private static int shown(ImageView view) {
        // Returns the resource id the shown drawable was created from, so it can be compared with
        // `R.drawable` values.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static int status(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Opening the input stream sends the GET request. An error status throws here instead of
        // returning its code.
        try (InputStream in = c.getInputStream()) {
            return c.getResponseCode();
        }
    }

    /**
     * Fails with a NullPointerException if the screen has no view with that id.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }
}
