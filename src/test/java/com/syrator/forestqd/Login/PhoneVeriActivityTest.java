/*
 * Opens PhoneVeriActivity with type "2" for a logged-in user and waits for the code it receives.
 * It then submits a different code and checks that a toast refuses it and that no next screen
 * starts.
 */
package com.syrator.forestqd.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PhoneVeriActivityTest extends AppTestBase {

    @Test
    public void aWrongCodeIsRefused() {
        addUser("13700000051", "loginpw1", null);
        loginAs("13700000051", "loginpw1");
        PhoneVeriActivity activity = open(PhoneVeriActivity.class, new Intent().putExtra("type", "2"));
        // verifyCodeTrue becomes non-null once the code request answers, and it must equal the
        // code the server issued for this number.
        waitFor(() -> activity.verifyCodeTrue != null);
        assertEquals(activity.verifyCodeTrue, server.store().codeFor("13700000051"));
        // Any code other than the real one will do: 000000, unless that is the real code, in which
        // case 111111.
        type(activity, R.id.ed_verif, activity.verifyCodeTrue.equals("000000") ? "111111" : "000000");
        click(activity, R.id.btn_next);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
