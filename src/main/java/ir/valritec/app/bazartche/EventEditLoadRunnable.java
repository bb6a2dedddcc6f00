package ir.valritec.app.bazartche;

class EventEditLoadRunnable implements Runnable
{
    final EventEditLoadTask task;

    EventEditLoadRunnable(EventEditLoadTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        // The logout dialog appears only when emptyText is exactly "1".
        if (task.activity.emptyText.equals("1")) {
            task.activity.showLogoutDialog();
        }
    }


}
