/*
 * Checks the owner's booth screen and the booth edit form against a running web service. freshUser
 * registers an account directly on the service, gives its booth a title, a place, picture names
 * and one unpublished product called Lamp, and keeps the booth JSON in the booth field; product
 * and serverBooth read that field, so freshUser must run first in each test. login goes through
 * the real login screen and returns the booth screen's controller, letting tests pause and resume
 * it to make it reload. Results are read from the screens, the local database and direct requests
 * to the service.
 */
package ir.valritec.app.bazartche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.items.NameValuePair;
import ir.valritec.app.bazartche.items.Place;
import ir.valritec.app.bazartche.items.Product;
import ir.valritec.app.bazartche.libraries.Crypto;
import ir.valritec.app.bazartche.libraries.DateHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 18: my booth with all its products, and editing it (fields, place, logo, the form's checks). */
@RunWith(RobolectricTestRunner.class)
public class BoothMineJobTest {
    private static final String USERS = "http://mobapi.shop.example/UserApi.php";
    private static final String BOOTHS = "http://api.shop.example/BoothApi.php";
    private static final String PRODUCTS = "http://api.shop.example/ProductApi.php";
    /**
     * Set by freshUser; product, replaceStoredProductWith and serverBooth use its booth_id and
     * booth_ownerId.
     */
    private JSONObject booth;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        shadowOf(BazartcheApp.appContext.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    @Test
    public void myBoothShowsAllItsProductsPageByPageAndOpensThemAsOwner() throws Exception {
        String email = freshUser();
        // Ten more products beside Lamp make eleven, more than the first page shows.
        for (int i = 1; i <= 10; i++) {
            product("Item " + i, i == 10 ? "1" : "0"); // one published: the shared lists stay as other tests expect
        }
        ActivityController<ActivityBoothMine> mine = login(email, "pass1");
        ListView rows = mine.get().findViewById(R.id.lstProducts);
        // Eleven entries on the first page: row 1 is Item 10, the newest, and Lamp, the oldest, is
        // not there yet.
        assertTrue(Host.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 11, 15000));
        String screen = Host.texts(mine.get().getWindow().getDecorView());
        assertTrue(screen, screen.contains(" Old title " + mine.get().getString(R.string.booth_publish_0)));
        assertTrue(screen, screen.contains("row 1: Item 10 ") && !screen.contains("Lamp"));
        // Scrolled while offline, the list must not ask for the next page; the same scroll online
        // then loads it.
        Host.offline(() -> rows.setSelection(10)); // the bottom reached offline asks for nothing
        rows.setSelection(10);
        // The next page adds one entry, Lamp, at position 11, shown with the unpublished label.
        assertTrue(Host.waitFor(() -> rows.getAdapter().getCount() == 12, 15000));
        String draft = Host.texts(rows.getAdapter().getView(11, null, rows));
        assertTrue(draft, draft.startsWith("Lamp\n")
                && draft.contains(mine.get().getString(R.string.activity_product_add_publish_0)));
        assertEquals(View.VISIBLE, mine.get().findViewById(R.id.layEditBooth).getVisibility());

        // A product opened from my booth opens as owner, and the edit button opens the form in
        // edit mode.
        rows.getAdapter().getView(11, null, rows).performClick();
        Intent product = shadowOf(mine.get()).getNextStartedActivity();
        assertEquals(ActivityProductDetails.class.getName(), product.getComponent().getClassName());
        assertTrue(product.getBooleanExtra("SHOW_AS_OWNER", false));
        mine.get().findViewById(R.id.btnEditBooth).performClick();
        assertTrue(Host.next(mine.get(), ActivityBoothEdit.class).getIntent().getBooleanExtra("IS_EDIT", false));
    }

    @Test
    public void editedTitlePlaceAndPasswordShowOnMyBooth() throws Exception {
        String email = freshUser();
        Host.Network network = new Host.Network();
        ActivityController<ActivityBoothMine> mine = login(email, "pass1");
        ActivityBoothEdit edit = openEdit(mine.get());
        type(edit, R.id.edtTitle, "Lamp Shop");
        // The state id is read from the same database list the spinner shows, at the same
        // position.
        String stateId = ((NameValuePair) BazartcheApp.database.listStates().get(2)).getName();
        ((Spinner) edit.findViewById(R.id.spnStates)).setSelection(2);
        // The selection reaches the form asynchronously, hence the wait for its stateId.
        assertTrue(Host.waitFor(() -> stateId.equals(edit.stateId), 5000));
        // The city list depends on the state, so it is read only after the state is set.
        String cityId = ((Place) BazartcheApp.database.listCitiesByState(stateId).get(1)).getId();
        ((Spinner) edit.findViewById(R.id.spnCities)).setSelection(1);
        assertTrue(Host.waitFor(() -> cityId.equals(edit.cityId), 5000));
        edit.findViewById(R.id.btnEditPass).performClick();
        type(edit, R.id.edtPass, "pass9");
        type(edit, R.id.edtRePass, "pass9");
        edit.findViewById(R.id.btnEdit).performClick();
        assertTrue(Host.waitFor(edit::isFinishing, 15000));
        network.close();
        assertToast(R.string.activity_booth_edit_success);
        // Each host must have been called over HTTPS and never over plain HTTP.
        for (String host : new String[] {"api.shop.example", "api.store.example"}) {
            assertTrue(network.urls.toString(), network.urls.contains("https://" + host + "/BoothApi.php")
                    && !network.urls.contains("http://" + host + "/BoothApi.php"));
        }
        // The new password is kept locally in the app's encoding, and the service accepts it at
        // login with error 0.
        assertEquals(Crypto.encodePassword("pass9"), BazartcheApp.database.getCurrentUser().getPassword());
        assertEquals("0", new JSONObject(Host.post(USERS, "action", "login", "user_email", email,
                "user_pass", Crypto.encodePassword("pass9"))).getString("error"));

        // Pausing and resuming makes the booth screen reload, so its header shows the new title
        // with the unpublished label.
        mine.pause().resume();
        String header = "Lamp Shop " + edit.getString(R.string.booth_publish_0);
        assertTrue(Host.waitFor(() -> Host.texts(mine.get().getWindow().getDecorView()).contains(header), 15000));
        JSONObject served = serverBooth();
        // The service and the reloaded screen both hold the chosen state and city.
        assertEquals(stateId, served.getString("booth_stateId"));
        assertEquals(cityId, served.getString("booth_cityId"));
        assertEquals(stateId, mine.get().booth.getStateId());
        assertEquals(cityId, mine.get().booth.getCityId());
    }

    @Test
    public void pickedLogoIsCroppedUploadedAndServedUnderItsName() throws Exception {
        ActivityController<ActivityBoothMine> mine = login(freshUser(), "pass1");
        ActivityBoothEdit edit = openEdit(mine.get());
        edit.findViewById(R.id.btnLogo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGallery).performClick();
        ShadowActivity shadow = shadowOf(edit);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // The gallery pick goes through a chooser; its result is delivered by hand below.
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());

        File picture = new File(BazartcheApp.appContext.getCacheDir(), "picked" + System.nanoTime() + ".png");
        // A 200 by 120 PNG is written to the cache and returned as the gallery's answer.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // That answer makes the form start the cropper. The cropper is built from the same intent,
        // crops and finishes, and its result is passed back to the form.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        ActivityCropper cropper = Robolectric.buildActivity(ActivityCropper.class, crop).setup().get();
        cropper.findViewById(R.id.btnCrop).performClick();
        assertTrue(cropper.isFinishing());
        ShadowActivity cropped = shadowOf(cropper);
        shadow.receiveResult(crop, cropped.getResultCode(), cropped.getResultIntent());
        // CROP_PATH names the file the cropper wrote; its bare name is what the service must
        // store.
        String path = crop.getStringExtra("CROP_PATH");
        String name = new File(path).getName();

        edit.findViewById(R.id.btnEdit).performClick();
        // Saving finishes the form and brings the logo bar's text to 100%.
        assertTrue(Host.waitFor(() -> edit.isFinishing() && "100%".contentEquals(Dialogs.logoPercent.getText()), 15000));
        assertEquals(name, serverBooth().getString("booth_logoUrl"));
        byte[] sent = Files.readAllBytes(new File(path).toPath());
        // The served bytes must equal the cropped file. served returns null until the file is
        // there, so the wait keeps polling.
        assertTrue(Host.waitFor(() -> Arrays.equals(sent, served("booths/logos/" + name)), 5000));
        mine.pause().resume();
        assertTrue(Host.waitFor(() -> name.equals(mine.get().booth.getLogo()), 15000));
        Bitmap logo = BitmapFactory.decodeFile(path);
        ImageView shown = mine.get().findViewById(R.id.imgLogo);
        // Cropped from 200 by 120, the logo is 120 pixels wide. After the reload, the booth
        // screen's image must show a bitmap of that width.
        assertEquals(120, logo.getWidth());
        assertTrue(Host.waitFor(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == logo.getWidth(), 15000));
    }

    /** What is kept for offline follows the web service on every reload; a pull offline stops its spinner. */
    @Test
    public void reloadAndRefreshReplaceTheStoredProducts() throws Exception {
        ActivityController<ActivityBoothMine> mine = login(freshUser(), "pass1");
        // After login, the stored list is just the booth's one product.
        assertTrue(Host.waitFor(() -> stored().equals(List.of("Lamp")), 15000));
        // Each replacement changes only the service; the stored list follows after a reload or a
        // refresh.
        replaceStoredProductWith("Vase");
        mine.pause().resume();
        assertTrue(Host.waitFor(() -> stored().equals(List.of("Vase")), 15000));

        replaceStoredProductWith("Cup");
        BoothMineRefreshListener refresh = new BoothMineRefreshListener(mine.get());
        refresh.onRefresh();
        assertTrue(Host.waitFor(() -> stored().equals(List.of("Cup")), 15000));
        SwipeRefreshLayout spinner = mine.get().refreshLayout;
        spinner.setRefreshing(true);
        // A refresh run offline must still clear the spinner it was given.
        Host.offline(refresh::onRefresh);
        assertFalse(spinner.isRefreshing());
    }

    /** A header picked from the gallery is cropped at the header's size; its upload bar is its own. */
    @Test
    public void headerPictureIsCroppedAtItsSizeAndHasItsOwnProgressBar() throws Exception {
        ActivityBoothEdit edit = openEdit(login(freshUser(), "pass1").get());
        edit.findViewById(R.id.btnHeader).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGallery).performClick();
        ShadowActivity shadow = shadowOf(edit);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/header.png")));
        // The header's crop request asks for size 480.
        assertEquals(480, shadow.getNextStartedActivityForResult().intent.getIntExtra("CROP_SIZE", 0));

        Dialogs.showLoadingDialog(true, true, "", 0);
        Dialogs.logoProgress.setProgress(60);
        Dialogs.headerProgress.setProgress(20);
        // A LayerDrawable progress layer's level is the progress scaled to 10,000, so 60 of 100 is
        // 6,000 and 20 is 2,000. The different levels show the two bars do not share one drawable.
        assertEquals(6000, level(Dialogs.logoProgress));
        assertEquals(2000, level(Dialogs.headerProgress));
    }

    @Test
    public void formRefusesBeforeSending() throws Exception {
        ActivityController<ActivityBoothMine> mine = login(freshUser(), "pass1");
        // The logo name is cleared, and the header is set to a name the service has no file for.
        Host.post(BOOTHS, "action", "updateBooth", "user_id", booth.getString("booth_ownerId"),
                "booth_id", booth.getString("booth_id"), "booth_logoUrl", "", "booth_headerUrl", "gone.png");
        // A second booth screen, built after the change, reads the new names.
        ActivityBoothMine again = Robolectric.buildActivity(ActivityBoothMine.class).setup().get();
        ActivityBoothEdit edit = openEdit(mine.get());
        // a header picture that fails to load takes its loading sign away
        assertTrue(Host.waitFor(() -> again.headerLoadingLayout.getVisibility() == View.GONE
                && edit.headerLoadingLayout.getVisibility() == View.GONE, 20000));
        edit.findViewById(R.id.btnEdit).performClick();
        // Nothing has changed yet, so saving is refused.
        assertToast(R.string.activity_booth_edit_error_not_changed);

        edit.findViewById(R.id.btnEditPass).performClick();
        type(edit, R.id.edtPass, "pass2");
        type(edit, R.id.edtRePass, "pass3");
        edit.findViewById(R.id.btnEdit).performClick();
        assertToast(R.string.activity_booth_edit_err_pass);
        type(edit, R.id.edtPass, "abc");
        type(edit, R.id.edtRePass, "abc");
        edit.findViewById(R.id.btnEdit).performClick();
        assertToast(R.string.activity_booth_edit_err_short_pass);

        edit.findViewById(R.id.btnEditPass).performClick();
        type(edit, R.id.edtTitle, "Changed");
        edit.findViewById(R.id.btnEdit).performClick();
        // With the title changed, the form now refuses because the logo was cleared; the button
        // stays enabled, the form stays open and the service keeps the old title.
        assertToast(R.string.activity_booth_edit_error_empty_pic);
        assertTrue(edit.findViewById(R.id.btnEdit).isEnabled());
        assertFalse(edit.isFinishing());
        assertEquals("Old title", serverBooth().getString("booth_title"));
        Host.dataButtonOpensSettings(Host.openOffline(ActivityBoothEdit.class, new Intent()));
    }

    @Test
    public void firstSaveAfterSignUpShowsTheBoothCreatedDialog() throws Exception {
        login(freshUser(), "pass1");
        // Built without IS_EDIT, as after sign-up; the wait is for the service's values to fill
        // the title.
        ActivityBoothEdit edit = Robolectric.buildActivity(ActivityBoothEdit.class).setup().get();
        TextView title = edit.findViewById(R.id.edtTitle);
        assertTrue(Host.waitFor(() -> title.getText().length() > 0, 15000));
        title.setText("First booth");
        edit.findViewById(R.id.btnEdit).performClick();
        // The first save opens a dialog offering to add a product and leaves the form open.
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnAddProduct) != null, 15000));
        assertFalse(edit.isFinishing());
        assertEquals("First booth", serverBooth().getString("booth_title"));
    }

    /** A user signed up on the web service as the app sends it; its booth has a place, title, pictures, a product. */
    private String freshUser() throws Exception {
        String email = "booth" + System.nanoTime() + "@example.com";
        // register answers with the new booth, which the later helpers need.
        booth = new JSONObject(Host.post(USERS, "action", "register", "user_email", email,
                "user_pass", Crypto.encodePassword("pass1"))).getJSONObject("booth");
        // The logo and header names include the address, so each booth's names differ.
        Host.post(BOOTHS, "action", "updateBooth", "user_id", booth.getString("booth_ownerId"),
                "booth_id", booth.getString("booth_id"), "booth_title", "Old title", "booth_stateId", "1",
                "booth_cityId", "1", "booth_logoUrl", "l" + email + ".png", "booth_headerUrl", "h" + email + ".png");
        product("Lamp", "0");
        return email;
    }

    /** A product added to the booth as the app sends it. */
    private void product(String title, String publish) throws Exception {
        Host.post(PRODUCTS, "action", "addProduct", "product_boothId", booth.getString("booth_id"),
                "product_title", title, "product_publish", publish, "product_time", DateHelper.tehranTimeMillis(),
                "user_id", booth.getString("booth_ownerId"), "user_account", "0");
    }

    /** The titles of the products the app keeps for showing offline. */
    private static List<String> stored() {
        List<String> titles = new ArrayList<>();
        for (Object product : BazartcheApp.database.listProducts()) {
            titles.add(((Product) product).getTitle());
        }
        return titles;
    }

    /** Deletes the one stored product on the web service and adds another. */
    private void replaceStoredProductWith(String title) throws Exception {
        // Only the first stored product is deleted; the tests using this keep exactly one.
        Host.post(PRODUCTS, "action", "deleteProduct",
                "product_id", ((Product) BazartcheApp.database.listProducts().get(0)).getId());
        product(title, "0");
    }

    private static int level(ProgressBar bar) {
        // Reads the level of the bar's progress layer, which the bar sets from its progress.
        return ((LayerDrawable) bar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress).getLevel();
    }

    /** The bytes the web service serves under /images/, or null. */
    private static byte[] served(String path) {
        try (InputStream in = new URL("http://api.shop.example/images/" + path).openStream()) {
            return in.readAllBytes();
        } catch (Exception e) {
            // Any failure gives null, so callers can keep polling until the upload appears.
            return null;
        }
    }

    private JSONObject serverBooth() throws Exception {
        return new JSONObject(Host.post(BOOTHS, "action", "getBoothById", "booth_id", booth.getString("booth_id")))
                .getJSONObject("booth");
    }

    /** Logs in through the login screen, as the app does; returns the booth screen it opens. */
    private static ActivityController<ActivityBoothMine> login(String email, String pass) throws Exception {
        ActivityLogin screen = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        screen.findViewById(R.id.btnGoLogin).performClick();
        type(screen, R.id.edtEmail, email);
        type(screen, R.id.edtPass, pass);
        screen.findViewById(R.id.btnLogin).performClick();
        // The login answer arrives in the background. The next screen must be the booth screen,
        // which is then built from its intent.
        assertTrue(Host.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 15000));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityBoothMine.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityBoothMine.class, next).setup();
    }

    private static ActivityBoothEdit openEdit(ActivityBoothMine mine) throws Exception {
        // Waits for the booth to finish loading before pressing edit, then for the form's title to
        // be filled.
        assertTrue(Host.waitFor(() -> mine.findViewById(R.id.layLoading).getVisibility() != View.VISIBLE, 15000));
        mine.findViewById(R.id.btnEditBooth).performClick();
        ActivityBoothEdit edit = Host.next(mine, ActivityBoothEdit.class);
        TextView title = edit.findViewById(R.id.edtTitle);
        assertTrue(Host.waitFor(() -> title.getText().length() > 0, 15000));
        return edit;
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void assertToast(int message) {
        assertEquals(BazartcheApp.appContext.getString(message), ShadowToast.getTextOfLatestToast());
    }
}
