/*
 * Tests changing an account's phone number. askCode adds a fresh user, logs in, and walks from
 * settings through the account screen and the old-number check to the new-phone screen, where it
 * asks for a code. The three tests then either finish the change, try a number that is already
 * registered, or type a wrong code. Each test uses its own pair of numbers, so the users it adds
 * never collide in the shared server store.
 */
package com.syrator.forestqd.mine.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.Login.PhoneVeriActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.SetActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NewPhoneActivityTest extends AppTestBase {

    /**
     * Takes the next started intent from the activity's shadow, which consumes it, and asserts
     * that it targets expected. The returned intent is then handed to open, so the next screen
     * starts with whatever extras the previous screen put in.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Logs in as a new account, goes settings, account, phone row, checks the old phone with its
     * code, and on the new-phone screen asks a code for newPhone.
     */
    private NewPhoneActivity askCode(String phone, String newPhone) {
        addUser(phone, "loginpw1", null);
        loginAs(phone, "loginpw1");
        SetActivity set = open(SetActivity.class, new Intent());
        // The settings row with id relat_password is the one that leads to AccountActivity, as
        // next asserts on the following line.
        click(set, R.id.relat_password);
        AccountActivity account = open(AccountActivity.class, next(set, AccountActivity.class));
        click(account, R.id.relat_phone_num);
        PhoneVeriActivity check = open(PhoneVeriActivity.class, next(account, PhoneVeriActivity.class));
        // Waits until the latest dialog has closed before the old number's code is read from the
        // server store and typed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(check, R.id.ed_verif, server.store().codeFor(phone));
        click(check, R.id.btn_next);
        NewPhoneActivity activity = open(NewPhoneActivity.class, next(check, NewPhoneActivity.class));
        type(activity, R.id.txt_phone, newPhone);
        click(activity, R.id.txt_get_code);
        return activity;
    }

    @Test
    public void theNewNumberWithItsCodeBecomesTheAccountsNumberAndLogsIn() {
        NewPhoneActivity activity = askCode("13700000061", "13700000062");
        // verifyCodeTrue stays null until the code request has been answered. Waiting for it keeps
        // the typed code from running ahead of that request.
        waitFor(() -> activity.verifyCodeTrue != null);
        type(activity, R.id.ed_verif, server.store().codeFor("13700000062"));
        click(activity, R.id.btn_next);
        waitForToast("修改成功");
        assertTrue(activity.isFinishing());
        // Both rows are read under the store's own lock, the same monitor the other tests hold
        // around their reads.
        synchronized (server.store()) {
            // The row with the old username must be gone, and the row for the new number must
            // carry that number as mobile.
            assertNull(server.store().find("users", "username", "13700000061"));
            assertEquals("13700000062", server.store().find("users", "username", "13700000062").get("mobile"));
        }
        // Marks the app as logged out, then logs in with the new number and the unchanged password
        // to prove the account now answers to that number.
        AppApplication.isLogin = false;
        loginAs("13700000062", "loginpw1");
        assertEquals("13700000062", AppApplication.userInfoBean.getReturnValue().getMobile());
    }

    @Test
    public void aTakenNumberGetsNoCode() {
        NewPhoneActivity activity = askCode("13700000063", "15900001111");
        // 15900001111 is an account that already exists, so the code request is refused and
        // verifyCodeTrue is never set.
        waitForToast("账号已被注册");
        assertNull(activity.verifyCodeTrue);
    }

    @Test
    public void aWrongCodeIsRefused() {
        NewPhoneActivity activity = askCode("13700000064", "13700000065");
        waitFor(() -> activity.verifyCodeTrue != null);
        // Picks any six digits that differ from the issued code: "000000", unless that happens to
        // be the code, in which case "111111".
        type(activity, R.id.ed_verif, activity.verifyCodeTrue.equals("000000") ? "111111" : "000000");
        click(activity, R.id.btn_next);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The account under the old number is still there, so a refused code changes nothing.
        assertNotNull(server.store().find("users", "username", "13700000064"));
    }
}
