/*
 * Walks the registration screen reached from the login screen's register button, against the test
 * server. askCode follows that button, opens RegisterActivity2 with the intent it started, types
 * the number and requests a code. fillIn then enters the code and the password twice and submits.
 * The tests check a full registration that can then log in, a taken number that gets no code, and
 * a wrong code that creates no user.
 */
package com.syrator.forestqd.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;

public class RegisterActivity2Test extends AppTestBase {

    /** Types the phone number and asks for a code; waits until the code (or a refusal) arrives. */
    private RegisterActivity2 askCode(String phone) {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.btn_register);
        // Robolectric does not launch started activities, so the intent is read here and opened by
        // hand.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity2.class.getName(), next.getComponent().getClassName());
        RegisterActivity2 activity = open(RegisterActivity2.class, next);
        type(activity, R.id.ed_phone_num, phone);
        click(activity, R.id.txt_get_code);
        return activity;
    }

    private void fillIn(RegisterActivity2 activity, String code, String password) {
        type(activity, R.id.ed_phone_verify, code);
        type(activity, R.id.ed_password, password);
        type(activity, R.id.ed_password2, password);
        click(activity, R.id.txt_register);
    }

    @Test
    public void registeringFromTheLoginScreenMakesAnAccountThatLogsIn() {
        RegisterActivity2 activity = askCode("13700000001");
        // verifyCode stays empty until the code request answers.
        waitFor(() -> activity.verifyCode.length() > 0);
        // The code is taken from the server's store rather than the activity, so it is the value
        // the server will check.
        fillIn(activity, server.store().codeFor("13700000001"), "pine2026");
        waitForToast("注册成功,请登录");
        assertTrue(activity.isFinishing());

        loginAs("13700000001", "pine2026");
        assertTrue(AppApplication.isLogin);
        assertEquals("13700000001", AppApplication.userInfoBean.getReturnValue().getMobile());
    }

    @Test
    public void aTakenNumberGetsNoCode() {
        RegisterActivity2 activity = askCode("15900001111");
        waitForToast("账号已被注册");
        // No code is recorded for the taken number, and the phone field stays editable for another
        // try.
        assertNull(server.store().codeFor("15900001111"));
        assertTrue(activity.findViewById(R.id.ed_phone_num).isEnabled());
    }

    @Test
    public void aWrongCodeIsRefused() {
        RegisterActivity2 activity = askCode("13700000002");
        waitFor(() -> activity.verifyCode.length() > 0);
        // Picks a code that surely differs from the real one, in the same way
        // PhoneVeriActivityTest does.
        fillIn(activity, "000000".equals(activity.verifyCode) ? "111111" : "000000", "pine2026");
        waitForToast("验证码错误");
        assertFalse(activity.isFinishing());
        // No user row exists afterwards, so the refusal came before any account was made.
        assertNull(server.store().find("users", "username", "13700000002"));
    }
}
