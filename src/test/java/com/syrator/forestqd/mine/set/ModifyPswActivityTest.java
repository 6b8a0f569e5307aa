/*
 * Covers changing the login password, setting and changing the pay password, and resetting a
 * forgotten pay password. account creates and logs in a new user, then reaches AccountActivity
 * from SetActivity. The pay-password paths also pass through verified, which answers the
 * PhoneVeriActivity check with the store's code before ModifyPswActivity opens. save fills the
 * three fields and presses save, and stored reads the users row afterwards to see what was
 * written.
 */
package com.syrator.forestqd.mine.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.Login.PhoneVeriActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.SetActivity;
import com.syrator.forestqd.shopcar.PayPswDailog;
import com.syrator.forestqd.shopcar.PayPswSetDailog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The login and pay passwords, changed, set and reset through ModifyPswActivity. */
public class ModifyPswActivityTest extends AppTestBase {

    /**
     * Takes the next started intent and asserts that it exists and targets the expected class. It
     * returns the intent so the caller can open that screen from it.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Logs in as a new account and opens the account screen from the settings. */
    private AccountActivity account(String phone, String payPassword) {
        // Every account gets login password loginpw1; with a null payPassword the account has no
        // pay password, which the set-pay-password test relies on.
        addUser(phone, "loginpw1", payPassword);
        loginAs(phone, "loginpw1");
        SetActivity set = open(SetActivity.class, new Intent());
        click(set, R.id.relat_password);
        return open(AccountActivity.class, next(set, AccountActivity.class));
    }

    /** The phone check that from started: types the code the stand-in sent to the phone. */
    private ModifyPswActivity verified(Activity from, String phone) {
        PhoneVeriActivity check = open(PhoneVeriActivity.class, next(from, PhoneVeriActivity.class));
        // Waits until the latest dialog is closed before reading codeFor, so the code request has
        // been answered and the code is stored.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(check, R.id.ed_verif, server.store().codeFor(phone));
        click(check, R.id.btn_next);
        return open(ModifyPswActivity.class, next(check, ModifyPswActivity.class));
    }

    /**
     * Fills the old, new and repeat fields in that order; an empty old value is passed where no
     * old password is asked for.
     */
    private static void save(ModifyPswActivity activity, String old, String password, String again) {
        type(activity, R.id.edt_old_psw, old);
        type(activity, R.id.edt_new_psw, password);
        type(activity, R.id.edt_new_psw2, again);
        click(activity, R.id.txt_save);
    }

    private static Object stored(String phone, String field) {
        // Holding the store's monitor keeps this read from overlapping any write that synchronises
        // on the same store object.
        synchronized (server.store()) {
            return server.store().find("users", "username", phone).get(field);
        }
    }

    @Test
    public void theLoginPasswordChangesWithTheRightOldOne() {
        AccountActivity account = account("13700000031", null);
        click(account, R.id.relat_password);
        ModifyPswActivity activity = open(ModifyPswActivity.class, next(account, ModifyPswActivity.class));
        save(activity, "loginpw1", "loginpw2", "loginpw2");
        // The change is made by a request, so the toast is awaited before the store is read.
        waitForToast("修改成功");
        assertTrue(activity.isFinishing());
        assertEquals("loginpw2", stored("13700000031", "password"));
    }

    @Test
    public void aWrongOldLoginPasswordIsRefused() {
        AccountActivity account = account("13700000032", null);
        click(account, R.id.relat_password);
        ModifyPswActivity activity = open(ModifyPswActivity.class, next(account, ModifyPswActivity.class));
        save(activity, "wrongpw", "loginpw2", "loginpw2");
        waitForToast("原密码错误");
        // On a wrong old password the screen stays open and the stored password stays loginpw1.
        assertFalse(activity.isFinishing());
        assertEquals("loginpw1", stored("13700000032", "password"));
    }

    @Test
    public void twoDifferentNewPasswordsAreRefusedBeforeAnyRequest() {
        AccountActivity account = account("13700000033", null);
        click(account, R.id.relat_password);
        ModifyPswActivity activity = open(ModifyPswActivity.class, next(account, ModifyPswActivity.class));
        save(activity, "loginpw1", "loginpw2", "loginpw3");
        // The mismatch is refused on the screen, so the toast is read at once and the store keeps
        // loginpw1.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("loginpw1", stored("13700000033", "password"));
    }

    @Test
    public void aPayPasswordIsSetFromThePayDialogThenTheAccountOffersToChangeIt() {
        AccountActivity account = account("13700000034", null);
        // Without a pay password the account screen offers 设置; once one is set it offers 修改, as
        // checked at the end.
        assertTrue(screenText(account).contains("设置"));
        PayPswSetDailog dialog = new PayPswSetDailog(account);
        dialog.show();
        // The dialog's confirm starts the phone check from the account screen, which verified then
        // follows.
        dialog.findViewById(R.id.txt_confirm).performClick();
        ModifyPswActivity activity = verified(account, "13700000034");
        // A first pay password is set with an empty old value.
        save(activity, "", "246810", "246810");
        waitForToast("修改成功");
        assertEquals("246810", stored("13700000034", "paypassword"));
        // The cached user's paypasswordstate turns to 1 once the app refreshes it, and the
        // reopened account screen reads it to show 修改.
        waitFor(() -> "1".equals(AppApplication.userInfoBean.getReturnValue().getPaypasswordstate()));
        assertTrue(screenText(open(AccountActivity.class, new Intent())).contains("修改"));
    }

    @Test
    public void thePayPasswordChangesWithTheRightOldOne() {
        AccountActivity account = account("13700000035", "135790");
        click(account, R.id.relat_pay_password);
        ModifyPswActivity activity = verified(account, "13700000035");
        save(activity, "135790", "112233", "112233");
        waitForToast("修改成功");
        assertEquals("112233", stored("13700000035", "paypassword"));
    }

    @Test
    public void aWrongOldPayPasswordIsRefused() {
        AccountActivity account = account("13700000036", "135790");
        click(account, R.id.relat_pay_password);
        ModifyPswActivity activity = verified(account, "13700000036");
        save(activity, "000000", "112233", "112233");
        // A wrong old pay password gives its own toast, distinct from the login-password one, and
        // the stored value stays 135790.
        waitForToast("原支付密码错误");
        assertEquals("135790", stored("13700000036", "paypassword"));
    }

    @Test
    public void aForgottenPayPasswordIsResetFromThePayDialog() {
        AccountActivity host = account("13700000037", "135790");
        PayPswDailog dialog = new PayPswDailog(host);
        dialog.show();
        // The pay dialog's forget link leads to the same phone check as the account's pay-password
        // row, and from there to ModifyPswActivity.
        dialog.findViewById(R.id.txt_forget_psw).performClick();
        ModifyPswActivity activity = verified(host, "13700000037");
        // The reset needs no old pay password, so an empty one is passed.
        save(activity, "", "975310", "975310");
        waitForToast("修改成功");
        assertEquals("975310", stored("13700000037", "paypassword"));
    }

    @Test
    public void aPayPasswordShorterThanSixDigitsIsRefusedBeforeAnyRequest() {
        AccountActivity account = account("13700000038", "135790");
        click(account, R.id.relat_pay_password);
        ModifyPswActivity activity = verified(account, "13700000038");
        // Five digits are refused on the screen before any request, so the toast is read at once
        // and the store keeps 135790.
        save(activity, "135790", "12345", "12345");
        assertEquals("请输入6位新支付密码", ShadowToast.getTextOfLatestToast());
        assertEquals("135790", stored("13700000038", "paypassword"));
    }
}
