/*
 * Opens the refund screen directly with an order id and checks what it shows for orders made by
 * GoodsActivityTest.order. Refund fields are written onto the live row before opening. A refunding
 * order shows its state, amount, shop and code and leads on to the money-destination screen. An
 * order without a refund only produces a toast. Every order of user 2 is removed after each test.
 */
package com.syrator.forestqd.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The refund of an order (a screen nothing routes to): what the stand-in recorded for it. */
public class ReturnMoneyDetailActivityTest extends AppTestBase {

    @After
    public void removeTheTestOrders() {
        server.store().table("orders").removeIf(o -> "2".equals(o.get("userId")));
    }

    private static ReturnMoneyDetailActivity openRefund(Map<String, Object> order) {
        loginAs("15900001111", "green2024");
        Intent intent = new Intent();
        intent.putExtra("ID", String.valueOf(order.get("orderid")));
        return open(ReturnMoneyDetailActivity.class, intent);
    }

    @Test
    public void aRefundShowsItsStateAmountAndCode() {
        // Status "8" is the refunding state. The refund fields go onto the live row so the
        // server's reply carries them.
        Map<String, Object> order = GoodsActivityTest.order("8", "4");
        order.put("refundResult", "退款原因");
        order.put("refundPrice", "99.00");
        order.put("refundApplyDate", "2026-06-01 10:00:00");
        order.put("refundCode", "RF-T1");
        ReturnMoneyDetailActivity refund = openRefund(order);
        // The refund code appears only once the refund request has returned.
        waitFor(() -> screenText(refund).contains("RF-T1"));
        String text = screenText(refund);
        assertTrue(text.contains("退货退款中"));
        assertTrue(text.contains("99.00"));
        assertTrue(text.contains(String.valueOf(order.get("shopname"))));
        click(refund, R.id.txt_money_go);
        Intent next = shadowOf(refund).getNextStartedActivity();
        assertEquals(MoneyGoDetailActivity.class.getName(), next.getComponent().getClassName());
        // The refund amount carries through to the money-destination screen.
        assertTrue(screenText(open(MoneyGoDetailActivity.class, next)).contains("99.00"));
    }

    @Test
    public void anOrderWithoutARefundSaysSo() {
        ReturnMoneyDetailActivity refund = openRefund(GoodsActivityTest.order("3", "4"));
        // A finished order ("3") has no refund, so the test waits on the latest toast text rather
        // than on screen content.
        waitFor(() -> "该订单没有退款申请".equals(ShadowToast.getTextOfLatestToast()));
    }
}
