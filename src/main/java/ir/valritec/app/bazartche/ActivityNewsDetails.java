/*
 * Shows one news item fetched by id. onCreate reads NEWS_ID and hides the content, then either
 * starts a NewsLoadTask when a connection exists or shows the no-internet panel. requestNews sends
 * news_id with the getNewsById action and hands the reply listener a NewsDetailsCallback.
 * parseNewsResponse turns a reply into the Shop item and calls showNews, which fills the texts and
 * loads the header image. A reload strip inflated into the holder is slid in and out by
 * showReloadView and hideReloadView, and scroll events go to NewsScrollListener.
 */
package ir.valritec.app.bazartche;

import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.valritec.app.bazartche.items.Shop;
import ir.valritec.app.bazartche.controllers.CustomScrollView;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityNewsDetails extends ActivityEnhanced {

    private RelativeLayout holder;
    private ViewGroup content;
    private CustomScrollView scrollView;
    private RelativeLayout header;
    RelativeLayout headerLoading;
    ImageView headerImage;
    private TextView title;
    private TextView description;
    private RelativeLayout newsMenu;
    private ViewGroup reloadParent;
    private RelativeLayout reloadLayout;
    private Animation entryAnimation;
    private Animation exitAnimation;
    /**
     * Set to "1" only when a connection exists at start. Until then parseNewsResponse ignores
     * every reply.
     */
    String status = "";
    /**
     * A single Shop item holds the news record and is overwritten field by field on each
     * successful parse.
     */
    private Shop news = new Shop();
    int lastHeaderTop = 0;

    /**
     * Stays null when NEWS_ID is absent, and is then sent as the news_id value.
     */
    private String newsId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news_details);

        this.holder = (RelativeLayout) this.findViewById(R.id.layHolder);
        this.content = (ViewGroup) this.findViewById(R.id.layContent);
        this.scrollView = (CustomScrollView) this.findViewById(R.id.scrollView);
        this.header = (RelativeLayout) this.findViewById(R.id.layHeader);
        this.headerLoading = (RelativeLayout) this.findViewById(R.id.layHeaderLoading);
        this.headerImage = (ImageView) this.findViewById(R.id.imgHeader);
        this.title = (TextView) this.findViewById(R.id.txtTitle);
        this.description = (TextView) this.findViewById(R.id.txtDescription);
        this.newsMenu = (RelativeLayout) this.findViewById(R.id.layNewsMenu);

        BazartcheApp.applyFont(BazartcheApp.appContext, this.content,
                "iran_sans");

        // Set Image Height
        header.getLayoutParams().height = BazartcheApp.screenWidth;

        // inflate with a root attaches the reload layout to holder and returns holder itself, so
        // later findViewById calls on reloadParent search the whole holder.
        reloadParent = (ViewGroup) BazartcheApp.inflater.inflate(
                R.layout.reload, holder);

        // Hide All Elements ;
        this.content.setVisibility(View.GONE);


        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("NEWS_ID")) {

                newsId = bundle.getString("NEWS_ID");
                ClipboardManager clipboard = (ClipboardManager) BazartcheApp.currentActivity.getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(newsId);
            }
        }
        // Without a connection the content stays hidden and the no-internet panel takes its place.
        if (NetworkUtils.isConnected()) {
            status = "1";
            NewsLoadTask task = new NewsLoadTask(this);
            task.execute();
        }else{
            this.content.setVisibility(View.GONE);
            showNoInternet();
        }

        this.scrollView.setScrollViewListener(new NewsScrollListener(this));
    }

    /**
     * Empty title or description keeps the layout's own text. A null value would make equals
     * throw. The header file name is appended to the images/news/ path, and the image loads only
     * when that name is non-empty.
     */
    private void showNews(Shop news) {

        this.content.setVisibility(View.VISIBLE);

        if (!news.getTitle().equals("")) {
            title.setText(news.getTitle());
        }

        if (!news.getDescription().equals("")) {
            description.setText(news.getDescription());
        }

        if (!news.getHeader().equals("")) {
            NewsImageLoadingListener newsImageListener = new NewsImageLoadingListener(
                    this);
            NewsImageProgressListener newsImageProgress = new NewsImageProgressListener(
                    this);
            ImageLoader.getInstance().displayImage(
                    "http://mobapi.marketplace.example/" + "images/news/" + news.getHeader(),
                    headerImage, BazartcheApp.imageOptions, newsImageListener,
                    newsImageProgress);
        }

    }

    /**
     * A parse failure is only printed, so the content stays hidden with no message shown.
     */
    void parseNewsResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (status.equals("1")) {
                if (jsonObject.getString("success") != null
                        && jsonObject.getString("error") != null) {

                    String success = jsonObject.getString("success");
                    String error = jsonObject.getString("error");
                    // Only success "1" with error "0" fills the item; any other pair logs the code
                    // and shows a not-found toast.
                    if (success.equals("1") && error.equals("0")) {

                        JSONObject json = jsonObject.getJSONObject("news");
                        news.setId(json.getString("news_id"));
                        news.setPublishState(json.getString("news_publish"));
                        news.setTitle(json.getString("news_title"));
                        news.setDescription(json.getString("news_description"));
                        news.setHeader(json.getString("news_headerUrl"));

                        showNews(news);

                    } else {
                        Log.i("Log Tag", "details error code : " + error);

                        Toast.makeText(
                                BazartcheApp.appContext,
                                R.string.activity_news_details_error_not_found,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * reloadLayout must already be set, which showReloadView does just before calling this.
     */
    private void showReloadAnimation() {
        this.entryAnimation = AnimationUtils.loadAnimation(
                BazartcheApp.appContext, R.anim.btn_reload_entry_from_bot);
        this.reloadLayout.setVisibility(View.VISIBLE);
        this.reloadLayout.setAnimation(entryAnimation);
    }

    /**
     * Looks up the reload views on every call and pins the strip to the bottom of its parent. Each
     * call also sets a fresh reload listener on the button.
     */
    final void showReloadView(String message) {
        this.reloadLayout = (RelativeLayout) this.reloadParent
                .findViewById(R.id.layReload);
        Button btnReload = (Button) this.reloadParent
                .findViewById(R.id.btnReload);
        TextView txtMessage = (TextView) this.reloadParent
                .findViewById(R.id.txtReloadMessage);

        BazartcheApp.applyFont(BazartcheApp.appContext, this.reloadLayout,
                "iran_sans");

        RelativeLayout.LayoutParams reloadParams = (RelativeLayout.LayoutParams) this.reloadLayout
                .getLayoutParams();
        reloadParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        showReloadAnimation();

        if (message != "") {
            txtMessage.setText(message);
        }

        btnReload.setOnClickListener(new NewsReloadButtonListener(this));
    }

    /**
     * showReloadView must have run first; otherwise reloadLayout is null.
     */
    final void hideReloadView() {
        this.exitAnimation = AnimationUtils.loadAnimation(
                BazartcheApp.appContext, R.anim.btn_reload_exit_from_bot);
        this.reloadLayout.setAnimation(exitAnimation);
        this.reloadLayout.setVisibility(View.GONE);
    }

    /**
     * The no-internet views come from the activity layout. The shared listener also receives
     * layInternet.
     */
    private void showNoInternet() {
        LinearLayout layInternet = (LinearLayout) this
                .findViewById(R.id.layInternet);
        Button btnWifi = (Button) this.findViewById(R.id.btnWifi);
        Button btnData = (Button) this.findViewById(R.id.btnData);
        Button btnReload = (Button) this.findViewById(R.id.btnReloade);

        layInternet.setVisibility(View.VISIBLE);

        BazartcheApp.applyFont(BazartcheApp.appContext, layInternet, "byekan");

        // Setup Listener
        NewsErrorButtonListener btnListener = new NewsErrorButtonListener(this, layInternet);
        btnWifi.setOnClickListener(btnListener);
        btnData.setOnClickListener(btnListener);
        btnReload.setOnClickListener(btnListener);
    }

    /**
     * newsId as read in onCreate is sent. 3000 and 5000 are passed as the connect and read
     * timeouts.
     */
    public void requestNews() {
        ApiRequest request = new ApiRequest();
        NewsDetailsCallback callback = new NewsDetailsCallback(this);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("news_id", newsId));
        request.setUrl("http://mobapi.marketplace.example/NewsApi.php").setAction("getNewsById").setParams(params).setListener(callback).setConnectTimeout(3000).setReadTimeout(5000).send();
    }
}
