/*
 * Sets a pay password on PayPswActivity for a freshly added, logged-in user, then reads the stored
 * value back from the test server. setPayPassword adds the user with a given pay password or with
 * none, logs in, and opens the screen with the phonenumber extra. It then types the same value
 * into both fields and submits. The tests cover a first-time setting and a refused change when a
 * pay password already exists.
 */
package com.syrator.forestqd.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;

/** The pay password set on its own screen; nothing routes to it, so it is opened by itself. */
public class PayPswActivityTest extends AppTestBase {

    private PayPswActivity setPayPassword(String phone, String payPassword, String typed) {
        addUser(phone, "loginpw1", payPassword);
        loginAs(phone, "loginpw1");
        PayPswActivity activity = open(PayPswActivity.class, new Intent().putExtra("phonenumber", phone));
        type(activity, R.id.ed_password, typed);
        type(activity, R.id.ed_new_password, typed);
        click(activity, R.id.btn_next);
        return activity;
    }

    private static Object storedPayPassword(String phone) {
        // Synchronised on the store so that this read does not overlap any write that holds the
        // same lock.
        synchronized (server.store()) {
            return server.store().find("users", "username", phone).get("paypassword");
        }
    }

    @Test
    public void aPayPasswordIsSet() {
        PayPswActivity activity = setPayPassword("13700000041", null, "246810");
        waitForToast("修改成功");
        assertTrue(screenText(activity).contains("修改密码成功"));
        assertEquals("246810", storedPayPassword("13700000041"));
    }

    @Test
    public void aPayPasswordAlreadySetIsNotReplacedWithoutIt() {
        // With a pay password already set, the typed value is taken as the old one; it does not
        // match, so the stored value stays 135790.
        PayPswActivity activity = setPayPassword("13700000042", "135790", "246810");
        waitForToast("原支付密码错误");
        assertEquals("135790", storedPayPassword("13700000042"));
    }
}
