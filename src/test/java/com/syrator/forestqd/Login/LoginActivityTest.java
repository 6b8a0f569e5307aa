/*
 * Drives LoginActivity by typing an account and password and clicking login, then checks the
 * outcome against the test server. A good login finishes the screen, sets the login flag, stores
 * the token in settings and matches that token to a server user. A wrong password shows the
 * server's message and keeps the screen open. A malformed number is refused by the screen itself.
 */
package com.syrator.forestqd.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.util.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    /**
     * Returns right after the click, so callers must wait for the result whenever a request is
     * sent.
     */
    private LoginActivity login(String account, String password) {
        LoginActivity activity = open(LoginActivity.class, new Intent());
        type(activity, R.id.ed_user_name, account);
        type(activity, R.id.ed_user_password, password);
        click(activity, R.id.btn_login);
        return activity;
    }

    @Test
    public void loggingInStoresTheTokenAndTheUserAndLeaves() {
        LoginActivity activity = login("13800138000", "forest123");
        waitFor(activity::isFinishing);
        assertTrue(AppApplication.isLogin);
        assertEquals(Config.TOKEN, AppApplication.getInstance().config.getString("token", ""));
        // The server must know the token the app kept, which ties it to this login.
        assertTrue(server.store().userForToken(Config.TOKEN) != null);
        assertEquals("13800138000", AppApplication.userInfoBean.getReturnValue().getMobile());
        assertEquals("成功登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity activity = login("13800138000", "wrong");
        waitForToast("密码错误");
        assertFalse(AppApplication.isLogin);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anInvalidPhoneNumberIsRefusedBeforeAnyRequest() {
        LoginActivity activity = login("12345", "forest123");
        // Read without waiting, because this refusal is shown inside the click itself, before any
        // request.
        assertEquals("请填写用户名", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
