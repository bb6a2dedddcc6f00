package ir.valritec.app.bazartche;

class NewsLoadRunnable implements Runnable{
    private final NewsLoadTask task;

    NewsLoadRunnable(NewsLoadTask task){
        this.task = task;
    }

    /**
     * Same check as ReloadRunnable: the news is requested only when status equals "1".
     */
    public void run() {
        if (task.activity.status.equals("1")) {
            task.activity.requestNews();
        }
    }
}
