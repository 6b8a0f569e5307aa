/*
 * Starts LauncherActivity under Robolectric with different saved settings and checks what the
 * splash does. The cases are: renewing a saved login through the test server, dropping a token the
 * server rejects, not renewing an old login, storing a new launch image, counting down the skip
 * label, skipping at once, and starting nothing after back. savedLogin writes the settings before
 * the activity is built, because the splash reads them at start. splashThrough builds and sets up
 * the activity, then waits until it finishes. Users looked up by phone number must exist in the
 * server's users table.
 */
package com.syrator.forestqd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.syrator.forestqd.util.Config;
import com.syrator.forestqd.util.Helper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;
import java.util.Map;

/** The splash: launch image, skip, and logging in again with the account saved by an earlier run. */
public class LauncherActivityTest extends AppTestBase {

    /** What an earlier run's login left in the settings (Config restores the token at start). */
    private static void savedLogin(String token, String time) {
        // Writes token, auto_login, time and first into the app config; Config.TOKEN is set to the
        // same token so both hold one value when the splash starts.
        Config config = AppApplication.getInstance().config;
        config.putString("token", token);
        config.putString("auto_login", "true");
        config.putString("time", time);
        // A first value of "1" sends the splash to the tabs rather than the intro, as
        // MainActivityTest shows.
        config.putString("first", "1");
        Config.TOKEN = token;
    }

    /**
     * setup() runs create, start and resume; waitFor then runs until finish() has been called,
     * which covers both the countdown and any early exit.
     */
    private static LauncherActivity splashThrough() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        waitFor(launcher::isFinishing);
        return launcher;
    }

    @Test
    public void aSavedAccountIsLoggedInAgain() {
        Map<String, Object> user = server.store().find("users", "username", "15900001111");
        // A fresh token plus the current time makes the login both known to the server and recent
        // enough to renew.
        savedLogin(server.store().newToken(user), Helper.getTime(new Date()));
        splashThrough();
        waitFor(() -> AppApplication.isLogin);
        assertEquals(user.get("nickname"), Config.userName);
        assertEquals(user.get("nickname"), AppApplication.userInfoBean.getReturnValue().getNickname());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsIsDropped() {
        savedLogin("no-such-token", Helper.getTime(new Date()));
        splashThrough();
        // The server does not know this token, so the app shows the login prompt and clears the
        // stored token; the default "x" in the next check proves the key now holds an empty string
        // rather than being absent.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", AppApplication.getInstance().config.getString("token", "x"));
        assertFalse(AppApplication.isLogin);
    }

    @Test
    public void aLoginOlderThanThirtyDaysIsNotRenewed() {
        Map<String, Object> user = server.store().find("users", "username", "15900001111");
        // The token is valid, but a date this far back is past the thirty-day limit, so no login
        // happens; the check runs right after the splash finishes, with no request awaited.
        savedLogin(server.store().newToken(user), "2020-01-01");
        splashThrough();
        assertFalse(AppApplication.isLogin);
    }

    @Test
    public void aNewLaunchImageIsSavedAndShortensTheSplash() {
        // An empty launchimg makes any image the server returns count as new.
        AppApplication.getInstance().config.putString("launchimg", "");
        AppApplication.getInstance().config.putString("first", "1");
        // The store keeps URLs with a {base} placeholder, filled with the test server's base
        // address so the result matches what the app saves.
        String url = String.valueOf(server.store().find("appIcons", "iconId", "1").get("url"))
                .replace("{base}", server.base());
        // Uptime is taken before the splash is built, so the elapsed time checked below covers the
        // whole visit.
        long start = SystemClock.uptimeMillis();
        splashThrough();
        assertEquals(url, AppApplication.getInstance().config.getString("launchimg", ""));
        // A new still image is shown for a second, then the splash leaves before its countdown ends.
        assertTrue(SystemClock.uptimeMillis() - start < 3000);
    }

    @Test
    public void theSkipLabelCountsDownThenTheSplashLeaves() {
        AppApplication.getInstance().config.putString("first", "1");
        // The launch image is already the stand-in's, so no new image shortens the wait.
        AppApplication.getInstance().config.putString("launchimg",
                String.valueOf(server.store().find("appIcons", "iconId", "1").get("url")).replace("{base}", server.base()));
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TextView skip = launcher.findViewById(R.id.txt_jump);
        // The label starts at 2 seconds and drops by one each simulated second, so after 1000 ms
        // it reads 1s and the activity is still open.
        assertEquals("跳过(2s)", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("跳过(1s)", skip.getText().toString());
        assertFalse(launcher.isFinishing());
        // A further 2000 ms, 3000 in all, runs past the end of the countdown, so finish has been
        // called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void skipLeavesAtOnce() {
        AppApplication.getInstance().config.putString("first", "1");
        // The click on the skip label finishes the splash and starts MainActivity with no idling
        // in between.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertFalse(launcher.isFinishing());
        click(launcher, R.id.txt_jump);
        assertTrue(launcher.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashWithBackOpensNothingLater() {
        AppApplication.getInstance().config.putString("first", "1");
        AppApplication.getInstance().config.putString("launchimg",
                String.valueOf(server.store().find("appIcons", "iconId", "1").get("url")).replace("{base}", server.base()));
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity launcher = controller.get();
        // Back is pressed, then the activity is torn down through pause, stop and destroy.
        launcher.onBackPressed();
        controller.pause().stop().destroy();
        // Idling 4000 ms runs past the whole countdown, so any timer still queued would have
        // started an activity by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
