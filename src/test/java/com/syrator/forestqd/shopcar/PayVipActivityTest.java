/*
 * Opens PayVipActivity for user 1 with a code extra and 99.00 in totalPrice, then pays twice on
 * the same screen through PayTypeActivityTest.payWith. The first attempt is unpaid and the user
 * does not become a member. The second runs with StubServer.paid set and must succeed. The flag
 * and the user's isVIP field are reset in finally, so later tests see the user as before.
 */
package com.syrator.forestqd.shopcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;

import forest.server.StubServer;

import org.junit.Test;

import java.util.Map;

/** Paying for a membership: unpaid by default, a member only when a test sets the stand-in to paid. */
public class PayVipActivityTest extends AppTestBase {

    @Test
    public void theMembershipIsUnpaidUnlessTheStandInIsSetToPaid() {
        loginAs("13800138000", "forest123");
        AppApplication.totalPrice = "99.00";
        Intent intent = new Intent();
        intent.putExtra("code", "VIP202600001");
        PayVipActivity pay = open(PayVipActivity.class, intent);
        assertTrue(screenText(pay).contains("VIP会员"));
        Map<String, Object> user = server.store().find("users", "userId", "1");
        assertEquals("支付未完成：支付服务不可用", PayTypeActivityTest.payWith(pay, "123456"));
        assertFalse(pay.isFinishing());
        // assertNotEquals lets the check pass whether isVIP is absent or holds another value.
        assertNotEquals("1", user.get("isVIP"));
        StubServer.paid = true;
        try {
            // The unpaid attempt left the screen open, so the same screen is used for the paid
            // one.
            assertEquals("开通会员成功", PayTypeActivityTest.payWith(pay, "123456"));
        } finally {
            StubServer.paid = false;
            // Removes isVIP from the store's user row so later tests start with a non-member.
            user.remove("isVIP");
        }
        // A successful membership payment finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }
}
