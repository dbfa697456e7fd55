package com.calnevel.dxmobilemaintain;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calnevel.common.DatabaseOpenHelper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.db.DbManagerImpl;

import stubserver.StubServer;

/**
 * Starts the stub server once per test class (each class has a JVM of its own) and resets, before
 * each test, the static state that xUtils and EventBus keep from the test before.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static boolean serverUp = false;

    @BeforeClass
    public static void startServer() throws Exception {
        if (!serverUp) {
            StubServer.start(System.getProperty("service.url"));
            serverUp = true;
        }
    }

    @Before
    public void resetStatics() throws Exception {
        setStatic(Class.forName("org.xutils.x$Ext"), "app", RuntimeEnvironment.getApplication());
        setStatic(DatabaseOpenHelper.class, "db", null);
        ((Map<?, ?>) field(DbManagerImpl.class, "DAO_MAP").get(null)).clear();
        setStatic(EventBus.class, "defaultInstance", null);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }

    /** Runs the main looper until the condition holds: server replies arrive on it. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the screen that from starts, and creates it from the intent it was started with. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<T> type = (Class<T>) Class.forName(next[0].getComponent().getClassName());
            return Robolectric.buildActivity(type, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
