/*
 * Routes a rules-list request result to ActivityRulesList: success text goes to handleResponse,
 * while failure hides loading, clears isLoading, resets lastLoadPosition and shows the reload
 * prompt.
 */
package ir.valritec.app.bazartche;

import android.util.Log;

import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.LoadCallback;

class RulesCallback implements LoadCallback {

    final ActivityRulesList activity;

    RulesCallback(ActivityRulesList activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {

        activity.handleResponse(result);

    }

    @Override
    public void onError(int exceptionType) {

        activity.hideLoading();
        activity.isLoading = false;
        // With lastLoadPosition at 0, RulesScrollListener's check against the end position no
        // longer matches, so reaching the end again can start another load.
        activity.lastLoadPosition = 0;
        activity.showReload("");


        switch (exceptionType) {
            case ApiRequest.IO_EXCEPTION:
                Log.i("Log Tag", "IO_EXCEPTION");
                break;
            case ApiRequest.PROTOCOL_EXCEPTION:
                Log.i("Log Tag", "PROTOCOL_EXCEPTION");
                break;
        }

    }
}
