package com.syrator.forestqd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.mine.GoodsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A first start on a 360 x 740 dp phone, by touch only: splash, intro, each tab, sign-in, the order
 * list and a dialog. Each touch lands at the middle of its control; every control that a screen
 * shows must have a size and lie on the screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends AppTestBase {

    @Test
    public void aFirstStartReachesEachTabSignsInAndOpensTheOrders() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Activity intro = follow(launcher, R.id.txt_jump, IntroActivity.class);
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class,
                started(intro, R.id.txt_skip, MainActivity.class)).setup();
        MainActivity main = mainController.get();
        int[] tabs = {R.id.txt_tab_home, R.id.txt_tab_mall, R.id.txt_tab_find, R.id.txt_tab_business, R.id.txt_tab_mine};
        for (int tab : tabs) {
            touch(main, main.findViewById(tab));
            waitFor(() -> main.findViewById(tab).isSelected());
            settle();
            controlsShow(main.getWindow().getDecorView());
        }

        Activity login = follow(main, R.id.card_my_order, LoginActivity.class);
        type(login, R.id.ed_user_name, "13800138000");
        type(login, R.id.ed_user_password, "forest123");
        touch(login, login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
        mainController.pause().resume();

        Activity orders = follow(main, R.id.card_my_order, GoodsActivity.class);
        waitFor(() -> screenText(orders).contains("¥"));
        controlsShow(orders.getWindow().getDecorView());

        touch(main, main.findViewById(R.id.relat_service_phone));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        controlsShow(dialog.getWindow().getDecorView());
        touch(dialog.getWindow().getDecorView(), dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
    }

    /** Touches the control and opens the screen it starts, which must be of the given type. */
    private static <T extends Activity> T follow(Activity from, int id, Class<T> type) {
        T next = Robolectric.buildActivity(type, started(from, id, type)).setup().get();
        settle();
        controlsShow(next.getWindow().getDecorView());
        return next;
    }

    private static Intent started(Activity from, int id, Class<? extends Activity> type) {
        shadowOf(from).clearNextStartedActivities();
        touch(from, from.findViewById(id));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(from.getResources().getResourceEntryName(id) + " was reached by the touch", intent != null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Lets the server's answers and the posted layout work arrive. */
    private static void settle() {
        for (int i = 0; i < 8; i++) {
            waitFor(() -> true);
        }
    }

    private static void touch(Activity activity, View view) {
        touch(activity.getWindow().getDecorView(), view);
    }

    /** A finger down and up at the middle of the view, given to the window as a user's touch. */
    private static void touch(View window, View view) {
        onScreen(view, 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every shown control that takes a click has a size and lies on the screen: across it in a
     * list, and anywhere in a pager's or a side-scrolling row's pages.
     */
    private static void controlsShow(View view) {
        controlsShow(view, 0);
    }

    private static void controlsShow(View view, int scrolls) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A text that the code leaves empty (a balance while logged out) offers nothing to touch.
        if (view.hasOnClickListeners() && !(view instanceof TextView && ((TextView) view).length() == 0)) {
            onScreen(view, scrolls);
        }
        if (view instanceof ViewGroup) {
            int inner = view instanceof ViewPager || view instanceof HorizontalScrollView || view instanceof Gallery
                    || view instanceof RecyclerView ? 2 : view instanceof ScrollView || view instanceof AbsListView ? 1 : 0;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                controlsShow(((ViewGroup) view).getChildAt(i), Math.max(scrolls, inner));
            }
        }
    }

    private static void onScreen(View view, int scrolls) {
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
        assertTrue(name + " is shown", view.isShown());
        assertTrue(name + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        assertTrue(name + " lies across the screen",
                scrolls == 2 || at[0] >= 0 && at[0] + view.getWidth() <= root.getWidth());
        assertTrue(name + " lies on the screen",
                scrolls > 0 || at[1] >= 0 && at[1] + view.getHeight() <= root.getHeight());
    }
}
