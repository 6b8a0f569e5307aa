/*
 * Opens order details for orders made with GoodsActivityTest.order and drives each action the
 * screen offers. openDetail logs in, builds the intent the order list would send and waits for the
 * order code to appear. act clicks a button, accepts the dialog and returns the toast that
 * follows. Orders are live store rows, so status changes made by the server show up in the test's
 * map. Every order of user 2 is removed after each test.
 */
package com.syrator.forestqd.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.MyOrderBean;
import com.syrator.forestqd.mine.logistics.LogisticsActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** An order's detail from the stand-in and the actions on it (through OrderOperImpl). */
public class OrderDetailActivityTest extends AppTestBase {

    @After
    public void removeTheTestOrders() {
        // Removes from the live table itself, so the rows are gone from the store for the next
        // test.
        server.store().table("orders").removeIf(o -> "2".equals(o.get("userId")));
    }

    /** The detail screen of an order, opened with what the order list hands on. */
    public static Intent detailIntent(Map<String, Object> order) {
        // Round-trips the row through JSON into the bean, so the extras carry the values a list
        // bean would. The bean is then serialized again as the myOrderBean extra.
        MyOrderBean bean = JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(order), MyOrderBean.class);
        Intent intent = new Intent();
        intent.putExtra("ID", bean.getOrderid());
        intent.putExtra("state", bean.getStatus());
        intent.putExtra("type", bean.getOrdertype());
        intent.putExtra("myOrderBean", JSON.toJSONString(bean));
        return intent;
    }

    private static OrderDetailActivity openDetail(Map<String, Object> order) {
        loginAs("15900001111", "green2024");
        OrderDetailActivity detail = open(OrderDetailActivity.class, detailIntent(order));
        // The order code appearing marks the detail request as finished.
        waitFor(() -> screenText(detail).contains(String.valueOf(order.get("code"))));
        return detail;
    }

    private static String act(OrderDetailActivity detail, int action) {
        // Toasts are counted before the click, so the wait ends on a new toast rather than an
        // earlier one with the same text.
        int before = ShadowToast.shownToastCount();
        click(detail, action);
        confirmDialog();
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aRowOfTheListOpensTheOrdersDetail() {
        Map<String, Object> sent = GoodsActivityTest.order("2", "7");
        loginAs("15900001111", "green2024");
        GoodsActivity goods = open(GoodsActivity.class, new Intent());
        // Exactly one order is expected in the list.
        waitFor(() -> goods.orderAllAdapter.getCount() == 1);
        ListView list = ((PullToRefreshListView) goods.findViewById(R.id.list_order)).getRefreshableView();
        // Position 1 is the first order after the header row; the id argument is not used by the
        // checks.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent next = shadowOf(goods).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailActivity detail = open(OrderDetailActivity.class, next);
        waitFor(() -> screenText(detail).contains(String.valueOf(sent.get("code"))));
        String text = screenText(detail);
        assertTrue(text.contains("待确认收货"));
        assertTrue(text.contains(String.valueOf(sent.get("receiveAddress"))));
        assertTrue(text.contains("赣南脐橙 5kg 礼盒"));
        // The creation time must show exactly as stored.
        assertEquals(sent.get("createtime"), ((TextView) detail.findViewById(R.id.txt_order_time)).getText().toString());
        assertTrue(detail.findViewById(R.id.txt_confirm).isShown());
    }

    @Test
    public void cancellingFromTheDetailCancelsAndRefreshesIt() {
        Map<String, Object> unpaid = GoodsActivityTest.order("0", "1");
        OrderDetailActivity detail = openDetail(unpaid);
        // Cancelling an unpaid order ("0") moves it to "5", after which the screen offers delete.
        assertEquals("订单已取消", act(detail, R.id.txt_cancel));
        assertEquals("5", unpaid.get("status"));
        waitFor(() -> detail.findViewById(R.id.txt_delete).isShown());
    }

    @Test
    public void confirmingReceiptFromTheDetailFinishesTheOrder() {
        Map<String, Object> sent = GoodsActivityTest.order("2", "7");
        OrderDetailActivity detail = openDetail(sent);
        click(detail, R.id.txt_confirm);
        confirmDialog();
        // Confirming a sent order ("2") makes it "3" and brings up the comment button.
        waitFor(() -> detail.findViewById(R.id.txt_comment).isShown());
        assertEquals("3", sent.get("status"));
    }

    @Test
    public void aRefundFromTheDetailIsAskedFor() {
        Map<String, Object> finished = GoodsActivityTest.order("3", "4");
        OrderDetailActivity detail = openDetail(finished);
        assertEquals("退款申请已提交", act(detail, R.id.txt_return_money));
        // A finished order ("3") asking for a refund moves to "8".
        assertEquals("8", finished.get("status"));
    }

    @Test
    public void onlyARefundingOrderSaysItIsBeingRefunded() {
        // Only status "8" reads as refunding; a finished order must not.
        assertFalse(screenText(openDetail(GoodsActivityTest.order("3", "4"))).contains("退款中"));
        assertTrue(screenText(openDetail(GoodsActivityTest.order("8", "4"))).contains("退款中"));
    }

    @Test
    public void deletingFromTheDetailRemovesTheOrderAndCloses() {
        Map<String, Object> finished = GoodsActivityTest.order("3", "10");
        OrderDetailActivity detail = openDetail(finished);
        assertEquals("订单已删除", act(detail, R.id.txt_delete));
        // Deleting finishes the screen and removes the row, so find returns null.
        assertTrue(detail.isFinishing());
        assertEquals(null, server.store().find("orders", "orderid", finished.get("orderid")));
    }

    @Test
    public void logisticsOpensForTheOrder() {
        Map<String, Object> finished = GoodsActivityTest.order("3", "10");
        OrderDetailActivity detail = openDetail(finished);
        click(detail, R.id.txt_trans);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), next.getComponent().getClassName());
        // The order's own id travels as the ID extra.
        assertEquals(finished.get("orderid"), next.getStringExtra("ID"));
    }
}
