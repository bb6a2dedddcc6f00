/*
 * Walks the app from the splash screen to the product list, waiting each time for the background
 * work that leads on. It prints every text in each screen's view tree under a heading with the
 * screen's class name, and asserts nothing.
 */
package ir.valritec.app.bazartche;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): the host's part, not a test. It launches the app from its launcher under
 * Robolectric, runs the main looper on to the product list, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        Host.startServer();
        StoreHost.register(RuntimeEnvironment.getApplication());
        ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        show(splash);
        Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 30000);
        ActivityProductsList list = Host.next(splash, ActivityProductsList.class);
        ListView rows = list.findViewById(R.id.lstProducts);
        // Waits until the list holds more rows than headers, so at least one product row has
        // arrived.
        Host.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount(), 30000);
        show(list);
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.print(Host.texts(activity.getWindow().getDecorView()));
    }
}
