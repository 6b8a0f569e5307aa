/*
 * Opens RegisterActivity directly, types a phone number and presses next, then checks one of three
 * results. A free number starts PhoneVeriActivity with the number as the phonenumber extra. A
 * number the server already has shows a toast and starts nothing. A malformed number is refused by
 * a toast before any request is sent.
 */
package com.syrator.forestqd.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.set.AccountActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The older registration screen; nothing routes to it, so it is opened by itself. */
public class RegisterActivityTest extends AppTestBase {

    private RegisterActivity next(String phone) {
        // AppApplication.type must be REGISTER before the screen opens, so that it shows its
        // registration title.
        AppApplication.type = AccountActivity.REGISTER;
        RegisterActivity activity = open(RegisterActivity.class, new Intent());
        assertTrue(screenText(activity).startsWith("注册\n"));
        type(activity, R.id.ed_phone, phone);
        click(activity, R.id.btn_next);
        return activity;
    }

    @Test
    public void aFreeNumberGoesOnToThePhoneCheck() {
        RegisterActivity activity = next("13700000011");
        // peek leaves the intent queued, so getNextStartedActivity on the next line can still take
        // it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneVeriActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("13700000011", started.getStringExtra("phonenumber"));
    }

    @Test
    public void aTakenNumberIsRefused() {
        RegisterActivity activity = next("18612345678");
        waitForToast("账号已被注册");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aMalformedNumberIsRefusedBeforeAnyRequest() {
        RegisterActivity activity = next("1234");
        // Read without waiting, because the format check runs inside the click.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
