/*
 * Drives SetPasswordActivity with Robolectric against the base class's server and its store. One
 * test issues a code first, then checks that the chosen password really logs in. The other checks
 * that an empty password is refused on the screen and that no user row is created.
 */
package com.syrator.forest.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syrator.forest.R;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The older tree's last registration step, opened by itself with the checked phone number. */
public class SetPasswordActivityTest extends AppTestBase {

    private SetPasswordActivity open(String phone) {
        // type is a static field, so it is set on every open rather than left to whatever an
        // earlier test stored.
        AppApplication.type = 0;
        return open(SetPasswordActivity.class, new Intent().putExtra("phonenumber", phone));
    }

    @Test
    public void aPhoneThatGotItsCodeIsRegisteredAndLogsIn() {
        // The store is shared with the server answering the activity, so it is changed under its
        // lock.
        synchronized (server.store()) {
            server.store().issueCode("13700000091");
        }
        SetPasswordActivity activity = open("13700000091");
        type(activity, R.id.ed_password, "birch2026");
        click(activity, R.id.btn_next);
        // The registration answer arrives asynchronously, so the test polls for the success text
        // instead of checking right after the click.
        waitFor(() -> screenText(activity).contains("注册成功"));
        // Logging in with the new password proves the account was stored with it.
        loginAs("13700000091", "birch2026");
        assertTrue(AppApplication.isLogin);
    }

    @Test
    public void anEmptyPasswordIsRefusedBeforeAnyRequest() {
        SetPasswordActivity activity = open("13700000092");
        click(activity, R.id.btn_next);
        assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());
        // No user row under this number shows the request never reached the server.
        assertNull(server.store().find("users", "username", "13700000092"));
    }
}
