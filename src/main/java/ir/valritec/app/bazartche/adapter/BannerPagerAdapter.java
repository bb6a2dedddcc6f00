/*
 * Shows a list of banners in a ViewPager. For each position, instantiateItem inflates a page,
 * loads the image named by that item's getPicUrl() through ImageLoader, and attaches a
 * ContentLinkClickListener that holds this adapter and the position. The page view itself is the
 * key handed back to the pager, which isViewFromObject compares and destroyItem removes.
 * sendBannerStatistic posts bannerId to the banner API. parseStatisticResponse reads the success
 * and error flags of a JSON reply, but only when actionType is "3". openUrl starts a view intent
 * only while NetworkUtils reports a connection.
 */
package ir.valritec.app.bazartche.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;
import ir.valritec.app.bazartche.items.ItemInfo;
import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.NetworkUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerPagerAdapter extends PagerAdapter {

    /**
     * The list reference passed to the constructor is kept, so getCount and instantiateItem read
     * its current size and items.
     */
    ArrayList<ItemInfo> banners;
    String actionType = "";
    /**
     * Overwritten on each instantiateItem call, so these refer to the views of the most recently
     * created page.
     */
    private RelativeLayout bannerHolder;
    private ImageView bannerImage;
    String bannerId = "";

    public BannerPagerAdapter(ArrayList banners) {
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    /**
     * Sends the current bannerId as the single banner_id parameter, with connect timeout 3000 and
     * read timeout 5000 given to ApiRequest.
     */
    public void sendBannerStatistic() {
        ApiRequest apiRequest = new ApiRequest();
        String url = "http://api.market.example/BannerApi.php";
        String op = "updateBannerStatistic";
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        WebServiceErrorListener errorListener = new WebServiceErrorListener(this);
        nameValuePairs.add(new BasicNameValuePair("banner_id", bannerId));
        apiRequest
                .setUrl(url)
                .setAction(op)
                .setParams(nameValuePairs)
                .setListener(errorListener)
                .setConnectTimeout(3000)
                .setReadTimeout(5000)
                .send();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with a null parent, so the view is attached by hand with container.addView
        // below.
        View view = BazartcheApp.inflater.inflate(R.layout.adapter_banner_pager, null);
        bannerHolder = (RelativeLayout) view.findViewById(R.id.layHolder);
        bannerImage = (ImageView) view.findViewById(R.id.imgBanner);

        BazartcheApp.applyFont(BazartcheApp.appContext, view, "iran_sans");

        // The image file name is the getPicUrl() value of the item at this position.
        String thumbUrl = "http://api.market.example/images/banners/" + banners.get(position).getPicUrl();
        ImageLoader.getInstance().displayImage(thumbUrl, bannerImage, BazartcheApp.thumbOptions);

        bannerHolder.setOnClickListener(new ContentLinkClickListener(this, position));

        container.addView(view);
        // The returned view doubles as the page key that isViewFromObject and destroyItem later
        // receive.
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    static void openUrl(String url) {
        if (NetworkUtils.isConnected()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            BazartcheApp.currentActivity.startActivity(intent);
        } else {
            Toast.makeText(BazartcheApp.appContext, R.string.internet_disconnect, Toast.LENGTH_LONG).show();
        }
    }

    final void parseStatisticResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            // For any actionType other than "3", the reply is parsed and then ignored.
            if (actionType.equals("3")) {
                if (jObj.getString("success") != null && jObj.getString("error") != null) {
                    String success = jObj.getString("success");
                    String error = jObj.getString("error");
                    // Success "1" with error "0" logs an update, success "0" with error "1" logs a
                    // lookup error, and any other pair logs nothing.
                    if (success.equals("1") && error.equals("0")) {
                        Log.i("Log Tag", "*************** successfully update statistic ***************");
                    } else if (success.equals("0") && error.equals("1")) {
                        Log.i("Log Tag", "*************** Error occured in find banner ***************");
                    }
                }
            }
        } catch (JSONException e) {
            // A reply that is not a JSON object, or that lacks either key, throws JSONException
            // here, and the exception is only printed.
            e.printStackTrace();
        }
    }
}
