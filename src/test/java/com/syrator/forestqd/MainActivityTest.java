/*
 * Checks where the splash leads and what each tab of MainActivity shows. splashThrough sets the
 * first-run setting, runs LauncherActivity until it finishes and returns the intent it started:
 * the intro when the setting is empty, the tabs when it is "1". The tab test logs in by token,
 * then selects tabs 1 to 4 in turn. Each time it waits until some row of the matching server table
 * appears in the screen text.
 */
package com.syrator.forestqd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syrator.forestqd.util.Config;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

/** The start: splash, intro on a first run, the tab host after, and each tab's data from the stand-in. */
public class MainActivityTest extends AppTestBase {

    private static Intent splashThrough(String first) {
        AppApplication.getInstance().config.putString("first", first);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        waitFor(launcher::isFinishing);
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void aFirstRunShowsTheIntroThenTheTabs() {
        Intent next = splashThrough("");
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        IntroActivity intro = open(IntroActivity.class, next);
        click(intro, R.id.txt_skip);
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // Skipping the intro records "1", which is what sends later runs straight to the tabs.
        assertEquals("1", AppApplication.getInstance().config.getString("first", ""));
    }

    @Test
    public void laterRunsGoStraightToTheTabs() {
        assertEquals(MainActivity.class.getName(), splashThrough("1").getComponent().getClassName());
    }

    /**
     * Passes as soon as any single row's field shows, so the rows need not all fit on the screen.
     */
    private static void waitForAny(Activity activity, List<Map<String, Object>> rows, String field) {
        waitFor(() -> {
            String text = screenText(activity);
            return rows.stream().anyMatch(row -> text.contains(String.valueOf(row.get(field))));
        });
    }

    @Test
    public void eachTabShowsTheStandInsData() {
        Map<String, Object> user = server.store().find("users", "username", "13800138000");
        // Logs in without the login screen by issuing a token and setting both static values the
        // app reads.
        Config.TOKEN = server.store().newToken(user);
        AppApplication.isLogin = true;
        MainActivity main = open(MainActivity.class, new Intent());
        waitForAny(main, server.store().table("products"), "name");
        // Tabs 0 and 1 both list products; tab 4 shows the user's nickname and balance.
        main.select(1);
        waitForAny(main, server.store().table("products"), "name");
        main.select(2);
        waitForAny(main, server.store().table("travels"), "title");
        main.select(3);
        waitForAny(main, server.store().table("agents"), "title");
        main.select(4);
        waitFor(() -> screenText(main).contains(String.valueOf(user.get("nickname"))));
        assertTrue(screenText(main).contains("余额:" + user.get("accountBalance")));
    }
}
