/*
 * Downloads the directions response for the URL given to execute on a background thread. Then, on
 * the UI thread, it hands the text to a new RouteParseTask. Any exception during the download is
 * logged, and an empty string is passed on instead.
 */
package ir.valritec.app.bazartche;

import android.os.AsyncTask;
import android.util.Log;

class RouteFetchTask extends AsyncTask<String, String, String> {

    private final ActivityMapShow activity;

    RouteFetchTask(ActivityMapShow activity) {

        this.activity = activity;
    }

    protected String requestRoute(String... params) {
        String data = "";
        try {
            data = activity.downloadUrl(params[0]);
        } catch (Exception e) {
            Log.d("Background Task",e.toString());
        }

        return data;
    }

    protected void onRouteLoaded(String result) {
        super.onPostExecute(result);
        new RouteParseTask(activity).execute(result);
    }

    @Override
    protected String doInBackground(String... urls){
        return requestRoute(urls);
    }

    @Override
    protected void onPostExecute(String result){
        onRouteLoaded(result);
    }
}
