package com.syrator.forestqd.shopcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Checking out: the order made in the stand-in from the cart, the address and the invoice, then payment. */
public class SubmitOrderActivityTest extends AppTestBase {

    private final java.util.Set<Object> existing = new java.util.HashSet<>();

    @org.junit.Before
    public void noteTheOrders() {
        for (Map<String, Object> o : server.store().table("orders")) existing.add(o.get("orderid"));
    }

    /** The orders made here are removed again, so other tests see the data file's orders. */
    @org.junit.After
    public void removeTheOrdersMade() {
        server.store().table("orders").removeIf(o -> !existing.contains(o.get("orderid")));
    }

    /** Logs in, puts a product in the cart, chooses it all and goes to the checkout screen, as a user does. */
    private static SubmitOrderActivity checkout(String productId) {
        loginAs("13800138000", "forest123");
        ShopCarActivityTest.addToCart(productId);
        ShopCarActivity cart = ShopCarActivityTest.openCart();
        ShopCarActivityTest.tap(cart.findViewById(R.id.check_all));
        click(cart, R.id.txt_buy);
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        return open(SubmitOrderActivity.class, next);
    }

    private static List<Map<String, Object>> orders() {
        return server.store().where("orders", "userId", "1");
    }

    private static Intent submitAndWaitForPayment(SubmitOrderActivity submit) {
        click(submit, R.id.txt_submit);
        waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);
        return shadowOf(submit).getNextStartedActivity();
    }

    @Test
    public void theOrderIsMadeForTheCartsChoiceAndPaymentOpensForIt() {
        SubmitOrderActivity submit = checkout("1");
        assertTrue(screenText(submit).contains("文三路100号"));         // the default address from the login
        int before = orders().size();
        type(submit, R.id.ed_leave_msg, "请尽快发货");
        Intent pay = submitAndWaitForPayment(submit);
        assertEquals(PayTypeActivity.class.getName(), pay.getComponent().getClassName());
        List<Map<String, Object>> after = orders();
        assertEquals(before + 1, after.size());
        Map<String, Object> order = after.get(after.size() - 1);
        assertEquals(order.get("ordercodetotal"), pay.getStringExtra("ordernum"));
        assertEquals("0", pay.getStringExtra("orderType"));
        assertEquals("0", order.get("status"));
        assertEquals("328.00", order.get("realprice"));
        assertEquals("请尽快发货", order.get("cInfo"));
        assertEquals("浙江省杭州市西湖区文三路100号", order.get("receiveAddress"));
        assertEquals(String.valueOf(328.0), AppApplication.totalPrice);
    }

    @Test
    public void withoutAnAddressNoOrderIsMade() {
        SubmitOrderActivity submit = checkout("7");
        AppApplication.addressListBean = null;
        submit = open(SubmitOrderActivity.class, new Intent());
        int before = orders().size();
        click(submit, R.id.txt_submit);
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(before, orders().size());
    }

    @Test
    public void aCompanyInvoiceNeedsItsHeadAndGoesIntoTheOrder() {
        SubmitOrderActivity submit = checkout("7");
        click(submit, R.id.relat_receipt);
        Intent toReceipt = shadowOf(submit).getNextStartedActivity();
        ReceiptActivity receipt = open(ReceiptActivity.class, toReceipt);
        click(receipt, R.id.relat_company);
        click(receipt, R.id.txt_confirm);
        assertEquals("请填写发票抬头", ShadowToast.getTextOfLatestToast());
        type(receipt, R.id.actxt_receipt_head, "森林科技有限公司");
        type(receipt, R.id.ed_credit_code, "91330100MA2XXXXX1");
        click(receipt, R.id.txt_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(receipt).getResultCode());
        shadowOf(submit).receiveResult(toReceipt, Activity.RESULT_OK, shadowOf(receipt).getResultIntent());
        assertTrue(screenText(submit).contains("森林科技有限公司"));
        submitAndWaitForPayment(submit);
        Map<String, Object> order = orders().get(orders().size() - 1);
        assertEquals("森林科技有限公司", order.get("headName"));
        assertEquals("需要发票", order.get("invoiceType"));
    }

    @Test
    public void aFamilyPlanOrderIsMadeForThePlan() {
        loginAs("13800138000", "forest123");
        Intent intent = new Intent();
        intent.putExtra("strSaleType", "9");
        intent.putExtra("ID", "1");
        intent.putExtra("groupData", new ArrayList<>());
        SubmitOrderActivity submit = open(SubmitOrderActivity.class, intent);
        Intent pay = submitAndWaitForPayment(submit);
        assertEquals("9", pay.getStringExtra("orderType"));
        Map<String, Object> order = orders().get(orders().size() - 1);
        assertEquals("9", order.get("ordertype"));
        assertEquals("1", order.get("familyPlanId"));
        assertEquals(order.get("code"), pay.getStringExtra("ordernum"));
    }
}
