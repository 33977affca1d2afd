package com.elrilin.mototaxi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.elrilin.mototaxi.activity.LogActivity;
import com.elrilin.mototaxi.activity.MainActivity;
import com.elrilin.mototaxi.backend.Backend;
import com.koushikdutta.ion.Ion;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh back-end stand-in that Ion reaches through its proxy. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class AppTestBase {
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Before
    public void startBackend() throws Exception {
        int port = Backend.start(0);
        Ion.getDefault(RuntimeEnvironment.getApplication()).configure().proxy("127.0.0.1", port);
    }

    @After
    public void stopBackend() {
        // Runs what the test left posted (ButterKnife re-enables clicks from a posted task).
        shadowOf(getMainLooper()).idle();
        Backend.stop();
        controllers.clear();
    }

    /** Idles the main looper until the condition holds, as the network answers arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            // AndroidAsync 2.2.1 can lose the wakeup of a request posted as its loop goes to sleep,
            // leaving the request unsent; any later post wakes the loop again.
            Ion.getDefault(RuntimeEnvironment.getApplication()).getServer().post(() -> { });
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Opens the activity the given one started, as the system would; null when none. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) return null;
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
            controllers.put(c.get(), c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static ActivityController<?> controller(Activity a) {
        return controllers.get(a);
    }

    /** Leaves the activity and comes back to it, as when a screen opened over it closes. */
    protected static void restart(Activity a) {
        controller(a).pause().stop().restart().start().resume();
        shadowOf(getMainLooper()).idle();
    }

    /** The started intent's class, asserted, and the activity opened from it. */
    protected static <T extends Activity> T expectNext(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        if (intent == null) fail("no activity started, expected " + cls.getSimpleName());
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return next(from);
    }

    /** Taps a view once earlier taps' posted work has run (ButterKnife drops taps within one frame). */
    protected static void click(View v) {
        shadowOf(getMainLooper()).idle();
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString().replace('\u00a0', ' ');
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The ride fragment MainActivity shows. */
    protected static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Text of the latest dialog's content (MaterialDialog's content view). */
    protected static String dialogText() {
        Dialog d = latestDialog();
        TextView content = d.findViewById(com.afollestad.materialdialogs.R.id.md_content);
        return content == null ? null : content.getText().toString();
    }

    /** Logs the seeded rider in through LogActivity and returns the MainActivity it opens. */
    protected static MainActivity loginAsRider() {
        LogActivity log = open(LogActivity.class);
        ((TextView) log.findViewById(R.id.editTextLogin)).setText("rider");
        ((TextView) log.findViewById(R.id.editTextPassword)).setText("tmove123");
        log.findViewById(R.id.login_button).performClick();
        waitFor(() -> shadowOf(log).peekNextStartedActivity() != null);
        return expectNext(log, MainActivity.class);
    }
}
