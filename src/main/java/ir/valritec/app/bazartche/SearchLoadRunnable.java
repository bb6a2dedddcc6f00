/*
 * Runs on the UI thread for SearchLoadTask and branches on requestType: "1" requests search
 * results, "2" shows the no-internet view, and other values do nothing.
 */
package ir.valritec.app.bazartche;

class SearchLoadRunnable implements Runnable {

    final SearchLoadTask task;

    SearchLoadRunnable(SearchLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        if (task.activity.requestType.equals("1"))

            task.activity.requestSearchResults();

        else if (task.activity.requestType.equals("2")) {

            task.activity.showNoInternet();

        }
    }
}
