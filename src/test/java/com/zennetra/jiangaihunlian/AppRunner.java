package com.zennetra.jiangaihunlian;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zennetra.jiangaihunlian.app.TestHBodyAppliction;
import com.zennetra.jiangaihunlian.view.activity.FlashActivity;
import com.zennetra.jiangaihunlian.view.activity.LoginActivity;
import com.zennetra.jiangaihunlian.view.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.URI;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Scanner;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** What the host does for the start and the tests: runs the looper, follows started activities. */
public final class AppRunner {
    private static BackendServer server;
    private static final AtomicInteger numbers = new AtomicInteger((int) (System.nanoTime() % 1000000));

    /** The backend stand-in at the address that jiangai.base.url names, started once. */
    public static synchronized BackendServer backend() {
        if (server == null) {
            try {
                server = BackendServer.start(URI.create(System.getProperty("jiangai.base.url")).getPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** POSTs a form to the backend stand-in, with the token header when one is given; answers the reply. */
    public static String post(String path, String token, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("jiangai.base.url") + path).openConnection();
        c.setDoOutput(true);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /** Name and value pairs as a URL-encoded form. */
    public static String form(String... kv) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            b.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        return b.toString();
    }

    /** A mobile number that no test has used yet in this run. */
    public static String newMobile() {
        return String.format("139%08d", numbers.incrementAndGet());
    }

    /** Runs the main looper for the given simulated time, letting network answers arrive. */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * After a test: lets answers still on their way land in this test, and stops the main screens'
     * upload timers (onDestroy would, but the activities stay open), so that nothing of this test
     * runs in the next one.
     */
    public static void settle() throws InterruptedException {
        run(1500);
        for (Activity a : TestHBodyAppliction.open) {
            if (a instanceof MainActivity) {
                try {
                    Field timer = MainActivity.class.getDeclaredField("timer");
                    timer.setAccessible(true);
                    if (timer.get(a) != null) {
                        ((Timer) timer.get(a)).cancel();
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        TestHBodyAppliction.open.clear();
    }

    /** The next activity of this app that the given one started (system screens are passed over). */
    public static Intent next(Activity current) {
        Intent next;
        do {
            next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** Creates, starts and resumes the activity that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return (T) Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits up to the given time for the activity to start another one, and opens it (null if none). */
    public static <T extends Activity> T follow(Activity from, long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 200) {
            Intent next = next(from);
            if (next != null) {
                return open(next);
            }
            run(200);
        }
        return null;
    }

    /** Starts the launcher activity and follows the activities started, as Android would. */
    public static Activity launch() throws InterruptedException {
        Activity current = Robolectric.buildActivity(FlashActivity.class).setup().get();
        for (Activity next; (next = follow(current, 3000)) != null; ) {
            current = next;
        }
        return current;
    }

    /** Cuts the app off from the network (its requests then fail, as on a phone without one), or restores it. */
    public static void offline(boolean off) {
        for (String[] p : new String[][]{{"http.proxyHost", "127.0.0.1"}, {"http.proxyPort", "9"}, {"http.nonProxyHosts", ""}}) {
            if (off) System.setProperty(p[0], p[1]); else System.clearProperty(p[0]);
        }
    }

    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A finger's tap (held: a long press) at the view's centre, routed from the window. */
    public static void tap(Activity a, View v, long hold) throws InterruptedException {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = a.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold > 0) run(hold);
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        run(300);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }

    /** Logs in through the login screen as a user would, registering with a gender if new. */
    public static <T extends Activity> T login(String mobile, int gender) throws InterruptedException {
        backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_number_edt, mobile);
        click(login, R.id.login_code_btn);
        run(1500);
        if (login.findViewById(R.id.ll_gender).getVisibility() == View.VISIBLE) {
            click(login, gender == 1 ? R.id.tv_men : R.id.tv_wumen);
        }
        type(login, R.id.login_code_edt, backend().smsCode(mobile));
        click(login, R.id.login_btn);
        return follow(login, 5000);
    }
}
