/*
 * A base class for Robolectric tests that drive the app screen by screen against the stub server.
 * follow waits for an activity start, builds the next screen from the captured intent and takes
 * the caller through pause and stop. back reverses this and hands over any result. Server work
 * finishes asynchronously, so every check polls through waitFor instead of asserting at once.
 */
package com.calnevel.dxmobilemaintain;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnevel.common.DatabaseOpenHelper;
import com.calnevel.common.Tools;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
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
    /**
     * Screens opened with startActivityForResult. back delivers a result only to these, removing
     * each one as it does.
     */
    private static final Set<ActivityController<?>> startedForResult = new HashSet<>();

    @BeforeClass
    public static void startServer() throws Exception {
        if (!serverUp) {
            StubServer.start(System.getProperty("service.url"));
            serverUp = true;
        }
    }

    @Before
    public void resetStatics() throws Exception {
        // Each test gets a new Robolectric application, so xUtils is pointed at it. The database
        // helper and xUtils' cached DAO map are dropped so that no handle to the previous test's
        // database is reused. EventBus loses its default instance, which drops earlier
        // subscribers.
        setStatic(Class.forName("org.xutils.x$Ext"), "app", RuntimeEnvironment.getApplication());
        setStatic(DatabaseOpenHelper.class, "db", null);
        ((Map<?, ?>) field(DbManagerImpl.class, "DAO_MAP").get(null)).clear();
        setStatic(EventBus.class, "defaultInstance", null);
        // Read from the same property the stub server was started with, so the app's requests go
        // to it.
        Tools.SERVICE_URL = System.getProperty("service.url");
    }

    /**
     * getDeclaredField finds only fields declared on type itself, not inherited ones.
     */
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
        // A 30 s limit. Each round idles the looper for 10 ms of virtual time, checks the
        // condition, then sleeps 10 ms of real time so background requests can progress.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            pause(10);
        }
        fail("timed out");
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the screen that from starts, creates it from its intent and stops from. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> follow(ActivityController<?> from) {
        // A one-element array lets the lambda store the intent it found.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from.get()).getNextStartedActivity()) != null);
        try {
            Class<T> type = (Class<T>) Class.forName(next[0].getComponent().getClassName());
            // The shadow records for-result starts separately, so this tells whether back must
            // deliver a result.
            boolean withResult = shadowOf(from.get()).getNextStartedActivityForResult() != null;
            // Pause the caller, create the new screen, then stop the caller: the same order
            // Android uses when one activity opens another.
            from.pause();
            ActivityController<T> started = Robolectric.buildActivity(type, next[0]).setup();
            from.stop();
            if (withResult) {
                startedForResult.add(started);
            }
            return started;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Closes a screen that finished itself and brings back the one under it, with its result. */
    protected static void back(ActivityController<?> closed, ActivityController<?> under) {
        // The screen must call finish itself; this only waits for that to happen.
        waitFor(() -> closed.get().isFinishing());
        ShadowActivity shadow = shadowOf(closed.get());
        closed.pause();
        // remove both tests for and clears the entry, so a result is delivered at most once.
        if (startedForResult.remove(closed)) {
            shadowOf(under.get()).receiveResult(closed.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        }
        // The screen below restarts and resumes before the closed one stops, again in Android's
        // order. The final idle runs whatever those steps posted.
        under.restart().resume();
        closed.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher, as the launcher intent names it, and the screen it opens. */
    protected static ActivityController<Activity> launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // WelcomePage opens Login or MainPage depending on the stored login, and follow returns
        // whichever one it opened.
        return follow(Robolectric.buildActivity(WelcomePage.class, intent).setup());
    }

    /** Registers the account through Login's "tvReg" and the Register screen. */
    protected static void register(ActivityController<Activity> login, String account, String password) {
        click(login.get(), R.id.tvReg);
        ActivityController<Activity> reg = follow(login);
        type(reg.get(), R.id.etLoginName, account);
        type(reg.get(), R.id.etPassword1, password);
        type(reg.get(), R.id.etPassword2, password);
        type(reg.get(), R.id.etRealName, "张三");
        click(reg.get(), R.id.btnSubmit);
        // The test waits for the success toast before going back, so a failed registration ends in
        // a timeout.
        waitForToast("注册成功,请返回登录");
        click(reg.get(), R.id.btnBack);
        back(reg, login);
    }

    protected static ActivityController<Activity> logIn(ActivityController<?> login, String account, String password) {
        type(login.get(), R.id.etLoginName, account);
        type(login.get(), R.id.etPassword, password);
        click(login.get(), R.id.btnLogin);
        // Returns whichever screen the login button opens.
        return follow(login);
    }

    /** A new user, registered and logged in: MainPage on its maintain tab. */
    protected static ActivityController<Activity> newUser(String account) {
        ActivityController<Activity> login = launch();
        register(login, account, "secret");
        // The same fixed password is used to register and to log in.
        return logIn(login, account, "secret");
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** xUtils' @Event drops a click that comes within 300 ms of the one before, as a double tap. */
    protected static void click(Activity a, int id) {
        // Waiting 350 ms clears that window, and the idle then runs the work the click posted.
        pause(350);
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lays the list out and gives the text of each shown row's view textId (NO_ID: the row). */
    protected static List<String> rows(Activity a, int listId, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : layOut(a, listId)) {
            View t = textId == View.NO_ID ? row : row.findViewById(textId);
            // Rows that are hidden, and rows where textId finds no TextView, are skipped.
            if (t instanceof TextView && row.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) t).getText().toString());
            }
        }
        return texts;
    }

    protected static void tapRow(Activity a, int listId, int position) {
        pause(350);
        // position is an index among the laid-out child views, not an adapter position.
        layOut(a, listId).get(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<View> layOut(Activity a, int listId) {
        ViewGroup list = (ViewGroup) a.findViewById(listId);
        // An exact 480 by 6000 px size lets the list create views for every row that fits in 6000
        // px. Rows below that have no view and are missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        List<View> children = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            children.add(list.getChildAt(i));
        }
        return children;
    }

    /** The pull of a SwipeRefreshLayout: its listener's onRefresh. */
    protected static void pullToRefresh(Activity a, int id) throws Exception {
        // Reads the private listener and calls it directly, so no touch gesture is involved.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.findViewById(id))).onRefresh();
    }
}
