package vmax.com.bandlaguda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.ApiServer;
import stubs.TaxSoapServer;
import vmax.com.bandlaguda.activities.MainActivity;
import vmax.com.bandlaguda.retrofit_service.ApiConfig;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

// Runs the app's own activities against the stand-ins of stubs/
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Runs before every test. A base URL changed by an earlier test is reset here.
     */
    @Before
    public void pointAppAtStandIns() {
        ApiConfig.baseUrl = ApiServer.start();
        TaxSoapServer.start();
    }

    // the app's requests not yet answered, counted from OkHttp's "--> " / "<-- " log lines (RetrofitClient logs them)
    private static final AtomicInteger pending = new AtomicInteger();
    private static final Logger okHttpLog = Logger.getLogger("okhttp3.OkHttpClient"); // held, so it keeps the handler

    static {
        // Relies on each request logging exactly one line starting "--> " and one starting "<-- ",
        // as OkHttp's BASIC level does. A failure logs "<-- HTTP FAILED", so it counts as
        // answered. Extra "--> END" lines, logged at header level, would keep `pending` above
        // zero, and waitFor would time out.
        okHttpLog.addHandler(new Handler() {
            @Override public void publish(LogRecord r) {
                String line = String.valueOf(r.getMessage());
                if (line.startsWith("--> ")) pending.incrementAndGet();
                else if (line.startsWith("<-- ")) pending.decrementAndGet();
            }
            @Override public void flush() {}
            @Override public void close() {}
        });
    }

    /**
     * One server per status. Each is started once, reused by later tests and never stopped.
     */
    private static final Map<Integer, String> emptyServers = new ConcurrentHashMap<>();

    // the base URL of a server of the test's own that answers every request with `status` and an empty body
    // (500: an error status, the body null; 204: a successful answer whose body is null)
    protected static String emptyAnswers(int status) {
        return emptyServers.computeIfAbsent(status, code -> {
            try {
                // Port 0 lets the system pick a free port.
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", ex -> {
                    ex.getRequestBody().readAllBytes();
                    // A length of -1 sends the status with no body at all.
                    ex.sendResponseHeaders(code, -1);
                    ex.close();
                });
                server.start();
                return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    // from now on, `screen`'s requests are answered with `status` and no body (its ApiInterface, made when it opened, is swapped)
    protected static void laterCallsAnswer(Fragment screen, int status) {
        // Fragments made after this call pick up the new URL as well.
        ApiConfig.baseUrl = emptyAnswers(status);
        int swapped = 0;
        try {
            // getDeclaredFields() covers only the fragment class's own fields, not inherited ones.
            for (Field api : screen.getClass().getDeclaredFields()) {
                if (api.getType() != ApiInterface.class) continue;
                api.setAccessible(true);
                api.set(screen, RetrofitClient.getClient().create(ApiInterface.class));
                swapped++;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Exactly one field must be swapped. With none, the screen would keep talking to the
        // previous server.
        assertEquals("ApiInterface fields of " + screen.getClass().getSimpleName(), 1, swapped);
    }

    // the user leaves the service fragment shown in `main` before its request is answered; the answer then arrives
    protected static void leaveBeforeAnswer(MainActivity main) {
        main.getSupportFragmentManager().popBackStackImmediate();
        // Always true: this only waits for every request under way to be answered.
        waitFor("the answer", () -> true);
    }

    // lets Retrofit's answers (delivered on OkHttp threads, then posted to the main looper) arrive: returns once
    // `done` holds and has held, with none of the app's requests under way, for a few rounds
    protected static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        // `quiet` counts consecutive rounds. Any round with a request pending, or `done` false,
        // resets it to 0.
        for (int quiet = 0; quiet < 5; ) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); // as on a device, time passes: layouts and spinners' selections run
            quiet = pending.get() == 0 && done.getAsBoolean() ? quiet + 1 : 0;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // Sleeps in real time so the OkHttp threads can deliver their answers.
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // the intent `from` started, once it has started one
    protected static Intent started(Activity from) {
        // The peek leaves the intent in place. getNextStartedActivity() then consumes it, so the
        // next call sees a later one.
        waitFor("a started activity", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    // the activity that `from` started, started for real
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = started(from);
        // Fails if the screen started some other activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    protected static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The title turns to the municipality's name only once its answer has been handled.
        waitFor("the municipality", () -> String.valueOf(main.getSupportActionBar().getTitle()).equals("Bandlaguda"));
        return main;
    }

    protected static View row(RecyclerView list, int position) {
        // A row that has not been laid out has no holder, and the lookup returns null. Scrolling
        // to it first avoids that.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // the service fragment shown in MainActivity's R.id.framelayout
    protected static Fragment current(MainActivity main) {
        // Commits any pending fragment transaction before the lookup.
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    // a tap on a RecyclerView row, as RecyclerTouchListener sees it
    protected static void tap(RecyclerView list, int position) {
        press(list, position);
        ShadowLooper.idleMainLooper();
    }

    // the same tap with the main looper not run after it: no answer to what it starts can arrive before the next step
    protected static void press(RecyclerView list, int position) {
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, well short of a long press, so it reads as a
        // tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    protected static Fragment openTile(MainActivity main, int position) {
        tap((RecyclerView) main.findViewById(R.id.home_recycler), position);
        return current(main);
    }
}
