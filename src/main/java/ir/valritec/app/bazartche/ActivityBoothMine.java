/*
 * Shows the user's own booth: a square header image, logo, title, about text, publish state and a
 * list of the booth's products, with the local database as a copy. onCreate builds the views and
 * the list header, then starts a BoothMineTask with requestType "1" when online or "3" when
 * offline. A "1" response fills the shared booth, stores and shows it, then sets requestType to
 * "2" and starts another task. A "2" response appends a page of products to the shared list,
 * stores them and redraws the list. onResume repeats the whole chain once the list has been shown,
 * after resetting the paging fields.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.valritec.app.bazartche.adapter.ProductListAdapter;
import ir.valritec.app.bazartche.controllers.CircleImageView;
import ir.valritec.app.bazartche.items.Product;
import ir.valritec.app.bazartche.items.ProductDetails;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.NetworkUtils;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields without a modifier are package-private, so other classes in this package can read and
 * change them alongside this activity.
 */
public class ActivityBoothMine extends ActivityEnhanced {
    ListView productList;
    /**
     * Stays null until showProducts first runs; onResume uses that to tell whether a list has been
     * shown yet.
     */
    private ArrayAdapter productAdapter;
    RelativeLayout topLayout;
    Button topButton;

    private TextView publishText;
    private ImageView publishImage;
    private LinearLayout publishLayout;
    private RelativeLayout publishHintLayout;
    private TextView publishHintText;
    private RelativeLayout attentionLayout;

    private RelativeLayout holderLayout;
    private ViewGroup contentLayout;
    private TextView emptyText;

    private RelativeLayout editBoothLayout;
    RelativeLayout contactInfoLayout;

    private ViewGroup headerView;
    private RelativeLayout headerLayout;
    RelativeLayout headerLoadingLayout;
    ImageView headerImage;
    private RelativeLayout logoLayout;
    private CircleImageView logoImage;
    private TextView titleText;
    private TextView aboutText;
    private TextView productsTitle;
    SwipeRefreshLayout refreshLayout;

    private LinearLayout loadingLayout;
    private RelativeLayout reloadLayout;
    private ViewGroup reloadParent;
    private Animation fadeInAnim;
    private Animation fadeOutAnim;
    private Animation reloadEntryAnim;
    private Animation reloadExitAnim;

    /**
     * Decides which branch handleResponse takes: "1" for the booth, "2" for a page of products.
     * "3" is set when offline, and handleResponse has no branch for it, so such a response changes
     * nothing.
     */
    String requestType = "";
    /**
     * Raw list of Product objects. Pages are appended to it, refreshBooth replaces it with the
     * database list, and onCreate and onResume clear it.
     */
    ArrayList products = new ArrayList();
    /**
     * Filled in place by a booth response and replaced outright by refreshBooth. showContactDialog
     * reads its phone and mobile.
     */
    ProductDetails booth = new ProductDetails();
    private Product placeholderProduct = new Product();
    View firstVisibleRow;

    private boolean hasBooth = true;
    /**
     * True until the first product page succeeds. That page wipes the stored products once, so
     * later pages add to the table instead of replacing it.
     */
    boolean firstProductPage = true;
    /**
     * Sent as the "offset" parameter of loadProducts. It is only set back to 0 here and never
     * advanced.
     */
    int productOffset = 0;
    boolean productsLoading = false;
    boolean topButtonHidden = true;
    int headerImageTop = 0;
    /**
     * Set to 0 every time the list is redrawn and on resume.
     */
    int requestedItemCount;
    int scrollOffset = 0;

