/*
 * Covers the settings screen logged in and logged out: quitting, the hidden quit button, the about
 * page and the quit button returning after a login. Logout is checked three ways: the app's login
 * flag, the token in saved config and the server no longer knowing the old token. After that, a
 * login-gated entry on the main screen, still open, must send the user to login. The last test
 * stops and restarts settings around a login so the button's visibility is read again on return.
 */
package com.syrator.forestqd.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.MainActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.set.AboutUsActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Config;

import org.junit.Test;

public class SetActivityTest extends AppTestBase {

    /**
     * Consumes the next started intent and fails on a missing or different target.
     */
    private static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void loggingOutLeavesTheAppLoggedOutAndLoginGatedScreensAskForALogin() {
        loginAs("18612345678", "tree8888");
        // Captured before logout so the server can be asked about the old token afterwards.
        String token = Config.TOKEN;
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.txt_tab_mine);
        click(main, R.id.relat_set);
        SetActivity set = open(SetActivity.class, nextStarted(main, SetActivity.class));
        click(set, R.id.btn_quit);
        // Quitting finishes settings and must also start the login screen.
        waitFor(set::isFinishing);
        nextStarted(set, LoginActivity.class);
        assertFalse(AppApplication.isLogin);
        assertEquals("", AppApplication.getInstance().config.getString("token", ""));
        synchronized (server.store()) {
            assertNull(server.store().userForToken(token));
        }

        // The main screen opened while logged in must now route the wallet to login.
        click(main, R.id.line_wallet);
        nextStarted(main, LoginActivity.class);
    }

    @Test
    public void loggedOutTheQuitButtonIsHiddenAndTheProfileRowAsksForALogin() {
        // No login in this test, so the quit button must be hidden and the profile row must lead
        // to login.
        SetActivity set = open(SetActivity.class, new Intent());
        assertEquals(View.GONE, set.findViewById(R.id.btn_quit).getVisibility());
        click(set, R.id.relat_modify_info);
        nextStarted(set, LoginActivity.class);
    }

    @Test
    public void aboutUsShowsTheAboutPage() {
        SetActivity set = open(SetActivity.class, new Intent());
        click(set, R.id.relat_about_us);
        AboutUsActivity about = open(AboutUsActivity.class, nextStarted(set, AboutUsActivity.class));
        // The about page loads API.ABOUT_US into its web view.
        assertEquals(API.ABOUT_US, shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void loggingInFromTheSettingsShowsTheQuitButtonOnReturn() {
        org.robolectric.android.controller.ActivityController<SetActivity> controller =
                org.robolectric.Robolectric.buildActivity(SetActivity.class, new Intent()).setup();
        SetActivity set = controller.get();
        assertEquals(View.GONE, set.findViewById(R.id.btn_quit).getVisibility());
        click(set, R.id.relat_modify_info);
        nextStarted(set, LoginActivity.class);
        // Pause and stop stand for leaving to the login screen. The login happens meanwhile, and
        // restart plus resume brings settings back so it shows the quit button.
        controller.pause().stop();
        loginAs("18612345678", "tree8888");
        controller.restart().resume();
        assertEquals(View.VISIBLE, set.findViewById(R.id.btn_quit).getVisibility());
    }
}
