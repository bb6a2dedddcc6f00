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
        // The update is submitted only when mode is exactly "1".
        if (task.activity.mode.equals("1")) {
            task.activity.submitEvent();
        }
    }


}
