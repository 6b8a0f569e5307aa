/*
 * Tests the VIP purchase page as the user with id 2. Tapping the buy image must open
 * PayVipActivity with a code that names a new recharge record, still unpaid, and must leave the
 * user's level unchanged. Tapping the perks image must open VipProductActivity.
 */
package com.syrator.forestqd.mine.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.shopcar.PayVipActivity;

import org.junit.Test;

import java.util.Map;

/** The VIP page: buying goes to payment for an unpaid record of the stand-in; the perks entry opens the VIP hub. */
public class VipIllActivityTest extends AppTestBase {

    @Test
    public void buyingVipGoesToPaymentUnpaid() {
        loginAs("15900001111", "green2024");
        VipIllActivity activity = open(VipIllActivity.class, new Intent());
        click(activity, R.id.img_vip);
        // The payment screen starts only after the server has answered. The test therefore peeks,
        // without consuming, until a start is queued, and only then takes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayVipActivity.class.getName(), pay.getComponent().getClassName());
        // The price reaches the payment screen through the static AppApplication.totalPrice, not
        // through the intent.
        assertEquals("99", AppApplication.totalPrice);
        Map<String, Object> record = server.store().find("rechargeRecords", "code", pay.getStringExtra("code"));
        assertNotNull(record);
        // String.valueOf lets the check pass whether the store keeps userId as text or as a
        // number.
        assertEquals("2", String.valueOf(record.get("userId")));
        assertEquals("0", record.get("state"));
        // Nothing has been paid, so the user's level is still the ordinary member level.
        assertEquals("普通会员", server.store().find("users", "userId", "2").get("level"));

        click(activity, R.id.img_power);
        assertEquals(VipProductActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
