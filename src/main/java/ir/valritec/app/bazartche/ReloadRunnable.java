package ir.valritec.app.bazartche;

class ReloadRunnable implements Runnable{
    final LoginTask holder;

    ReloadRunnable(LoginTask holder){
        this.holder = holder;
    }

    /**
     * Shows the logout dialog only while the login activity's status is "1"; any other status does
     * nothing.
     */
    public void run() {
        if (holder.activity.status.equals("1")) {
            holder.activity.showLogoutDialog();
        }
    }
}
