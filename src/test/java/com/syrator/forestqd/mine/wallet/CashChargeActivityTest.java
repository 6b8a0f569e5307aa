/*
 * Tests the cash top-up as user 1. Tapping charge must open PayChargeActivity with the code of a
 * new rechargeRecords row that belongs to that user and still has state "0". The amount is passed
 * on through AppApplication.totalPrice.
 */
package com.syrator.forestqd.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.shopcar.PayChargeActivity;

import org.junit.Test;

import java.util.Map;

/** A cash top-up: the stand-in makes an unpaid top-up record and the payment screen opens for it. */
public class CashChargeActivityTest extends AppTestBase {

    @Test
    public void aTopUpGoesToPaymentUnpaid() {
        loginAs("13800138000", "forest123");
        CashChargeActivity activity = open(CashChargeActivity.class, new Intent());
        click(activity, R.id.txt_charge);
        // The payment screen opens only after the server has created the record, so the test peeks
        // until a start is queued before consuming it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayChargeActivity.class.getName(), pay.getComponent().getClassName());
        // The test never picks an amount, so this is the amount the screen charges by default.
        assertEquals("100", AppApplication.totalPrice);
        Map<String, Object> record = server.store().find("rechargeRecords", "code", pay.getStringExtra("code"));
        assertNotNull(record);
        // The record is found through the code extra the payment screen received, linking the
        // screen to the stored row.
        assertEquals("1", String.valueOf(record.get("userId")));
        assertEquals("0", record.get("state"));
    }
}
