package com.syrator.forestqd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.syrator.forestqd.util.Config;
import com.syrator.forestqd.util.VolleyUtil;

import forest.server.Store;
import forest.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric against the server stand-in, started once on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("forest.server", server.base());
    }

    /** Every test starts logged out (the app keeps its login in static fields), on the stand-in's seed data. */
    @Before
    public void loggedOut() throws Exception {
        server.store().reset();
        StubServer.paid = false;
        AppApplication.isLogin = false;
        Config.TOKEN = "";
        toastsBeforeClick = Integer.MAX_VALUE;
    }

    /**
     * The app's request queue is static and its answers are posted to the main looper, which the
     * next test runs: requests still open when a test ends are cancelled, so Volley drops their
     * answers instead of handing them to that test's old screens.
     */
    @After
    public void cancelOpenRequests() {
        VolleyUtil.getQueue(RuntimeEnvironment.getApplication()).cancelAll(request -> true);
    }

    /**
     * Runs the main looper, its clock 100 ms further each turn, until the condition holds: Volley
     * answers on its own threads, then posts to it.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in through LoginActivity, as a user does; afterwards the app holds the token and the user's info. */
    public static void loginAs(String account, String password) {
        Activity login = open(com.syrator.forestqd.Login.LoginActivity.class, new Intent());
        type(login, R.id.ed_user_name, account);
        type(login, R.id.ed_user_password, password);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
    }

    /**
     * Adds an account to the stand-in's store, for a test that changes it (payPassword null: none
     * set); returns its live row.
     */
    public static Map<String, Object> addUser(String phone, String password, String payPassword) {
        Store store = server.store();
        synchronized (store) {
            Map<String, Object> user = Store.copyWithout(store.object("newUser"));
            user.put("userId", store.nextId("users", "userId"));
            user.put("username", phone);
            user.put("mobile", phone);
            user.put("nickname", phone);
            user.put("password", password);
            if (payPassword != null) {
                user.put("paypassword", payPassword);
            }
            return store.insert("users", user);
        }
    }

    /** Waits until the latest toast says text (it may already have been shown). */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The toasts shown before the last click (an answer may arrive while the click idles). */
    private static int toastsBeforeClick = Integer.MAX_VALUE;

    /** Waits for the next toast since the last click and returns its text. */
    public static String waitForToast() {
        int before = Math.min(ShadowToast.shownToastCount(), toastsBeforeClick);
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks and returns the next toast, counting from before the click (the answer may come during it). */
    public static String clickForToast(Activity activity, int id) {
        int before = ShadowToast.shownToastCount();
        click(activity, id);
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The texts that the screen shows, in view order. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** Taps the positive button of the dialog shown last (a framework or support AlertDialog). */
    public static void confirmDialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View button = dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts that a view and its children show, in view order. */
    public static String viewText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        toastsBeforeClick = ShadowToast.shownToastCount();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its end and drags it up, as a user pulls for more. */
    public static void pullUp(View view) {
        ListView list = ((PullToRefreshListView) view).getRefreshableView();
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollListBy(list.getHeight());    // down to the end of the last row
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        int h = Math.max(view.getHeight(), 400);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, h - 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, h - 10 - i * 30, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, h - 310, 0));
    }
}
