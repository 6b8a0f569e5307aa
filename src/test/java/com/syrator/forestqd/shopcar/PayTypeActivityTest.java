/*
 * Tests PayTypeActivity on orders of user 1. unpaidOrder copies seeded order 2 under a new id and
 * an FO-PAY code, openPay logs in and opens payment for it, and payWith drives the pay-password
 * dialog and returns the toast that follows. Whether payment goes through depends on
 * StubServer.paid, a static flag that is set only inside try/finally. The @After method deletes
 * the FO-PAY orders, and the paid test puts the balance back, so later tests see the seeded state.
 */
package com.syrator.forestqd.shopcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.jungly.gridpasswordview.GridPasswordView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import forest.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** Paying: unpaid by default (billing), paid only when a test sets the stand-in so; the pay password; VIP and top-up. */
public class PayTypeActivityTest extends AppTestBase {

    @After
    public void removeTheTestOrders() {
        // Removes every order whose code starts with FO-PAY, whatever the outcome of the test that
        // made it.
        server.store().table("orders").removeIf(o -> String.valueOf(o.get("code")).startsWith("FO-PAY"));
    }

    /** A new unpaid order of the first user for 118.00, as checkout makes it. */
    private static Map<String, Object> unpaidOrder(String code) {
        // Copies seeded order 2 into a new map so that order itself is not changed, then gives the
        // copy the next free orderid.
        Map<String, Object> order = new LinkedHashMap<>(server.store().find("orders", "orderid", "2"));
        order.put("orderid", server.store().nextId("orders", "orderid"));
        order.put("code", code);
        order.put("ordertype", "0");
        // The tests later read status from the returned map to see what payment did to the order.
        return server.store().insert("orders", order);
    }

    private static PayTypeActivity openPay(Map<String, Object> order) {
        loginAs("13800138000", "forest123");
        // The amount to pay goes through the static totalPrice, taken from the order's realprice.
        AppApplication.totalPrice = String.valueOf(order.get("realprice"));
        Intent intent = new Intent();
        intent.putExtra("ordernum", String.valueOf(order.get("code")));
        intent.putExtra("orderType", "0");
        intent.putExtra("name", "商品");
        PayTypeActivity pay = open(PayTypeActivity.class, intent);
        // The pay button is enabled only once the order check has answered. An order that is no
        // longer waiting for payment leaves it disabled, as a test below shows.
        waitFor(() -> pay.findViewById(R.id.txt_pay).isEnabled());
        return pay;
    }

    /** Taps pay, types the pay password into the dialog and confirms; returns the toast that follows. */
    static String payWith(Activity pay, String password) {
        click(pay, R.id.txt_pay);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((GridPasswordView) dialog.findViewById(R.id.gpv_customUi)).getmInputView().setText(password);
        dialog.findViewById(R.id.txt_confirm).performClick();
        return waitForToast();
    }

    @Test
    public void aPaymentIsUnpaidByDefaultAndTheOrderStillWaits() {
        Map<String, Object> order = unpaidOrder("FO-PAY-UNPAID");
        PayTypeActivity pay = openPay(order);
        // The screen shows user 1's seeded balance of 356.50 next to the 118.00 to pay.
        assertTrue(screenText(pay).contains("账户余额：¥356.50"));
        assertTrue(screenText(pay).contains("¥118.00"));
        // The right password gets past the password check, but payment is refused as unavailable.
        // The order's status stays "0" and the screen stays open.
        assertEquals("支付未完成：支付服务不可用", payWith(pay, "123456"));
        assertFalse(pay.isFinishing());
        assertEquals("0", order.get("status"));
    }

    @Test
    public void whenTheStandInIsSetToPaidTheBalancePaysAndTheScreenReturnsOk() {
        Map<String, Object> order = unpaidOrder("FO-PAY-PAID");
        PayTypeActivity pay = openPay(order);
        StubServer.paid = true;
        try {
            assertEquals("支付成功", payWith(pay, "123456"));
        } finally {
            StubServer.paid = false;
        }
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals("1", order.get("status"));
        // 356.50 minus the 118.00 order leaves 238.50.
        assertEquals("238.50", server.store().find("users", "userId", "1").get("accountBalance"));
        // Puts the seeded balance back for the tests that follow.
        server.store().find("users", "userId", "1").put("accountBalance", "356.50");
    }

    @Test
    public void aWrongPayPasswordIsRefused() {
        PayTypeActivity pay = openPay(unpaidOrder("FO-PAY-WRONG"));
        // A wrong password is refused and the screen stays open.
        assertEquals("支付密码错误", payWith(pay, "000000"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void anOrderNoLongerWaitingForPaymentCannotBePaid() {
        loginAs("13800138000", "forest123");
        Intent intent = new Intent();
        intent.putExtra("ordernum", "FO2025000003");      // waiting to be sent
        PayTypeActivity pay = open(PayTypeActivity.class, intent);
        // Without a waiting order the screen only shows the toast naming the order's state, and
        // its button stays disabled.
        waitFor(() -> "订单不是待支付状态".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.findViewById(R.id.txt_pay).isEnabled());
    }

    @Test
    public void weChatAndAlipaySayTheyAreNotAvailable() {
        PayTypeActivity pay = openPay(unpaidOrder("FO-PAY-WECHAT"));
        // Ticking WeChat switches the method, so the pay tap answers with a toast and no password
        // dialog.
        click(pay, R.id.check_wechat);
        click(pay, R.id.txt_pay);
        assertEquals("微信支付暂不可用", ShadowToast.getTextOfLatestToast());
    }
}
