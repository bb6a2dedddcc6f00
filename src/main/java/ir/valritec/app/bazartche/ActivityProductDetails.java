/*
 * Shows one product's detail screen. It reads the product id and an owner flag from the launching
 * intent, requests the details, binds product and booth into the views, and then requests related
 * products for a grid. Every response goes through handleResponse, which picks its branch from the
 * shared requestType field, so that field must be set before each request starts. Owners get an
 * edit/delete menu and a publish-state badge in place of the favorite and contact controls. The
 * contact, delete, report and unfavorite dialogs keep their choices in package-visible fields,
 * which each dialog resets when it opens.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.valritec.app.bazartche.adapter.LatestProductsAdapter;
import ir.valritec.app.bazartche.controllers.CircleImageView;
import ir.valritec.app.bazartche.controllers.CustomScrollView;
import ir.valritec.app.bazartche.controllers.Dialogs;
import ir.valritec.app.bazartche.items.Product;
import ir.valritec.app.bazartche.items.ProductDetails;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.DateHelper;
import ir.valritec.app.bazartche.libraries.NetworkUtils;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen stays mostly empty until a details response arrives: onCreate hides contentLayout,
 * and only bindProduct makes it visible again.
 */
public class ActivityProductDetails extends ActivityEnhanced {

    /**
     * Holds what inflating the reload layout into rootLayout returned; showReloadMessage looks up
     * the reload button, message and layout through it.
     */
    private ViewGroup reloadContainer;
    private RelativeLayout reloadLayout;
    private Animation reloadEntryAnimation;
    private Animation reloadExitAnimation;
    /**
     * Taken from the PRODUCT_ID extra; it stays null when the extra is absent and is then sent as
     * is by requestProductDetails.
     */
    private String productId;
    private RelativeLayout rootLayout;
    private ViewGroup contentLayout;
    private CustomScrollView scrollView;
    private RelativeLayout headerLayout;
    RelativeLayout headerLoadingLayout;
    private RelativeLayout attentionLayout;
    ImageView headerImage;
    private TextView titleText;
    private TextView priceText;
    private TextView aboutText;
    private RelativeLayout boothLayout;
    private TextView boothTitle;
    private Button boothButton;
    private CircleImageView boothLogo;
    private LinearLayout publishLayout;
    private ImageView publishImage;
    private TextView publishText;
    private GridView productsGrid;
    private Button contactInfoButton;
    private Button productMenuButton;
    private Button editButton;
    private Button deleteButton;
    private Button reportButton;
    private TextView reportText;
    private Button favoriteButton;
    ImageView favoriteImage;
    ImageView productMenuImage;
    RelativeLayout contactInfoLayout;
    private RelativeLayout productMenuLayout;
    RelativeLayout productSubMenuLayout;
    private RelativeLayout editLayout;
    private RelativeLayout deleteLayout;
    /**
     * Decides which branch of handleResponse runs. It starts empty, so a response that arrives
     * before any type is set matches no branch and is ignored.
     */
    String requestType = "";
    /**
     * Reused for every related-products response; it is cleared before refilling, so a repeated
     * response replaces the grid rather than appending to it.
     */
    private ArrayList relatedProducts = new ArrayList();
    private ArrayAdapter productsAdapter;
    /**
     * Filled in place by the details response. The related, delete and report requests read its id
     * and booth id, so they only carry real values after that response has been parsed.
     */
    Product product = new Product();
    /**
     * Holds the booth data from a full details response; it stays unfilled when the response comes
     * back without a booth object.
     */
    ProductDetails booth = new ProductDetails();
    /**
     * Mirrors the local favorites database as read in bindProduct, not anything sent by the
     * server.
     */
    boolean favorite = false;
    /**
     * Tracks whether the owner sub-menu is open; onBackPressed closes the menu instead of leaving
     * while this is true.
     */
    boolean menuOpen = false;
    /**
     * Set only from the SHOW_AS_OWNER extra. Owner controls also need the product's booth id to
     * match the signed-in user's booth.
     */
    private boolean showAsOwner = false;
    int scrollOffset = 0;

    /**
     * Leaves the layout's own title and logo in place when the booth field is empty. It sets the
     * static CircleImageView.imageMode to 0 before the logo loads, which affects every
     * CircleImageView that reads that static.
     */
    private void bindBooth(ProductDetails booth) {
        CircleImageView.imageMode = 0;
        if (!booth.getTitle().equals(""))
            boothTitle.setText(BazartcheApp.appContext.getString(R.string.activity_product_details_txt_booth) + " " + booth.getTitle());
        if (!booth.getLogo().equals(""))
            ImageLoader.getInstance().displayImage("http://api.market.example/images/booths/logos/" + booth.getLogo(), boothLogo, BazartcheApp.thumbOptions);
    }

