package ir.valritec.app.bazartche;

class ReloadRunnable implements Runnable{
    final LoginTask task;

    ReloadRunnable(LoginTask task){
        this.task = task;
    }

    /**
     * Sends the login request only while the login activity's status is "1"; any other status does
     * nothing.
     */
    public void run() {
        if (task.activity.status.equals("1")) {
            task.activity.sendLoginRequest();
        }
    }
}
