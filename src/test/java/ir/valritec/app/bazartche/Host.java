package ir.valritec.app.bazartche;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the device and its network are to the app here: the web-service replacement, the main looper, the screen. */
final class Host {
    /**
     * The one server process this JVM started. It is static so later calls reuse it instead of
     * starting a second one, and `startServer` is synchronized around it.
     */
    private static Process server;

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private Host() {
    }

    /** Starts stubs/api/server.py unless a server already answers on port 80, and waits until it listens. */
    static synchronized void startServer() throws Exception {
        // A server that is already up, perhaps from another run, is used as is, but only when both
        // ports answer.
        if (listening(80) && listening(443)) {
            return;
        }
        // The process is started at most once per JVM. Later calls that find a port closed just
        // wait on the same process again.
        if (server == null) {
            server = new ProcessBuilder("python3", "stubs/api/server.py").inheritIO().start();
            // The shutdown hook stops the child when the test JVM exits, so no server outlives the
            // run.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        }
        // Waits up to 60 s of wall time, polling every 100 ms. Readiness also needs the truststore
        // file to exist, not just the open ports.
        long end = System.currentTimeMillis() + 60000;
        while (!(listening(80) && listening(443) && new File("stubs/api/tls/truststore.jks").isFile())) {
            // Gives up early if the process has exited, rather than waiting the full minute for a
            // server that can never come up.
            if (System.currentTimeMillis() > end || !server.isAlive()) {
                throw new IllegalStateException("the web-service replacement did not start");
            }
            Thread.sleep(100);
        }
    }

    /**
     * True only if a TCP connect to localhost succeeds within 500 ms. Any failure, whether
     * refused, timed out or otherwise, counts as not listening.
     */
    private static boolean listening(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper (and its clock) until the condition holds; false after the time is up. */
    static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        // The deadline is wall-clock time, so with millis = 15000 the loop makes at most about 600
        // rounds of 25 ms. Each round runs the queued main-looper tasks, then sleeps in real time
        // so background threads can reply, then advances the looper clock by 25 ms so delayed
        // posts fire.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // counts.
        return condition.getAsBoolean();
    }

    /** The activity the app started last from the given one, created, started and resumed. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // `getNextStartedActivity` removes the intent from the shadow's queue, so each started
        // screen can be taken only once.
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started: " + intent);
        }
        // `setup()` takes the new activity through create, start and resume with the captured
        // intent, so its extras reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Every text the screen shows, in layout order, one a line. */
    static String texts(View view) {
        // Each non-empty text ends with a newline, and every adapter row becomes one line of the
        // form "  row 0: ...".
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is INVISIBLE or GONE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // This check must come before the `ViewGroup` branch because an `AdapterView` is also a
        // `ViewGroup`. Here each adapter position gets a fresh row view, so off-screen rows are
        // listed too, not only the children laid out on screen.
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                // A row's own texts are flattened to one line by replacing newlines with spaces
                // and trimming the ends.
                out.append("  row ").append(i).append(": ").append(texts(row).replace('\n', ' ').trim()).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** A form POST to the web-service replacement, as the app sends them; returns its answer. */
    static String post(String url, String... keysAndValues) throws Exception {
        StringBuilder body = new StringBuilder();
        // Arguments are read as key/value pairs, and an odd trailing key is dropped. For example,
        // ("action", "register", "user_email", "a@b") gives "action=register&user_email=a%40b".
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(keysAndValues[i], "UTF-8"))
                    .append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Writing the body is what sends the request. Setting `setDoOutput` first makes the
        // request a POST.
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // For an error status `getInputStream` throws, so a failing request surfaces as an
        // exception rather than as the text of the error.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A test's lines, which may throw. */
    interface Step {
        void run() throws Exception;
    }

    /** Runs the step with the device's network gone, and lets the screen lay out before it comes back. */
    static void offline(Step step) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) BazartcheApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be put back after the step runs.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        step.run();
        // 500 ms of looper time lets the screen react to being offline before the network returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(cm).setActiveNetworkInfo(network);
    }

    /** The screen as it opens with the device's network gone. */
    static <T extends Activity> T openOffline(Class<T> type, Intent intent) throws Exception {
        // A lambda cannot assign a local variable, so the list holds the activity built inside the
        // offline step.
        List<T> screen = new CopyOnWriteArrayList<>();
        offline(() -> screen.add(Robolectric.buildActivity(type, intent).setup().get()));
        return screen.get(0);
    }

    /** On a phone without the phone app's network settings screen, the data button opens the system's data settings. */
    static void dataButtonOpensSettings(Activity screen) {
        Application app = RuntimeEnvironment.getApplication();
        // With activity checking on, Robolectric throws when `startActivity` is given an intent
        // nothing resolves. Only the data-roaming settings intent is registered below, so it is
        // the only one that can start.
        shadowOf(app).checkActivities(true);
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.DataRoamingSettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS), settings);
        screen.findViewById(R.id.btnData).performClick();
        Assert.assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        // Checking is switched back off, so later code in the same test can start unregistered
        // activities again.
        shadowOf(app).checkActivities(false);
    }

    /** Records the addresses the app (not the test itself) opens while it is in use. */
    static final class Network extends ProxySelector implements AutoCloseable {
        /**
         * A thread-safe list, because `select` is called from the app's worker threads while the
         * test thread reads the list.
         */
        final List<String> urls = new CopyOnWriteArrayList<>();
        /**
         * Field initializers run before the constructor body, so this captures the previous
         * default before `this` replaces it.
         */
        private final ProxySelector system = ProxySelector.getDefault();
        /**
         * The thread that created the selector is treated as the test's own thread, and its
         * requests are not recorded.
         */
        private final Thread test = Thread.currentThread();

        Network() {
            ProxySelector.setDefault(this);
        }

        @Override
        public List<Proxy> select(URI uri) {
            // The "http" prefix matches both http and https. Every URI is still delegated, so
            // routing does not change.
            if (Thread.currentThread() != test && uri.getScheme().startsWith("http")) {
                urls.add(uri.toString());
            }
            return system.select(uri);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException e) {
            system.connectFailed(uri, address, e);
        }

        @Override
        public void close() {
            // Puts the earlier selector back. Use the class in try-with-resources so one test's
            // recording does not leak into later tests.
            ProxySelector.setDefault(system);
        }
    }
}