    /**
     * Puts one product into the views and chooses between the owner and visitor controls. It is
     * the only place that reveals contentLayout, so any failure before it runs leaves the page
     * hidden.
     */
    private void bindProduct(Product product) {
        contentLayout.setVisibility(View.VISIBLE);
        //Load Header Image
        headerLayout.getLayoutParams().height = BazartcheApp.screenWidth;
        //Load Favorite
        if (BazartcheApp.database.isFavoriteProduct(product.getId())) {
            favoriteImage.setImageResource(R.drawable.ic_favorite);
            favorite = true;
        } else {
            favoriteImage.setImageResource(R.drawable.ic_unfavorite);
            favorite = false;
        }
        //Edit&Delete
        if (BazartcheApp.database.hasUser()) {
            // Owner view needs all three conditions: a stored user, a matching booth id and the
            // intent flag. For example, booth "12" matching userBoothId "12" without SHOW_AS_OWNER
            // still gets the visitor view.
            if (product.getBoothId().equals(BazartcheApp.userBoothId) && showAsOwner) {
                favoriteButton.setVisibility(View.GONE);
                favoriteImage.setVisibility(View.GONE);
                productMenuLayout.setVisibility(View.VISIBLE);
                contactInfoLayout.setVisibility(View.GONE);
                publishLayout.setVisibility(View.VISIBLE);
                publishImage.setVisibility(View.VISIBLE);
                // Publish states are compared as strings. Only "0" also shows the attention
                // banner, "3" to "6" reuse the state-2 icon with their own text, and any other
                // value leaves the badge text and icon as the layout defines them.
                if (product.getPublishState().equals("0")) {
                    publishImage.setImageResource(R.drawable.ic_publish_status_0);
                    publishText.setText(BazartcheApp.appContext.getString(R.string.product_publish_0));
                    attentionLayout.setVisibility(View.VISIBLE);
                } else if (product.getPublishState().equals("1")) {
                    publishImage.setImageResource(R.drawable.ic_publish_status_1);
                    publishText.setText(BazartcheApp.appContext.getString(R.string.product_publish_1));
                } else if (product.getPublishState().equals("2")) {
                    publishImage.setImageResource(R.drawable.ic_publish_status_2);
                    publishText.setText(BazartcheApp.appContext.getString(R.string.product_publish_2));
                } else if (product.getPublishState().equals("3")) {
                    publishImage.setImageResource(R.drawable.ic_publish_status_2);
                    publishText.setText(BazartcheApp.appContext.getString(R.string.product_publish_3));
                } else if (product.getPublishState().equals("4")) {
                    publishImage.setImageResource(R.drawable.ic_publish_status_2);
                    publishText.setText(BazartcheApp.appContext.getString(R.string.product_publish_4));
                } else if (product.getPublishState().equals("5")) {
                    publishImage.setImageResource(R.drawable.ic_publish_status_2);
                    publishText.setText(BazartcheApp.appContext.getString(R.string.product_publish_5));
                } else if (product.getPublishState().equals("6")) {
                    publishImage.setImageResource(R.drawable.ic_publish_status_2);
                    publishText.setText(BazartcheApp.appContext.getString(R.string.product_publish_6));
                }
            } else {
                // Visitor branch for a signed-in user: it hides every owner-only view, including
                // the attention banner and publish badge.
                productMenuLayout.setVisibility(View.GONE);
                contactInfoLayout.setVisibility(View.VISIBLE);
                publishLayout.setVisibility(View.GONE);
                publishImage.setVisibility(View.GONE);
                attentionLayout.setVisibility(View.GONE);
            }
        } else {
            // Signed-out users only get the menu and contact panels switched; the publish and
            // attention views keep whatever visibility the layout gives them.
            productMenuLayout.setVisibility(View.GONE);
            contactInfoLayout.setVisibility(View.VISIBLE);
        }
        //Load Product Title
        if (!product.getTitle().equals(""))
            titleText.setText(product.getTitle());
        //Load Product Price
        if (!product.getPrice().equals(""))
            priceText.setText(product.getPrice());
        //Load Product About
        if (!product.getAbout().equals(""))
            aboutText.setText(product.getAbout());
        //Load Product Image
        if (!product.getThumb().equals(""))
            ImageLoader.getInstance().displayImage("http://api.market.example/images/products/" + product.getThumb(), headerImage, BazartcheApp.imageOptions, new ProductDetailsImageListener(this), new ProductDetailsImageProgressListener(this));
    }