    // handle response
    void handleResponse(String response) {
        // A malformed body or a missing key throws and is only printed. No view changes, so the
        // loading layout stays as it was.
        try {
            JSONObject json = new JSONObject(response);

            // get all products with booth id
            if (requestType.equals("2")) {

                // getString throws on a missing key rather than returning null, so an absent
                // "success" or "error" ends up in the catch below.
                if (json.getString("success") != null && json.getString("error") != null) {

                    String success = json.getString("success");
                    String error = json.getString("error");

                    // Only the pair "1"/"0" counts as success. "0"/"1" is handled below, and any
                    // other pair falls through with no effect.
                    if (success.equals("1") && error.equals("0")) {

                        // Clearing only on the first page keeps the stored table in step with the
                        // list. For example, page one clears and inserts 10 rows, then page two
                        // adds 10 more, for 20.
                        if (firstProductPage) {
                            firstProductPage = false;
                            BazartcheApp.database.clearProducts();
                        }

                        // Each entry must carry all five keys. A missing one throws mid-loop, and
                        // the products already parsed from this page stay in the list and the
                        // database.
                        JSONArray productsArray = json.getJSONArray("products");
                        for (int i = 0; i < productsArray.length(); i++) {

                            JSONObject productObject = productsArray.getJSONObject(i);
                            Product product = new Product();

                            product.setId(productObject.getString("product_id"));
                            product.setPublishState(productObject.getString("product_publish"));
                            product.setTitle(productObject.getString("product_title"));
                            product.setThumb(productObject.getString("product_headerUrl"));
                            product.setTime(productObject.getString("product_time"));

                            // set products data
                            products.add(product);

                            // save products data in the database
                            BazartcheApp.database.insertProduct(product);
                        }

                        // Cleared only after a full page parses, so a failed page leaves the flag
                        // as it was.
                        productsLoading = false;

                        // display products
                        showProducts();

                    } else if (success.equals("0") && error.equals("1")) {
                        // On failure the spinner is removed, and the empty text shows if nothing
                        // has loaded so far.
                        Log.i("Log Tag", "*************** Error occured in find product ***************");
                        hideLoading();
                        updateEmptyView();
                    }
                }
            }
            // find booth
            else if (requestType.equals("1")) {

                if (json.getString("success") != null && json.getString("error") != null) {

                    String success = json.getString("success");
                    String error = json.getString("error");

                    // Stored booths are cleared before the insert, so the table holds just this
                    // booth.
                    if (success.equals("1") && error.equals("0")) {

                        // clear old booth data in the database
                        BazartcheApp.database.clearBooths();

                        JSONObject boothObject = json.getJSONObject("booth");
                        JSONObject userObject = json.getJSONObject("user");

                        // The fields are written into the existing booth object rather than a new
                        // one, so anything holding that reference sees the new values.
                        booth.setId(boothObject.getString("booth_id"));
                        booth.setOwnerId(boothObject.getString("booth_ownerId"));
                        booth.setPublishState(boothObject.getString("booth_publish"));
                        booth.setStateId(boothObject.getString("booth_stateId"));
                        booth.setCityId(boothObject.getString("booth_cityId"));
                        booth.setTitle(boothObject.getString("booth_title"));
                        booth.setDescription(boothObject.getString("booth_about"));
                        booth.setLogo(boothObject.getString("booth_logoUrl"));
                        booth.setHeader(boothObject.getString("booth_headerUrl"));

                        booth.setPhone(userObject.getString("user_phone"));
                        booth.setMobile(userObject.getString("user_mobile"));
                        booth.setEmail(userObject.getString("user_email"));
                        booth.setPassword(userObject.getString("user_pass"));
                        booth.setCount(userObject.getString("user_account"));

                        // set user booth data in the database
                        BazartcheApp.database.insertBooth(booth);

                        // show booth
                        showBooth(booth);

                        // get all booth products
                        requestType = "2";
                        // requestType is switched to "2" before the task starts, so the response
                        // it brings back takes the products branch above.
                        new BoothMineTask(this).execute();

                    } else {
                        // Any pair other than "1"/"0" ends up here, including "0"/"1".
                        Log.i("Log Tag", "*************** Error occured in find booth ***************");
                        hideLoading();
                    }

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // show booth data
    private void showBooth(ProductDetails booth) {
        contentLayout.setVisibility(View.VISIBLE);

        // The header height is set to the screen width, making it square. initHeader positions the
        // logo against this same height.
        headerLayout.getLayoutParams().height = BazartcheApp.screenWidth;

        // Assigned through the class name, so this is a static value shared by every
        // CircleImageView, not only logoImage.
        CircleImageView.borderWidth = 10;

        showPublishStatus(booth.getPublishState());

        // The booth's owner sees the edit button; anyone else sees the contact button instead.
        if (booth.getOwnerId().equals(BazartcheApp.currentUser.getId())) {
            editBoothLayout.setVisibility(View.VISIBLE);
            contactInfoLayout.setVisibility(View.GONE);
        } else {
            editBoothLayout.setVisibility(View.GONE);
            contactInfoLayout.setVisibility(View.VISIBLE);
        }

        // An empty title or description leaves whatever text the view already had.
        if (!booth.getTitle().equals(""))
            titleText.setText(booth.getTitle());
        if (!booth.getDescription().equals(""))
            aboutText.setText(booth.getDescription());

        // Images load only when connected, and an empty file name skips its image. Only the header
        // image gets the completion and progress listeners.
        if (NetworkUtils.isConnected()) {
            // booth logo image
            if (!booth.getLogo().equals(""))
                ImageLoader.getInstance().displayImage("http://api.shop.example/images/booths/logos/" + booth.getLogo(), logoImage, BazartcheApp.thumbOptions);

            // booth header image
            if (!booth.getHeader().equals("")) {
                ImageLoader.getInstance().displayImage("http://api.shop.example/images/booths/headers/" + booth.getHeader(), headerImage, BazartcheApp.imageOptions, new BoothMineImageListener(this), new BoothMineImageProgressListener(this));
            }
        }

    }

    // publish status
    private void showPublishStatus(String publishStatus){
        // Every status first resets the optional rows. For example, going from "3" to "1" hides
        // the hint that "3" had shown.
        publishLayout.setVisibility(View.VISIBLE);
        publishImage.setVisibility(View.VISIBLE);

        attentionLayout.setVisibility(View.GONE);
        publishHintLayout.setVisibility(View.GONE);

        // "0" adds the attention row. "3" reuses the icon for "2" but has its own text and hint
        // row. Any other value keeps the previous icon and text.
        if (publishStatus.equals("0")){
            publishImage.setImageResource(R.drawable.ic_publish_status_0);
            publishText.setText(BazartcheApp.appContext.getString(R.string.booth_publish_0));
            attentionLayout.setVisibility(View.VISIBLE);
        } else if (publishStatus.equals("1")){
            publishImage.setImageResource(R.drawable.ic_publish_status_1);
            publishText.setText(BazartcheApp.appContext.getString(R.string.booth_publish_1));
        } else if (publishStatus.equals("2")){
            publishImage.setImageResource(R.drawable.ic_publish_status_2);
            publishText.setText(BazartcheApp.appContext.getString(R.string.booth_publish_2));
        } else if (publishStatus.equals("3")){
            publishImage.setImageResource(R.drawable.ic_publish_status_2);
            publishText.setText(BazartcheApp.appContext.getString(R.string.booth_publish_3));
            publishHintLayout.setVisibility(View.VISIBLE);
            publishHintText.setText(BazartcheApp.appContext.getString(R.string.booth_publish_3_hint));
        }
    }

    // display stored booth data
    final void refreshBooth() {
        // The offline path: both the booth and the products come from the database, using the
        // user's booth id.
        booth = BazartcheApp.database.findBoothById(BazartcheApp.userBoothId);
        showBooth(booth);

        // Replaces the list reference, so later page appends go to the list the database returned.
        products = BazartcheApp.database.listProducts();
        showProducts();
    }

    // show reload layout
    final void showReload(String message) {
        // These lookups run inside reloadParent, which is holderLayout with the reload layout
        // added in onCreate.
        reloadLayout = (RelativeLayout) reloadParent.findViewById(R.id.layReload);
        Button reloadButton = (Button) reloadParent.findViewById(R.id.btnReload);
        TextView reloadText = (TextView) reloadParent.findViewById(R.id.txtReloadMessage);

        BazartcheApp.applyFont(BazartcheApp.appContext, reloadLayout, "iran_sans");

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) reloadLayout.getLayoutParams();
        // The rule is added to the view's existing params, pinning the reload bar to the bottom of
        // its parent.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        showReloadButton();

        if (message != "")
            reloadText.setText(message);

        // Each call sets a new listener on the reload button, replacing the previous one.
        reloadButton.setOnClickListener(new BoothMineReloadListener(this));
    }

    // show products
    private void showProducts() {
        // Reset on each redraw; the scroll listener is not shown here.
        requestedItemCount = 0;

        contentLayout.setVisibility(View.VISIBLE);

        hideLoading();

        // A new adapter resets the scroll, so the first visible position and its pixel offset are
        // saved first. Child 0 may be the header. Example: a row top of -40 with top padding 8
        // gives -48, and setSelectionFromTop(pos, -48) puts it back where it was.
        int savedFirstPosition = productList.getFirstVisiblePosition();
        View firstView = productList.getChildAt(0);
        int savedTopOffset = (firstView == null) ? 0 : firstView.getTop() - productList.getPaddingTop();
        updateEmptyView();
        // A fresh adapter is built over the same shared list on every redraw.
        productAdapter = new ProductListAdapter(products);
        productList.setAdapter(productAdapter);
        productAdapter.notifyDataSetChanged();
        productList.setSelectionFromTop(savedFirstPosition, savedTopOffset);
    }

    // check empty
    private void updateEmptyView() {
        // The empty text is shown only when no products are held.
        if (products.size() > 0)
            emptyText.setVisibility(View.GONE);
        else
            emptyText.setVisibility(View.VISIBLE);
    }

    // init header
    private void initHeader() {
        // Inflating against productList without attaching gives the header ListView layout params.
        // The list attaches it itself in the next line.
        headerView = (ViewGroup) BazartcheApp.inflater.inflate(R.layout.header_activity_booth_details, productList, false);
        // The header is added before any real adapter, with no data and not selectable.
        // setAdapter(null) then shows the header with no product rows until showProducts sets an
        // adapter.
        productList.addHeaderView(headerView, null, false);
        productList.setAdapter(null);

        FrameLayout frameLayout = (FrameLayout) headerView.findViewById(R.id.frameLayout);

        headerLayout = (RelativeLayout) headerView.findViewById(R.id.layHeader);
        headerLoadingLayout = (RelativeLayout) headerView.findViewById(R.id.layHeaderLoading);
        logoLayout = (RelativeLayout) headerView.findViewById(R.id.layLogo);
        logoImage = (CircleImageView) headerView.findViewById(R.id.imgLogo);
        titleText = (TextView) headerView.findViewById(R.id.txtTitle);
        aboutText = (TextView) headerView.findViewById(R.id.txtAbout);
        productsTitle = (TextView) headerView.findViewById(R.id.txtProducts);
        headerImage = (ImageView) headerView.findViewById(R.id.imgHeader);

        publishLayout = (LinearLayout) headerView.findViewById(R.id.layPublish);
        publishImage = (ImageView) headerView.findViewById(R.id.imgPublish);
        publishText = (TextView) headerView.findViewById(R.id.txtPublish);

        // These three are looked up in the activity's view tree, unlike the header views above,
        // which are searched in headerView.
        attentionLayout = (RelativeLayout) findViewById(R.id.layAttention);
        publishHintLayout = (RelativeLayout) findViewById(R.id.layPublishHint);
        publishHintText = (TextView) findViewById(R.id.txtPublishHint);

        BazartcheApp.applyFont(BazartcheApp.appContext, headerView, "iran_sans");
        // The whole header gets one font first, then the title is given a second font on top of
        // it.
        BazartcheApp.applyFont(BazartcheApp.appContext, titleText, "biran_sans");

        // The header is screen-width tall, so this margin puts the logo 110 px above its bottom
        // edge. For example, with a width of 1080 the margin is 970.
        int top = BazartcheApp.screenWidth - 110;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = android.view.Gravity.BOTTOM;
        layoutParams.setMargins(0, top, 0, 0);
        // A view can have only one parent, so the logo is removed and added again to apply the new
        // params.
        frameLayout.removeView(logoLayout);
        frameLayout.addView(logoLayout, layoutParams);
    }

    // show loading layout
    final void showLoading() {
        // The animation is loaded fresh on each call and attached to the already visible layout.
        fadeInAnim = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.fade_in_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.setAnimation(fadeInAnim);
    }

    // hide loading layout
    final void hideLoading() {
        // The fade-out is attached just before the layout is set to GONE.
        fadeOutAnim = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.fade_out_loading);
        loadingLayout.setAnimation(fadeOutAnim);
        loadingLayout.setVisibility(View.GONE);
    }

    // show contact info
    final void showContactDialog() {
        // Built on BazartcheApp.currentActivity rather than on this activity directly.
        Dialog dialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);
        dialog.getWindow().getAttributes().windowAnimations = R.style.AtfaAnimDialogTheme;
        dialog.setContentView(R.layout.dialog_booth_contact_info);
        ViewGroup dialogLayout = (ViewGroup) dialog.findViewById(R.id.layHolder);
        RelativeLayout phoneLayout = (RelativeLayout) dialog.findViewById(R.id.layPhone);
        Button closeButton = (Button) dialog.findViewById(R.id.btnClose);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        Button phoneButton = (Button) dialog.findViewById(R.id.btnPhone);
        Button smsButton = (Button) dialog.findViewById(R.id.btnSms);
        Button mobileButton = (Button) dialog.findViewById(R.id.btnMobile);
        TextView phoneText = (TextView) dialog.findViewById(R.id.txtPhone);
        TextView smsText = (TextView) dialog.findViewById(R.id.txtSms);
        TextView mobileText = (TextView) dialog.findViewById(R.id.txtMobile);

        BazartcheApp.applyFont(BazartcheApp.appContext, dialogLayout, "iran_sans");
        BazartcheApp.applyFont(BazartcheApp.appContext, dialogTitle, "biran_sans");

        Animation animation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_left);
        // This animation is set on the contact button's layout, not on the dialog.
        contactInfoLayout.setAnimation(animation);

        dialog.show();

        // The mobile number fills both the call row and the SMS row.
        mobileText.setText(booth.getMobile());
        smsText.setText(booth.getMobile());

        // With no landline number the phone row is hidden.
        if (!booth.getPhone().equals("")) {
            phoneLayout.setVisibility(View.VISIBLE);
            phoneText.setText(booth.getPhone());
        } else
            phoneLayout.setVisibility(View.GONE);

        // One listener serves all four buttons and is given the dialog so it can act on it.
        BoothMineContactClickListener clickListener = new BoothMineContactClickListener(this, dialog);
        closeButton.setOnClickListener(clickListener);
        mobileButton.setOnClickListener(clickListener);
        smsButton.setOnClickListener(clickListener);
        phoneButton.setOnClickListener(clickListener);

        dialog.setOnKeyListener(new BoothMineDialogKeyListener(this, dialog));
    }

