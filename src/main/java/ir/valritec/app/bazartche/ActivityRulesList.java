/*
 * Shows a scrollable list of rules fetched from a remote API, with loading, reload and no-internet
 * overlays. onCreate binds the views, records connectivity in connectionState, starts a
 * RulesLoadTask and attaches the top-button, scroll and pull-to-refresh listeners, each built
 * around this activity. requestRules posts the current offset with a RulesCallback as listener.
 * handleResponse parses the reply, appends Banner items to the shared rules list and calls
 * showRules, which rebuilds the adapter without moving the scroll position. The package-visible
 * show and hide helpers toggle the overlays for the helper classes that hold this activity.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ir.valritec.app.bazartche.adapter.RuleListAdapter;
import ir.valritec.app.bazartche.items.Banner;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.NetworkUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRulesList extends ActivityEnhanced {

    private LinearLayout loadingLayout;
    private RelativeLayout holderLayout, reloadLayout;
    RelativeLayout topLayout;
    private ViewGroup contentLayout, reloadHolder;
    ListView rulesList;
    private TextView emptyView;
    Button topButton;
    private ArrayAdapter rulesAdapter;
    SwipeRefreshLayout refreshLayout;
    private Animation fadeInAnim, fadeOutAnim, reloadEntryAnim, reloadExitAnim;

    View firstVisibleRow;
    /**
     * Set in onCreate to "1" when a connection is available and to "2" otherwise; handleResponse
     * parses a reply only while it equals "1".
     */
    String connectionState = "";
    /**
     * Backing list for every RuleListAdapter built in showRules. It is cleared in onCreate and
     * handleResponse only appends to it, so each successful reply adds rows after the earlier
     * ones.
     */
    ArrayList rules = new ArrayList();
    /**
     * Sent by requestRules as the offset request parameter.
     */
    int offset = 0;
    boolean isLoading = false, topButtonHidden = true;
    int lastLoadPosition, scrolledDistance = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules_list);
        holderLayout = (RelativeLayout) findViewById(R.id.layHolder);
        contentLayout = (ViewGroup) findViewById(R.id.layContent);
        rulesList = (ListView) findViewById(R.id.lstRules);
        emptyView = (TextView) findViewById(R.id.txtEmpty);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl);
        topLayout = (RelativeLayout) findViewById(R.id.layTop);
        topButton = (Button) findViewById(R.id.btnTop);
        loadingLayout = (LinearLayout) findViewById(R.id.layLoading);

        BazartcheApp.applyFont(BazartcheApp.appContext, contentLayout, "biran_sans");

        // With a non-null root, inflate attaches the reload layout to holderLayout and returns
        // that root, so reloadHolder is holderLayout and showReload searches it for the reload
        // views.
        reloadHolder = (ViewGroup) BazartcheApp.inflater.inflate(R.layout.reload, holderLayout);
        // Stays hidden until showRules runs after the first successful reply.
        contentLayout.setVisibility(View.GONE);
        rules.clear();

        // The task starts on both branches; only connectionState differs, and that value decides
        // whether handleResponse accepts a reply later.
        if (NetworkUtils.isConnected()) {
            connectionState = "1";
            new RulesLoadTask(this).execute();
        } else {
            connectionState = "2";
            new RulesLoadTask(this).execute();
        }

        View.OnClickListener topButtonListener = new RulesTopButtonListener(this);
        topButton.setOnClickListener(topButtonListener);

        rulesList.setOnScrollListener(new RulesScrollListener(this));
        refreshLayout.setColorSchemeResources(R.color.color_loading_red, R.color.color_loading_blue, R.color.color_loading_orange, R.color.color_loading_green);

        refreshLayout.setOnRefreshListener(new RulesRefreshListener(this));
    }

    /**
     * Expects a JSON object with string fields success and error. "1"/"0" reads the rules array,
     * mapping rule_id, rule_type and rule_desc onto a Banner per entry. "0"/"1" logs the error and
     * hides the loading view without touching the list. Any other pair, or a connectionState other
     * than "1", does nothing. A JSONException is caught and printed, and rules added before the
     * failing entry stay in the list.
     */
    final void handleResponse(String responseText) {
        try {
            JSONObject responseObject = new JSONObject(responseText);

            if (connectionState.equals("1") && responseObject.getString("success") != null && responseObject.getString("error") != null) {

                String success = responseObject.getString("success");
                String error = responseObject.getString("error");

                if (success.equals("1") && error.equals("0")) {
                    // get rules
                    JSONArray rulesArray = responseObject.getJSONArray("rules");
                    Banner rule;
                    JSONObject rulesObject;

                    for (int i = 0; i < rulesArray.length(); i++) {
                        rulesObject = rulesArray.getJSONObject(i);

                        rule = new Banner();
                        rule.setId(rulesObject.getString("rule_id"));
                        rule.setType(rulesObject.getString("rule_type"));
                        rule.setText(rulesObject.getString("rule_desc"));
                        rules.add(rule);
                    }

                    // Cleared only on success; the error branch leaves isLoading at its previous
                    // value.
                    isLoading = false;

                    showRules();
                } else if (success.equals("0") && error.equals("1")) {
                    Log.i("Log Tag", "*************** Error occured in find rules ***************");
                    hideLoading();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the first visible position and its pixel offset before replacing the adapter, then
     * restores both. For example, if row 12 is first and its top sits 30px above the list padding,
     * top is -30 and setSelectionFromTop(12, -30) puts it back in place. Appending a page
     * therefore does not jump the list to the top.
     */
    private void showRules() {
        // Reset to 0 every time the list is rebuilt.
        lastLoadPosition = 0;
        contentLayout.setVisibility(View.VISIBLE);
        hideLoading();

        int index = rulesList.getFirstVisiblePosition();
        View view = rulesList.getChildAt(0);
        int top = ((view == null) ? 0 : (view.getTop() - rulesList.getPaddingTop()));

        rulesAdapter = new RuleListAdapter(rules);

        rulesList.setAdapter(rulesAdapter);
        rulesList.setEmptyView(emptyView);
        rulesAdapter.notifyDataSetChanged();
        rulesList.setSelectionFromTop(index, top);
    }

    /**
     * Looks up the reload views inside holderLayout, pins the reload layout to the parent's bottom
     * and slides it in. The message replaces the default text only when it differs from an empty
     * string. The reload button gets a RulesReloadListener bound to this activity.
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

        View.OnClickListener reloadListener = new RulesReloadListener(this);
        reloadButton.setOnClickListener(reloadListener);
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
     * Uses reloadLayout, which only showReload assigns, so showReload must run before this method
     * or hideReloadButton.
     */
    private void showReloadButton() {
        reloadEntryAnim = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_entry_from_bot);
        reloadLayout.setVisibility(View.VISIBLE);
        reloadLayout.setAnimation(reloadEntryAnim);
    }

    final void hideReloadButton() {
        reloadExitAnim = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_reload_exit_from_bot);
        reloadLayout.setAnimation(reloadExitAnim);
        reloadLayout.setVisibility(View.GONE);
    }

    /**
     * A single RulesNetworkListener, given the no-internet panel, handles the wifi, data and
     * reload buttons. The panel is made visible before fonts are applied.
     */
    final void showNoInternet() {
        LinearLayout noInternetLayout = (LinearLayout) findViewById(R.id.layInternet);
        Button wifiButton = (Button) findViewById(R.id.btnWifi);
        Button dataButton = (Button) findViewById(R.id.btnData);
        Button reloadButton = (Button) findViewById(R.id.btnReloade);

        noInternetLayout.setVisibility(View.VISIBLE);

        BazartcheApp.applyFont(BazartcheApp.appContext, noInternetLayout, "byekan");

        View.OnClickListener buttonsListener = new RulesNetworkListener(this, noInternetLayout);

        wifiButton.setOnClickListener(buttonsListener);
        dataButton.setOnClickListener(buttonsListener);
        reloadButton.setOnClickListener(buttonsListener);
    }

    /**
     * Posts the action getAllRules with the current offset, using a 3000 ms connect timeout and a
     * 5000 ms read timeout. The reply is delivered to a RulesCallback built on this activity.
     */
    public void requestRules() {
        ApiRequest request = new ApiRequest();

        RulesCallback responseCallback = new RulesCallback(this);
        ArrayList<NameValuePair> requestParams = new ArrayList<NameValuePair>();

        // request parameters
        requestParams.add(new BasicNameValuePair("offset", String.valueOf(offset)));

        // send the request to the given URL
        request.setUrl("http://mobapi.market.example/RulesApi.php").setAction("getAllRules").setParams(requestParams).setListener(responseCallback).setConnectTimeout(3000).setReadTimeout(5000).send();
    }
}
