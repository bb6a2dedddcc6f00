/*
 * Provides a search screen whose search box and three category buttons (products, booths, events)
 * sit in a header view inside the results ListView. onCreate binds the views, adds the header and
 * attaches the top-button, scroll and pull-to-refresh listeners. It starts a SearchLoadTask only
 * when offline, with requestType "2". requestSearchResults posts the offset, searchType and typed
 * phrase with a SearchCallback as listener. handleResponse appends Order items to the shared
 * results list, and showResults rebuilds a BoothListAdapter while keeping the scroll position. The
 * empty-results text appears only after a search has been made and nothing was found.
 */
package ir.valritec.app.bazartche;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.valritec.app.bazartche.libraries.EditTextHelper;

import java.util.ArrayList;

import ir.valritec.app.bazartche.adapter.BoothListAdapter;
import ir.valritec.app.bazartche.items.Order;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.NetworkUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySearch extends ActivityEnhanced {

    private LinearLayout loadingLayout;
    private RelativeLayout holderLayout, reloadLayout;
    RelativeLayout topLayout;
    ViewGroup contentLayout;
    private ViewGroup reloadHolder, headerView;
    ImageView productsIcon, boothsIcon, eventsIcon;
    EditText searchInput;
    private Button searchButton, productsButton, boothsButton, eventsButton;
    Button topButton;
    ListView resultsList;
    private TextView emptyView;
    ArrayAdapter resultsAdapter;
    SwipeRefreshLayout refreshLayout;
    private Animation fadeInAnim, fadeOutAnim, reloadEntryAnim, reloadExitAnim;

    View firstVisibleRow;
    /**
     * handleResponse acts only when requestType equals "1". searchType starts at "1" and is sent
     * unchanged as the search_type parameter.
     */
    String requestType = "", searchType = "1";
    /**
     * Shared with every BoothListAdapter built in showResults. It is cleared in onCreate and
     * handleResponse only appends to it.
     */
    ArrayList results = new ArrayList();
    int offset = 0;
    /**
     * Products start as the selected category. noSearchYet keeps the empty text hidden through
     * updateEmptyView while it is true.
     */
    boolean isLoading = false, productsSelected = true, boothsSelected = false, eventsSelected = false, noSearchYet = true, topButtonHidden = true;
    int lastEndPosition, scrollOffset = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        holderLayout = (RelativeLayout) findViewById(R.id.layHolder);
        contentLayout = (ViewGroup) findViewById(R.id.layContent);
        resultsList = (ListView) findViewById(R.id.lstResults);
        emptyView = (TextView) findViewById(R.id.txtEmpty);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl);
        topLayout = (RelativeLayout) findViewById(R.id.layTop);
        topButton = (Button) findViewById(R.id.btnTop);
        loadingLayout = (LinearLayout) findViewById(R.id.layLoading);

        BazartcheApp.applyFont(BazartcheApp.appContext, contentLayout, "biran_sans");

        // inflate with a non-null root attaches the reload layout to holderLayout and returns that
        // root, so showReload later searches holderLayout for the reload views.
        reloadHolder = (ViewGroup) BazartcheApp.inflater.inflate(R.layout.reload, holderLayout);

        results.clear();
        // addHeader assigns searchInput and the header buttons. requestSearchResults and
        // hideKeyboard read searchInput, so it has to run here, before any listener can call them.
        addHeader();

        // When connected, no request is sent at start, so the list stays empty until a search is
        // triggered.
        if (!NetworkUtils.isConnected()) {
            requestType = "2";

            new SearchLoadTask(this).execute();
        }

        topButton.setOnClickListener(new SearchTopButtonListener(this));

        resultsList.setOnScrollListener(new SearchScrollListener(this));
        refreshLayout.setColorSchemeResources(R.color.color_loading_red, R.color.color_loading_blue, R.color.color_loading_orange, R.color.color_loading_green);

        refreshLayout.setOnRefreshListener(new SearchRefreshListener(this));
    }

    /**
     * Expects string fields success and error. "1"/"0" maps each entry's result_id, result_type,
     * result_city, result_title and result_headerUrl onto an Order and appends it. "0"/"1" logs
     * the error, hides loading, recomputes the empty text and refreshes any existing adapter so
     * the list matches the current results. Other pairs, or a requestType other than "1", are
     * ignored. A JSONException is printed, and entries added before it are kept.
     */
    final void handleResponse(String responseText) {
        try {
            JSONObject responseObject = new JSONObject(responseText);

            if (requestType.equals("1") && responseObject.getString("success") != null && responseObject.getString("error") != null) {
                String success = responseObject.getString("success");
                String error = responseObject.getString("error");
                if (success.equals("1") && error.equals("0")) {
                    // get results
                    JSONArray resultsArray = responseObject.getJSONArray("results");
                    Order result;
                    JSONObject resultJson;

                    for (int i = 0; i < resultsArray.length(); i++) {
                        resultJson = resultsArray.getJSONObject(i);

                        result = new Order();
                        result.setId(resultJson.getString("result_id"));
                        result.setType(resultJson.getString("result_type"));
                        result.setCityId(resultJson.getString("result_city"));
                        result.setTitle(resultJson.getString("result_title"));
                        result.setThumb(resultJson.getString("result_headerUrl"));
                        results.add(result);
                    }

                    isLoading = false;

                    showResults();
                } else if (success.equals("0") && error.equals("1")) {
                    Log.i("Log Tag", "*************** Error occured in find result ***************");
                    hideLoading();
                    updateEmptyView();

                    if (resultsAdapter != null)
                        resultsAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the first visible position and offset before swapping the adapter, then restores them.
     * For example, position 5 with its top 40px above the padding is restored with
     * setSelectionFromTop(5, -40). The header row counts as position 0 here. The empty text is set
     * by hand through updateEmptyView, not registered with setEmptyView.
     */
    private void showResults() {
        lastEndPosition = 0;
        contentLayout.setVisibility(View.VISIBLE);
        hideLoading();

        int index = resultsList.getFirstVisiblePosition();
        View firstRow = resultsList.getChildAt(0);
        int top = ((firstRow == null) ? 0 : (firstRow.getTop() - resultsList.getPaddingTop()));

        updateEmptyView();

        resultsAdapter = new BoothListAdapter(results);

        resultsList.setAdapter(resultsAdapter);
        resultsAdapter.notifyDataSetChanged();
        resultsList.setSelectionFromTop(index, top);
    }

    /**
     * Finds the reload views inside holderLayout, pins the reload layout to the bottom and slides
     * it in. The message is applied only when it differs from an empty string. The reload button
     * gets a SearchReloadListener.
     */
    final void showReload(String message) {
        reloadLayout = (RelativeLayout) reloadHolder.findViewById(R.id.layReload);
        Button reloadButton = (Button) reloadHolder.findViewById(R.id.btnReload);
        TextView reloadText = (TextView) reloadHolder.findViewById(R.id.txtReloadMessage);

        BazartcheApp.applyFont(BazartcheApp.appContext, reloadLayout, "iran_sans");

        ((RelativeLayout.LayoutParams) reloadLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        showReloadButton();

        if (message != "")
            reloadText.setText(message);

        reloadButton.setOnClickListener(new SearchReloadListener(this));
    }

    /**
     * The empty text is hidden while noSearchYet is true or any result exists. For example, at
     * start with 0 results it stays hidden; after a search returning 0 results, with noSearchYet
     * false, it shows.
     */
    private void updateEmptyView() {
        if (results.size() > 0 || noSearchYet)
            emptyView.setVisibility(View.GONE);
        else
            emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * The header is added as a non-selectable row with no data object, then the adapter is set to
     * null. A single SearchButtonListener handles the three category buttons and the search
     * button.
     */
    private void addHeader() {
        headerView = (ViewGroup) BazartcheApp.inflater.inflate(R.layout.header_activity_search, null, false);
        resultsList.addHeaderView(headerView, null, false);
        resultsList.setAdapter(null);

        // load header views
        searchInput = (EditText) headerView.findViewById(R.id.edtSearch);
        searchButton = (Button) headerView.findViewById(R.id.btnSearch);
        productsButton = (Button) headerView.findViewById(R.id.btnProducts);
        productsIcon = (ImageView) headerView.findViewById(R.id.imgProducts);
        boothsButton = (Button) headerView.findViewById(R.id.btnBooths);
        boothsIcon = (ImageView) headerView.findViewById(R.id.imgBooths);
        eventsButton = (Button) headerView.findViewById(R.id.btnEvents);
        eventsIcon = (ImageView) headerView.findViewById(R.id.imgEvents);

        BazartcheApp.applyFont(BazartcheApp.appContext, headerView, "iran_sans");

        View.OnClickListener buttonListener = new SearchButtonListener(this);
        productsButton.setOnClickListener(buttonListener);
        boothsButton.setOnClickListener(buttonListener);
        eventsButton.setOnClickListener(buttonListener);
        searchButton.setOnClickListener(buttonListener);
    }

    final void showLoading() {
        fadeInAnim = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.fade_in_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.setAnimation(fadeInAnim);
    }

    final void hideLoading() {
        fadeOutAnim = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.fade_out_loading);
        loadingLayout.setAnimation(fadeOutAnim);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Depends on searchInput, which addHeader assigns.
     */
    final void hideKeyboard() {
        EditTextHelper.hideKeyboard(searchInput);
    }

    private void showReloadButton() {
        reloadEntryAnim = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_entry_from_bot);
        reloadLayout.setVisibility(View.VISIBLE);
        reloadLayout.setAnimation(reloadEntryAnim);
    }

    /**
     * Relies on reloadLayout, which is assigned only in showReload.
     */
    final void hideReloadButton() {
        reloadExitAnim = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_exit_from_bot);
        reloadLayout.setAnimation(reloadExitAnim);
        reloadLayout.setVisibility(View.GONE);
    }

    /**
     * Uses the same view ids as the rules screen. The button held here as closeButton has the id
     * btnReloade, and a single SearchNetworkListener given the panel handles all three buttons.
     */
    final void showNoInternet() {
        LinearLayout noInternetLayout = (LinearLayout) findViewById(R.id.layInternet);
        Button wifiButton = (Button) findViewById(R.id.btnWifi);
        Button dataButton = (Button) findViewById(R.id.btnData);
        Button closeButton = (Button) findViewById(R.id.btnReloade);

        noInternetLayout.setVisibility(View.VISIBLE);

        BazartcheApp.applyFont(BazartcheApp.appContext, noInternetLayout, "byekan");

        View.OnClickListener buttonsListener = new SearchNetworkListener(this, noInternetLayout);

        wifiButton.setOnClickListener(buttonsListener);
        dataButton.setOnClickListener(buttonsListener);
        closeButton.setOnClickListener(buttonsListener);
    }

    /**
     * Posts the action getSearchResult with the offset, searchType and the current text of
     * searchInput, sent as is even when empty. It uses a 3000 ms connect timeout and a 5000 ms
     * read timeout, and the reply goes to a SearchCallback on this activity.
     */
    public void requestSearchResults() {
        ApiRequest request = new ApiRequest();

        SearchCallback responseCallback = new SearchCallback(this);
        ArrayList<NameValuePair> requestParams = new ArrayList<NameValuePair>();

        // request parameters
        requestParams.add(new BasicNameValuePair("offset", String.valueOf(offset)));
        requestParams.add(new BasicNameValuePair("search_type", searchType));
        requestParams.add(new BasicNameValuePair("search_phrase", searchInput.getText().toString()));

        // send the request to the given URL
        request.setUrl("http://mobapi.market.example/SearchApi.php").setAction("getSearchResult").setParams(requestParams).setListener(responseCallback).setConnectTimeout(3000).setReadTimeout(5000).send();
    }
}