    // show reload button
    private void showReloadButton() {
        // Made visible first, then the entry animation is attached.
        reloadEntryAnim = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_entry_from_bot);
        reloadLayout.setVisibility(View.VISIBLE);
        reloadLayout.setAnimation(reloadEntryAnim);
    }

    // hide reload button
    final void hideReloadButton() {
        // The exit animation is attached before the layout is hidden.
        reloadExitAnim = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_exit_from_bot);
        reloadLayout.setAnimation(reloadExitAnim);
        reloadLayout.setVisibility(View.GONE);
    }

    // request booth data by booth id
    public void loadBooth() {
        // generate api request
        ApiRequest apiRequest = new ApiRequest();

        // set callback
        BoothMineLoadCallback callback = new BoothMineLoadCallback(this);

        // set parameters for request
        ArrayList nameValuePairs = new ArrayList();
        // Asks for the booth by the user's stored booth id, with connect and read timeouts of 3000
        // and 5000 passed to ApiRequest.
        nameValuePairs.add(new BasicNameValuePair("booth_id", BazartcheApp.userBoothId));

        // set request options
        apiRequest.setUrl("https://api.shop.example/BoothApi.php").setAction("getBoothById").setParams(nameValuePairs).setListener(callback).setConnectTimeout(3000).setReadTimeout(5000).send();
    }

    // request booth products
    public void loadProducts() {

        // generate api request
        ApiRequest apiRequest = new ApiRequest();

        // set callback
        BoothMineRetryCallback callback = new BoothMineRetryCallback(this);

        // set parameters for request
        ArrayList nameValuePairs = new ArrayList();
        // Requests one page of the booth's products starting at productOffset, which this class
        // never advances.
        nameValuePairs.add(new BasicNameValuePair("product_boothId", BazartcheApp.userBoothId));
        nameValuePairs.add(new BasicNameValuePair("offset", String.valueOf(productOffset)));

        // set request options
        apiRequest.setUrl("http://api.shop.example/ProductApi.php").setAction("getProductsByBoothId").setParams(nameValuePairs).setListener(callback).setConnectTimeout(3000).setReadTimeout(5000).send();
    }

    // on create
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or each lookup returns null.
        setContentView(R.layout.activity_booth_mine);

        // setup booth objects
        holderLayout = (RelativeLayout) findViewById(R.id.layHolder);
        contentLayout = (ViewGroup) findViewById(R.id.layContent);
        productList = (ListView) findViewById(R.id.lstProducts);
        emptyText = (TextView) findViewById(R.id.txtEmpty);
        editBoothLayout = (RelativeLayout) findViewById(R.id.layEditBooth);
        contactInfoLayout = (RelativeLayout) findViewById(R.id.layContactInfo);
        Button editBoothButton = (Button) findViewById(R.id.btnEditBooth);
        Button contactInfoButton = (Button) findViewById(R.id.btnContactInfo);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl);

        topLayout = (RelativeLayout) findViewById(R.id.layTop);
        topButton = (Button) findViewById(R.id.btnTop);
        loadingLayout = (LinearLayout) findViewById(R.id.layLoading);

        BazartcheApp.applyFont(BazartcheApp.appContext, contentLayout, "iran_sans");

        // Inflating with a root attaches the reload layout to holderLayout and returns
        // holderLayout itself, which showReload then searches.
        reloadParent = (ViewGroup) BazartcheApp.inflater.inflate(R.layout.reload, holderLayout);

        // Content stays hidden until showBooth or showProducts makes it visible.
        contentLayout.setVisibility(View.GONE);

        // restore data
        products.clear();

        // init header
        initHeader();
        // This must follow initHeader, which is where productsTitle is assigned.
        BazartcheApp.applyFont(BazartcheApp.appContext, productsTitle, "biran_sans");

        // request for products
        if (NetworkUtils.isConnected()) {
            // The online start chains a booth request and then a product request through
            // handleResponse.
            requestType = "1";
            new BoothMineTask(this).execute();
        } else {
            // "3" is set when offline; handleResponse ignores it.
            requestType = "3";
            new BoothMineTask(this).execute();
        }

        // One listener handles the edit, contact and scroll-to-top buttons.
        BoothMineClickListener clickListener = new BoothMineClickListener(this);
        editBoothButton.setOnClickListener(clickListener);
        contactInfoButton.setOnClickListener(clickListener);
        topButton.setOnClickListener(clickListener);

        // on scroll listener
        productList.setOnScrollListener(new BoothMineScrollListener(this));

        // Four colors for the pull-to-refresh spinner.
        refreshLayout.setColorSchemeResources(R.color.color_loading_red, R.color.color_loading_blue, R.color.color_loading_orange, R.color.color_loading_green);

        // update products
        refreshLayout.setOnRefreshListener(new BoothMineRefreshListener(this));
    }

    // on resume
    @Override
    protected void onResume() {
        super.onResume();

        // refresh booth products
        if (productAdapter != null) {
            // Skipped on the first resume after onCreate, because productAdapter is still null
            // until the first product page is shown.
            scrollOffset = 0;

            // restore data
            requestedItemCount = 0;
            // Paging goes back to the start, and firstProductPage makes the next page wipe the
            // stored products again.
            productOffset = 0;
            productsLoading = true;
            firstProductPage = true;
            // The list is emptied so the reloaded pages do not pile up on the old ones.
            products.clear();

            // request for products
            requestType = "1";
            // The reload starts again at the booth step, so the booth and its products are both
            // fetched anew.
            new BoothMineTask(this).execute();
        }
    }

}
