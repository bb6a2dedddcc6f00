/*
 * Sends the banner click statistic on a background thread. doInBackground calls the owner's
 * sendBannerStatistic only when actionType is "3", and the pre and post steps do nothing.
 */
package ir.valritec.app.bazartche.adapter;

import android.os.AsyncTask;

class RefreshTask extends AsyncTask<Void, Void, Void> {
    final BannerPagerAdapter owner;

    RefreshTask(BannerPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (owner.actionType.equals("3")) {
            owner.sendBannerStatistic();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
    }

}
