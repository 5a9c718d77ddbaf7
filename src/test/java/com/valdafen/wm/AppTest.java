package com.valdafen.wm;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.common.JRContext;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.simple.eventbus.EventBus;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app runs under Robolectric with its Application, against the stand-in
 * server (stubs/java/standin), which each test starts from a clean state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Each test is a fresh launch: Robolectric makes a new Application and empty preferences, but
     * static state lives on in its class loader, so the app's singletons start again here.
     */
    @Before
    public void freshLaunch() throws Exception {
        StandInServer.reset();
        Field context = JRContext.class.getDeclaredField("sContext");
        context.setAccessible(true);
        context.set(null, null);
        JRContext.init(RuntimeEnvironment.getApplication());
        for (String name : new String[]{"mSubscribers", "mStickyEvents"}) {
            Field field = EventBus.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(EventBus.getDefault())).clear();
        }
    }

    /**
     * Each test ends with every request of the app answered and its reply handled here, so that no
     * reply reaches the main looper while Robolectric sets up the next test. Glide's picture loads
     * end too: its workers stop (what they posted is cleared with the looper) and it starts again
     * with the next test's Application.
     */
    @After
    public void finishRequests() {
        settle();
        Glide.tearDown();
    }

    /** Runs the main looper until the condition holds: replies come on a worker thread, then the main one. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether no request of the app is on its way or has a reply still to post (the network library's count). */
    static boolean networkIdle() {
        return HttpAsynTask.pending() == 0;
    }

    /**
     * Waits until the stand-in server has had a request for the path (as the app writes it, or
     * normalised) and its reply has reached the screen.
     */
    public static void waitForRequest(String path) {
        waitFor(() -> StandInServer.lastRequest(path) != null && networkIdle());
        ShadowLooper.idleMainLooper();
    }

    /** Lets the replies of the requests already sent arrive, and those they lead to. */
    public static void settle() {
        waitFor(() -> networkIdle() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    public static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The screen the activity started last, started for real. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started", next != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Signs in as a user does, on the login screen, with the stand-in server's account. */
    public static void signIn() {
        NewLoginActivity login = start(NewLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> JRContext.getInstance().isLogin());
    }
}