    // requestType: "1" product details, "2" latest products, "4" delete, "5" report
    void handleResponse(String response) {
        // A missing key or malformed body throws JSONException and skips every later step. The
        // catch only dismisses the loading dialog, so after a failed details parse the content
        // stays hidden.
        try {
            JSONObject responseObject = new JSONObject(response);
            if (requestType.equals("1")) {
                if (responseObject.getString("success") != null && responseObject.getString("error") != null) {
                    String success = responseObject.getString("success");
                    String error = responseObject.getString("error");
                    // Full success carries both a product and a booth object; both are parsed
                    // before any binding, so a missing booth key stops the product from being
                    // shown too.
                    if (success.equals("1") && error.equals("0")) {
                        JSONObject productObject = responseObject.getJSONObject("product");
                        JSONObject boothObject = responseObject.getJSONObject("booth");
                        product.setId(productObject.getString("product_id"));
                        product.setBoothId(productObject.getString("product_boothId"));
                        product.setPublishState(productObject.getString("product_publish"));
                        product.setStateId(productObject.getString("product_stateId"));
                        product.setCityId(productObject.getString("product_cityId"));
                        product.setCategoryId(productObject.getString("product_categoryId"));
                        product.setTitle(productObject.getString("product_title"));
                        product.setPrice(productObject.getString("product_price"));
                        product.setMobile(productObject.getString("product_mobile"));
                        product.setEmail(productObject.getString("product_email"));
                        product.setAbout(productObject.getString("product_about"));
                        product.setThumb(productObject.getString("product_headerUrl"));
                        product.setTime(productObject.getString("product_time"));
                        booth.setId(boothObject.getString("booth_id"));
                        booth.setPublishState(boothObject.getString("booth_publish"));
                        booth.setTitle(boothObject.getString("booth_title"));
                        booth.setLogo(boothObject.getString("booth_logoUrl"));
                        bindProduct(product);
                        bindBooth(booth);
                        // requestType changes to "2" before the next task starts, so the
                        // related-products response that follows is routed to the "2" branch
                        // rather than parsed again as details.
                        requestType = "2";
                        new ProductDetailsLoadTask(this).execute();
                    } else if (success.equals("0") && error.equals("2")) {
                        JSONObject productObject = responseObject.getJSONObject("product");
                        product.setId(productObject.getString("product_id"));
                        product.setBoothId(productObject.getString("product_boothId"));
                        product.setPublishState(productObject.getString("product_publish"));
                        product.setStateId(productObject.getString("product_stateId"));
                        product.setCityId(productObject.getString("product_cityId"));
                        product.setCategoryId(productObject.getString("product_categoryId"));
                        product.setTitle(productObject.getString("product_title"));
                        product.setPrice(productObject.getString("product_price"));
                        product.setMobile(productObject.getString("product_mobile"));
                        product.setEmail(productObject.getString("product_email"));
                        product.setAbout(productObject.getString("product_about"));
                        product.setThumb(productObject.getString("product_headerUrl"));
                        product.setTime(productObject.getString("product_time"));
                        bindProduct(product);
                        requestType = "2";
                        new ProductDetailsLoadTask(this).execute();
                    } else {
                        Log.i("Log Tag", "details error code : " + error);
                        Toast.makeText(BazartcheApp.appContext, R.string.activity_product_details_error_not_found, Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestType.equals("2")) {
                if (responseObject.getString("success") != null && responseObject.getString("error") != null) {
                    String success = responseObject.getString("success");
                    String error = responseObject.getString("error");
                    // Each related item fills only id, title, price and thumbnail. The other
                    // Product fields stay at their defaults, so the grid adapter should not rely
                    // on them.
                    if (success.equals("1") && error.equals("0")) {
                        JSONArray productsArray = responseObject.getJSONArray("products");
                        relatedProducts.clear();
                        for (int i = 0; i < productsArray.length(); i++) {
                            JSONObject productObject = productsArray.getJSONObject(i);
                            Product relatedProduct = new Product();
                            relatedProduct.setId(productObject.getString("product_id"));
                            relatedProduct.setTitle(productObject.getString("product_title"));
                            relatedProduct.setPrice(productObject.getString("product_price"));
                            relatedProduct.setThumb(productObject.getString("product_headerUrl"));
                            relatedProducts.add(relatedProduct);
                        }
                        // A new adapter is built for each response rather than refreshing the old
                        // one.
                        showLatestProducts(relatedProducts);
                    } else {
                        Log.i("Log Tag", "latest products error code : " + error);
                    }
                }
            } else if (requestType.equals("4")) {
                if (responseObject.getString("success") != null && responseObject.getString("error") != null) {
                    // The loading dialog is dismissed before the outcome is checked, so it closes
                    // on both success and failure.
                    Dialogs.dismissLoadingDialog();
                    String success = responseObject.getString("success");
                    String error = responseObject.getString("error");
                    if (success.equals("1") && error.equals("0")) {
                        // On success the product is removed from the local database and the
                        // activity held in BazartcheApp.currentActivity is finished, then a
                        // confirmation toast is shown.
                        BazartcheApp.database.deleteProduct(product.getId());
                        BazartcheApp.currentActivity.finish();
                        Toast.makeText(BazartcheApp.appContext, R.string.activity_product_details_success_delete, Toast.LENGTH_SHORT).show();
                    } else {
                        Log.i("Log Tag", "delete error code : " + error);
                        Toast.makeText(BazartcheApp.appContext, R.string.activity_product_details_error_delete, Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestType.equals("5")) {
                if (responseObject.getString("success") != null && responseObject.getString("error") != null) {
                    // Report responses follow the same pattern as delete: dismiss the dialog
                    // first, then a long toast on success or a short one on failure, with nothing
                    // changed locally.
                    Dialogs.dismissLoadingDialog();
                    String success = responseObject.getString("success");
                    String error = responseObject.getString("error");
                    if (success.equals("1") && error.equals("0")) {
                        Toast.makeText(BazartcheApp.appContext, R.string.activity_product_details_dialog_delete_reason_success_report, Toast.LENGTH_LONG).show();
                    } else {
                        Log.i("Log Tag", "report error code : " + error);
                        Toast.makeText(BazartcheApp.appContext, R.string.activity_product_details_dialog_delete_reason_error_in_report, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (JSONException e) {
            Dialogs.dismissLoadingDialog();
            e.printStackTrace();
        }
    }

    /**
     * Replaces the grid's adapter with one built over the given list; the caller keeps ownership
     * of that list and reuses it.
     */
    private void showLatestProducts(ArrayList products) {
        productsAdapter = new LatestProductsAdapter(products);
        productsGrid.setAdapter(productsAdapter);
        productsAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up the reload views again on each call, so it works whenever reloadContainer holds the
     * inflated reload layout.
     */
    final void showReloadMessage(String message) {
        reloadLayout = (RelativeLayout) reloadContainer.findViewById(R.id.layReload);
        Button reload = (Button) reloadContainer.findViewById(R.id.btnReload);
        TextView messageText = (TextView) reloadContainer.findViewById(R.id.txtReloadMessage);
        BazartcheApp.applyFont(BazartcheApp.appContext, reloadLayout, "iran_sans");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) reloadLayout.getLayoutParams();
        // Pins the reload panel to the bottom of its parent through a RelativeLayout rule; this
        // relies on the panel's layout params being RelativeLayout.LayoutParams, or the cast
        // throws.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The panel is shown before its text is set, so its entry animation starts at once.
        showReloadLayer();
        if (message != "") {
            messageText.setText(message);
        }
        // Each call installs a fresh reload listener, replacing any earlier one on the same
        // button.
        reload.setOnClickListener(new ProductDetailsReloadClickListener(this));
    }

    /**
     * Builds the contact dialog on BazartcheApp.currentActivity and fills it from the bound
     * product, so it shows empty fields if the details have not loaded yet.
     */
    final void showContactDialog() {
        final Dialog contactInfoDialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);
        contactInfoDialog.getWindow().getAttributes().windowAnimations = R.style.AtfaAnimDialogTheme;
        contactInfoDialog.setContentView(R.layout.dialog_product_contact_info);
        final ViewGroup holder = (ViewGroup) contactInfoDialog.findViewById(R.id.layHolder);
        final RelativeLayout email = (RelativeLayout) contactInfoDialog.findViewById(R.id.layEmail);
        final Button close = (Button) contactInfoDialog.findViewById(R.id.btnClose);
        final TextView title = (TextView) contactInfoDialog.findViewById(R.id.txtTitle);
        final Button phone = (Button) contactInfoDialog.findViewById(R.id.btnPhone);
        final Button sms = (Button) contactInfoDialog.findViewById(R.id.btnSms);
        final Button emailButton = (Button) contactInfoDialog.findViewById(R.id.btnEmail);
        final TextView phoneText = (TextView) contactInfoDialog.findViewById(R.id.txtPhone);
        final TextView smsText = (TextView) contactInfoDialog.findViewById(R.id.txtSms);
        final TextView emailText = (TextView) contactInfoDialog.findViewById(R.id.txtEmail);
        BazartcheApp.applyFont(BazartcheApp.appContext, holder, "iran_sans");
        BazartcheApp.applyFont(BazartcheApp.appContext, title, "biran_sans");
        // setAnimation only attaches the exit animation to the contact panel; it plays when that
        // view is next drawn.
        Animation exitPanel = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_left);
        contactInfoLayout.setAnimation(exitPanel);
        contactInfoDialog.show();
        phoneText.setText(product.getMobile());
        // The mobile number feeds both the call row and the SMS row, since the product has no
        // separate SMS field.
        smsText.setText(product.getMobile());
        // The email row is hidden when the product has no email, so its button cannot be tapped
        // with empty data.
        if (product.getEmail().equals("")) {
            email.setVisibility(View.GONE);
        } else {
            email.setVisibility(View.VISIBLE);
            emailText.setText(product.getEmail());
        }
        // One listener serves all four buttons and gets the dialog so it can dismiss it; a
        // separate key listener handles keys while the dialog is open.
        ProductDetailsContactClickListener contactClickListener = new ProductDetailsContactClickListener(this, contactInfoDialog);
        close.setOnClickListener(contactClickListener);
        phone.setOnClickListener(contactClickListener);
        sms.setOnClickListener(contactClickListener);
        emailButton.setOnClickListener(contactClickListener);
        contactInfoDialog.setOnKeyListener(new ProductDetailsKeyListener(this, contactInfoDialog));
    }

    /**
     * Every time the delete dialog opens it resets the reason to "1" with the first option
     * checked. Choices from an earlier opening never carry over, and the checkbox images match the
     * flags from the start.
     */
    final void showDeleteDialog() {
        final Dialog deleteProductDialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);
        deleteProductDialog.getWindow().getAttributes().windowAnimations = R.style.AtfaAnimDialogTheme;
        deleteProductDialog.setContentView(R.layout.dialog_delete_product);
        final ViewGroup holder = (ViewGroup) deleteProductDialog.findViewById(R.id.layHolder);
        final Button bazartSold = (Button) deleteProductDialog.findViewById(R.id.btnBazartSold);
        final Button otherSold = (Button) deleteProductDialog.findViewById(R.id.btnOtherSold);
        final Button notSold = (Button) deleteProductDialog.findViewById(R.id.btnNotSold);
        final Button close = (Button) deleteProductDialog.findViewById(R.id.btnClose);
        final TextView title = (TextView) deleteProductDialog.findViewById(R.id.txtTitle);
        final Button delete = (Button) deleteProductDialog.findViewById(R.id.btnDelete);
        final ImageView bazartSoldImage = (ImageView) deleteProductDialog.findViewById(R.id.imgBazartSold);
        final ImageView otherSoldImage = (ImageView) deleteProductDialog.findViewById(R.id.imgOtherSold);
        final ImageView notSoldImage = (ImageView) deleteProductDialog.findViewById(R.id.imgNotSold);
        BazartcheApp.applyFont(BazartcheApp.appContext, holder, "iran_sans");
        BazartcheApp.applyFont(BazartcheApp.appContext, title, "biran_sans");
        deleteProductDialog.show();
        deleteReason = "1";
        deleteSold = true;
        deleteSoldOther = false;
        deleteNotSold = false;
        bazartSoldImage.setImageResource(R.drawable.checkbox_on);
        otherSoldImage.setImageResource(R.drawable.checkbox_off);
        notSoldImage.setImageResource(R.drawable.checkbox_off);
        // One listener handles the three reason buttons plus close and delete. It gets the three
        // checkbox images and the dialog, so it can redraw the choices and dismiss the dialog.
        ProductSoldClickListener productSoldClickListener = new ProductSoldClickListener(this, bazartSoldImage, otherSoldImage, notSoldImage, deleteProductDialog);
        bazartSold.setOnClickListener(productSoldClickListener);
        otherSold.setOnClickListener(productSoldClickListener);
        notSold.setOnClickListener(productSoldClickListener);
        close.setOnClickListener(productSoldClickListener);
        delete.setOnClickListener(productSoldClickListener);
    }

    /**
     * Sent as the "reason" parameter by requestDeleteProduct; it stays null until showDeleteDialog
     * first runs.
     */
    String deleteReason;
    /**
     * Sent as the "report" parameter by requestReportProduct; it stays null until showReportDialog
     * first runs.
     */
    String reportReason;
    /**
     * These flags mirror the checkbox images in the delete and report dialogs. Their starting
     * values match what each dialog resets them to.
     */
    boolean deleteSold = true;
    boolean deleteSoldOther = false;
    boolean deleteNotSold = false;
    boolean reportPicture = true;
    boolean reportAbout = false;
    boolean reportCategory = false;
    boolean reportContact = false;

    /**
     * Same pattern as the delete dialog, with four report reasons. Opening resets reportReason to
     * "1" and checks only the picture option before the listener is attached.
     */
    final void showReportDialog() {
        final Dialog reportProductDialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);
        reportProductDialog.getWindow().getAttributes().windowAnimations = R.style.AtfaAnimDialogTheme;
        reportProductDialog.setContentView(R.layout.dialog_report_product);
        final ViewGroup holder = (ViewGroup) reportProductDialog.findViewById(R.id.layHolder);
        final Button picture = (Button) reportProductDialog.findViewById(R.id.btnReportPic);
        final Button about = (Button) reportProductDialog.findViewById(R.id.btnReportAbout);
        final Button category = (Button) reportProductDialog.findViewById(R.id.btnReportCategory);
        final Button contact = (Button) reportProductDialog.findViewById(R.id.btnReportContact);
        final Button close = (Button) reportProductDialog.findViewById(R.id.btnClose);
        final TextView title = (TextView) reportProductDialog.findViewById(R.id.txtTitle);
        final Button send = (Button) reportProductDialog.findViewById(R.id.btnSend);
        final ImageView pictureImage = (ImageView) reportProductDialog.findViewById(R.id.imgReportPic);
        final ImageView aboutImage = (ImageView) reportProductDialog.findViewById(R.id.imgReportAbout);
        final ImageView categoryImage = (ImageView) reportProductDialog.findViewById(R.id.imgReportCategory);
        final ImageView contactImage = (ImageView) reportProductDialog.findViewById(R.id.imgReportContact);
        BazartcheApp.applyFont(BazartcheApp.appContext, holder, "iran_sans");
        BazartcheApp.applyFont(BazartcheApp.appContext, title, "biran_sans");
        reportProductDialog.show();
        reportReason = "1";
        reportPicture = true;
        reportAbout = false;
        reportCategory = false;
        reportContact = false;
        pictureImage.setImageResource(R.drawable.checkbox_on);
        aboutImage.setImageResource(R.drawable.checkbox_off);
        categoryImage.setImageResource(R.drawable.checkbox_off);
        contactImage.setImageResource(R.drawable.checkbox_off);
        // A single listener covers the four reason buttons, close and send, and gets every
        // checkbox image and the dialog.
        ProductReportClickListener productReportClickListener = new ProductReportClickListener(this, pictureImage, aboutImage, categoryImage, contactImage, reportProductDialog);
        picture.setOnClickListener(productReportClickListener);
        about.setOnClickListener(productReportClickListener);
        category.setOnClickListener(productReportClickListener);
        contact.setOnClickListener(productReportClickListener);
        close.setOnClickListener(productReportClickListener);
        send.setOnClickListener(productReportClickListener);
    }

    /**
     * Starts the edit and delete exit animations, then defers HideViewRunnable by 500 on the
     * shared main handler so it runs after the animations have had time to play.
     */
    final void hideProductMenu() {
        Animation editHide = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_bot);
        editLayout.setAnimation(editHide);
        Animation deleteHide = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_left);
        deleteLayout.setAnimation(deleteHide);
        BazartcheApp.mainHandler.postDelayed(new HideViewRunnable(this), 500);
    }

    /**
     * The sub-menu is made visible before the entry animations are attached, so they play on a
     * view that is drawn.
     */
    final void showProductMenu() {
        productSubMenuLayout.setVisibility(View.VISIBLE);
        Animation editShow = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_entry_from_bot);
        editLayout.setAnimation(editShow);
        Animation deleteShow = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_entry_from_left);
        deleteLayout.setAnimation(deleteShow);
    }

    /**
     * Asks for confirmation before removing a favorite; one listener handles both delete and close
     * and gets the dialog.
     */
    final void showUnfavoriteDialog() {
        final Dialog unfavoriteDialog = new Dialog(BazartcheApp.currentActivity, R.style.AtfaDialogTheme);
        unfavoriteDialog.getWindow().getAttributes().windowAnimations = R.style.AtfaAnimDialogTheme;
        unfavoriteDialog.setContentView(R.layout.dialog_unfavorite);
        final ViewGroup holder = (ViewGroup) unfavoriteDialog.findViewById(R.id.layHolder);
        final Button delete = (Button) unfavoriteDialog.findViewById(R.id.btnDelete);
        final Button close = (Button) unfavoriteDialog.findViewById(R.id.btnClose);
        final TextView title = (TextView) unfavoriteDialog.findViewById(R.id.txtTitle);
        BazartcheApp.applyFont(BazartcheApp.appContext, holder, "iran_sans");
        BazartcheApp.applyFont(BazartcheApp.appContext, title, "biran_sans");
        unfavoriteDialog.show();
        DeleteFavoriteClickListener unfavoriteClickListener = new DeleteFavoriteClickListener(this, unfavoriteDialog);
        delete.setOnClickListener(unfavoriteClickListener);
        close.setOnClickListener(unfavoriteClickListener);
    }

    /**
     * The animation is reloaded on every call rather than reused; the field only keeps the latest
     * one.
     */
    private void showReloadLayer() {
        reloadEntryAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_entry_from_bot);
        reloadLayout.setVisibility(View.VISIBLE);
        reloadLayout.setAnimation(reloadEntryAnimation);
    }

    /**
     * Attaches the exit animation and then hides the reload panel.
     */
    final void hideReloadLayer() {
        reloadExitAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_exit_from_bot);
        reloadLayout.setAnimation(reloadExitAnimation);
        reloadLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the offline panel from the activity's own layout with its own font, and one listener
     * covering Wi-Fi, mobile data and retry, which gets the panel.
     */
    private void showNetworkError() {
        final LinearLayout networkLayout = (LinearLayout) findViewById(R.id.layInternet);
        Button wifi = (Button) findViewById(R.id.btnWifi);
        Button data = (Button) findViewById(R.id.btnData);
        Button reload = (Button) findViewById(R.id.btnReloade);
        networkLayout.setVisibility(View.VISIBLE);
        BazartcheApp.applyFont(BazartcheApp.appContext, networkLayout, "byekan");
        NetworkSettingsClickListener networkSettingsClickListener = new NetworkSettingsClickListener(this, networkLayout);
        wifi.setOnClickListener(networkSettingsClickListener);
        data.setOnClickListener(networkSettingsClickListener);
        reload.setOnClickListener(networkSettingsClickListener);
    }

    /**
     * Sends the user's booth id only when a user is stored, currentUser is set and userBoothId is
     * not empty; otherwise it sends "0". Connect timeout is 3000 and read timeout 5000.
     */
    public void requestProductDetails() {
        ApiRequest apiRequest = new ApiRequest();
        ProductDetailsLoadListener loadListener = new ProductDetailsLoadListener(this);
        ArrayList loadParams = new ArrayList();
        loadParams.add(new BasicNameValuePair("product_id", productId));
        if (BazartcheApp.database.hasUser() && BazartcheApp.currentUser != null && !BazartcheApp.userBoothId.equals("")) {
            loadParams.add(new BasicNameValuePair("booth_id", BazartcheApp.userBoothId));
        } else {
            loadParams.add(new BasicNameValuePair("booth_id", "0"));
        }
        apiRequest.setUrl("http://api.market.example/ProductApi.php").setAction("getProductDetails").setParams(loadParams).setListener(loadListener).setConnectTimeout(3000).setReadTimeout(5000).send();
    }

    /**
     * Keyed by the current product's id and booth id, so it must run after a details response has
     * filled the product.
     */
    public void requestLatestProducts() {
        ApiRequest apiRequest = new ApiRequest();
        ProductDetailsReloadListener latestListener = new ProductDetailsReloadListener(this);
        ArrayList latestParams = new ArrayList();
        latestParams.add(new BasicNameValuePair("product_id", product.getId()));
        latestParams.add(new BasicNameValuePair("product_boothId", product.getBoothId()));
        apiRequest.setUrl("http://api.market.example/ProductApi.php").setAction("getLatestProducts").setParams(latestParams).setListener(latestListener).setConnectTimeout(3000).setReadTimeout(5000).send();
    }

    /**
     * Sends the id, the chosen delete reason and a timestamp from DateHelper.tehranTimeMillis; the
     * response is handled in the "4" branch.
     */
    public void requestDeleteProduct() {
        ApiRequest apiRequest = new ApiRequest();
        ProductDetailsUploadListener uploadListener = new ProductDetailsUploadListener(this);
        ArrayList manageParams = new ArrayList();
        manageParams.add(new BasicNameValuePair("product_id", product.getId()));
        manageParams.add(new BasicNameValuePair("reason", deleteReason));
        manageParams.add(new BasicNameValuePair("product_time", DateHelper.tehranTimeMillis()));
        apiRequest.setUrl("http://api.market.example/ProductApi.php").setAction("deleteProduct").setParams(manageParams).setListener(uploadListener).setConnectTimeout(3000).setReadTimeout(5000).send();
    }

    /**
     * Sends the id with the chosen report reason; the response is handled in the "5" branch.
     */
    public void requestReportProduct() {
        ApiRequest apiRequest = new ApiRequest();
        ProductDetailsSaveListener saveListener = new ProductDetailsSaveListener(this);
        ArrayList manageParams = new ArrayList();
        manageParams.add(new BasicNameValuePair("product_id", product.getId()));
        manageParams.add(new BasicNameValuePair("report", reportReason));
        apiRequest.setUrl("http://api.market.example/ProductApi.php").setAction("reportProduct").setParams(manageParams).setListener(saveListener).setConnectTimeout(3000).setReadTimeout(5000).send();
    }

    /**
     * Back is handled in order: close the sliding menu if it is showing, else close the owner
     * menu, else leave. Both outer branches repeat the menu logic because slidingMenu may be null.
     */
    @Override
    public void onBackPressed() {
        if (slidingMenu != null) {
            if (slidingMenu.isMenuShowing()) {
                slidingMenu.toggle();
            } else {
                if (menuOpen) {
                    menuOpen = false;
                    // The menu icon is reset before the hide animation starts, so it shows closed
                    // even while the sub-menu is still animating out.
                    productMenuImage.setImageResource(R.drawable.ic_product_menu);
                    hideProductMenu();
                } else {
                    super.onBackPressed();
                }
            }
        } else {
            if (menuOpen) {
                menuOpen = false;
                productMenuImage.setImageResource(R.drawable.ic_product_menu);
                hideProductMenu();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Binds every view before anything else uses them, reads the intent extras before the first
     * request so productId is set, then starts loading. Click and scroll listeners are attached
     * last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        rootLayout = (RelativeLayout) findViewById(R.id.layHolder);
        contentLayout = (ViewGroup) findViewById(R.id.layContent);
        scrollView = (CustomScrollView) findViewById(R.id.scrollView);
        headerLayout = (RelativeLayout) findViewById(R.id.layHeader);
        headerLoadingLayout = (RelativeLayout) findViewById(R.id.layHeaderLoading);
        attentionLayout = (RelativeLayout) findViewById(R.id.layAttention);
        headerImage = (ImageView) findViewById(R.id.imgHeader);
        titleText = (TextView) findViewById(R.id.txtTitle);
        priceText = (TextView) findViewById(R.id.txtPrice);
        aboutText = (TextView) findViewById(R.id.txtAbout);
        boothLayout = (RelativeLayout) findViewById(R.id.layBooth);
        boothTitle = (TextView) findViewById(R.id.txtBoothTitle);
        boothButton = (Button) findViewById(R.id.btnBooth);
        boothLogo = (CircleImageView) findViewById(R.id.imgBoothLogo);
        publishLayout = (LinearLayout) findViewById(R.id.layPublish);
        publishImage = (ImageView) findViewById(R.id.imgPublish);
        publishText = (TextView) findViewById(R.id.txtPublish);
        productsGrid = (GridView) findViewById(R.id.grdProducts);
        contactInfoLayout = (RelativeLayout) findViewById(R.id.layContactInfo);
        productMenuLayout = (RelativeLayout) findViewById(R.id.layProductMenu);
        productSubMenuLayout = (RelativeLayout) findViewById(R.id.layProductSubMenu);
        editLayout = (RelativeLayout) findViewById(R.id.layEdit);
        deleteLayout = (RelativeLayout) findViewById(R.id.layDelete);
        contactInfoButton = (Button) findViewById(R.id.btnContactInfo);
        productMenuButton = (Button) findViewById(R.id.btnProductMenu);
        editButton = (Button) findViewById(R.id.btnEdit);
        deleteButton = (Button) findViewById(R.id.btnDelete);
        reportButton = (Button) findViewById(R.id.btnReport);
        reportText = (TextView) findViewById(R.id.txtReport);
        productMenuImage = (ImageView) findViewById(R.id.imgProductMenu);
        favoriteButton = (Button) findViewById(R.id.btnFavorite);
        favoriteImage = (ImageView) findViewById(R.id.imgFavorite);
        BazartcheApp.applyFont(BazartcheApp.appContext, contentLayout, "iran_sans");
        BazartcheApp.applyFont(BazartcheApp.appContext, titleText, "biran_sans");
        BazartcheApp.applyFont(BazartcheApp.appContext, boothTitle, "biran_sans");
        BazartcheApp.applyFont(BazartcheApp.appContext, reportText, "biran_sans");
        // The reload layout is inflated into rootLayout here, but it only appears when
        // showReloadMessage runs.
        reloadContainer = (ViewGroup) BazartcheApp.inflater.inflate(R.layout.reload, rootLayout);
        // Content stays hidden until bindProduct runs, so no empty fields show while loading or
        // when offline.
        contentLayout.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("PRODUCT_ID")) {
                productId = bundle.getString("PRODUCT_ID");
                ClipboardManager clipboard = (ClipboardManager) BazartcheApp.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(productId);
            }
            if (bundle.containsKey("SHOW_AS_OWNER")) {
                showAsOwner = bundle.getBoolean("SHOW_AS_OWNER");
            }
        }
        // Without a connection no request is made; the network panel is shown instead, and its
        // retry listener must start the load again.
        if (NetworkUtils.isConnected()) {
            // requestType is set to "1" before the task runs, so its response is parsed as details
            // in handleResponse.
            requestType = "1";
            new ProductDetailsLoadTask(this).execute();
        } else {
            contentLayout.setVisibility(View.GONE);
            showNetworkError();
        }
        // One shared listener serves every button on the page; it receives this activity and works
        // from its state.
        ProductDetailsClickListener productDetailsClickListener = new ProductDetailsClickListener(this);
        contactInfoButton.setOnClickListener(productDetailsClickListener);
        productMenuButton.setOnClickListener(productDetailsClickListener);
        editButton.setOnClickListener(productDetailsClickListener);
        deleteButton.setOnClickListener(productDetailsClickListener);
        reportButton.setOnClickListener(productDetailsClickListener);
        favoriteButton.setOnClickListener(productDetailsClickListener);
        boothButton.setOnClickListener(productDetailsClickListener);
        // The custom scroll view reports scrolling to a header listener that holds this activity.
        scrollView.setScrollViewListener(new ProductDetailsHeaderScrollListener(this));
    }
}
