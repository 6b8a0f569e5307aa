/*
 * Walks the forgotten-password path. askCode goes from the login screen's forget link to
 * ForgetPswPhoneActivity, types a number and asks for a code. Once verifyCodeTrue is filled from
 * the answer, the code the store holds is typed and ForgetPswSetActivity sets a new password,
 * after which only the new password logs in. Other tests cover an unknown number, a ten-digit
 * number corrected to a full one, and a wrong code.
 */
package com.syrator.forestqd.mine.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test uses its own number from 13700000021 to 13700000024, so the users added and codes
 * stored do not collide between tests.
 */
public class ForgetPswPhoneActivityTest extends AppTestBase {

    /** From the login screen's "forgot" link: types the number and asks for a code. */
    private ForgetPswPhoneActivity askCode(String phone) {
        // Starting from LoginActivity also checks that btn_forget leads to this screen.
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.btn_forget);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPswPhoneActivity.class.getName(), next.getComponent().getClassName());
        ForgetPswPhoneActivity activity = open(ForgetPswPhoneActivity.class, next);
        type(activity, R.id.txt_phone, phone);
        click(activity, R.id.txt_get_code);
        return activity;
    }

    @Test
    public void aNewPasswordSetWithTheCodeLogsInAndTheOldOneNoLonger() {
        addUser("13700000021", "oldpass1", null);
        ForgetPswPhoneActivity activity = askCode("13700000021");
        // verifyCodeTrue is set when the code request answers; waiting on it ensures the store
        // holds a code before codeFor reads it.
        waitFor(() -> activity.verifyCodeTrue != null);
        type(activity, R.id.ed_verif, server.store().codeFor("13700000021"));
        click(activity, R.id.btn_next);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForgetPswSetActivity.class.getName(), next.getComponent().getClassName());
        ForgetPswSetActivity set = open(ForgetPswSetActivity.class, next);
        // Both fields take the new password and must match for the save to go ahead.
        type(set, R.id.edt_old_psw, "newpass2");
        type(set, R.id.edt_new_psw, "newpass2");
        click(set, R.id.txt_save);
        // The save is a request, so the toast marks the point from which the store holds the new
        // password.
        waitForToast("修改成功");
        assertTrue(set.isFinishing());

        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.ed_user_name, "13700000021");
        type(login, R.id.ed_user_password, "oldpass1");
        click(login, R.id.btn_login);
        // The old password must now be refused with the password-wrong toast.
        waitForToast("密码错误");
        loginAs("13700000021", "newpass2");
        assertTrue(AppApplication.isLogin);
    }

    @Test
    public void anUnknownNumberGetsNoCode() {
        askCode("13700000022");
        waitForToast("无此账号，请重新输入");
        // An unknown number gets no code stored, so codeFor returns null.
        assertNull(server.store().codeFor("13700000022"));
    }

    @Test
    public void aCorrectedNumberGetsItsCode() {
        addUser("13700000024", "oldpass1", null);
        // Ten digits, one short, is refused on the screen, so the toast can be read at once
        // without waiting.
        ForgetPswPhoneActivity activity = askCode("1370000002");
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.txt_phone, "13700000024");
        click(activity, R.id.txt_get_code);
        waitFor(() -> activity.verifyCodeTrue != null);
        // The code the activity holds must equal the one the store keeps for the corrected number.
        assertEquals(server.store().codeFor("13700000024"), activity.verifyCodeTrue);
    }

    @Test
    public void aWrongCodeIsRefused() {
        addUser("13700000023", "oldpass1", null);
        ForgetPswPhoneActivity activity = askCode("13700000023");
        waitFor(() -> activity.verifyCodeTrue != null);
        // Picks a six-digit code sure to differ from the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        type(activity, R.id.ed_verif, activity.verifyCodeTrue.equals("000000") ? "111111" : "000000");
        click(activity, R.id.btn_next);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // On a wrong code the screen starts no next activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
