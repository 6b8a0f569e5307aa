/*
 * Robolectric tests of GoodsActivity, the order list by state, run against orders that order()
 * inserts for user 2 and the @After step removes. order() copies order 4 as a template and
 * overwrites its id, user, code, status, receiver and its single item, with the price and names
 * taken from a product. openOrders logs in as user 2 and waits for the expected row count. row()
 * scrolls to a row so it is laid out, and act() taps an action, confirms its dialog and returns
 * the toast that follows. The tests then read status changes directly from the stored order maps.
 */
package com.syrator.forestqd.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.presale.PreSaleDetailActivitydeprecated;
import com.syrator.forestqd.index.sale.ProductDetailActivity;
import com.syrator.forestqd.mine.bean.MyOrderBean;
import com.syrator.forestqd.shopcar.PayTypeActivity;
import com.syrator.forestqd.util.Helper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** My orders: the list by state from the stand-in and the actions on an order. */
public class GoodsActivityTest extends AppTestBase {

    /** Orders of the second user (who has none in the data file), made by these tests and removed after. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> order(String status, String productId) {
        // The product row supplies the shop name, price and item name.
        Map<String, Object> product = server.store().find("products", "productId", productId);
        // The copy is shallow, so the template's orderItem list stays shared until it is replaced
        // below.
        Map<String, Object> order = new LinkedHashMap<>(server.store().find("orders", "orderid", "4"));
        // nextId gives an unused orderid. The code is built from it, so id 13 gives "FO-T13".
        String id = server.store().nextId("orders", "orderid");
        order.put("orderid", id);
        order.put("userId", "2");
        order.put("code", "FO-T" + id);
        order.put("ordertype", "0");
        order.put("status", status);
        order.put("shopname", product.get("shopName"));
        order.put("realprice", product.get("favorablePrice"));
        order.put("receiver", "青山");
        order.put("receivePhone", "15900001111");
        order.put("receiveAddress", "浙江省丽水市莲都区人民街8号");
        // Copies the template's first item, so changing it leaves order 4 untouched.
        Map<String, Object> item = new LinkedHashMap<>(((List<Map<String, Object>>) order.get("orderItem")).get(0));
        item.put("productid", productId);
        item.put("bakproductid", productId);
        item.put("name", product.get("name"));
        item.put("unitprice", product.get("favorablePrice"));
        item.put("count", "1");
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(item);
        order.put("orderItem", items);
        // Returns the map held in the store, so later status changes made by the server show up on
        // it.
        return server.store().insert("orders", order);
    }

    @After
    public void removeTheTestOrders() {
        // Removes every order of user 2, including ones made by other test classes, so counts
        // start from zero.
        server.store().table("orders").removeIf(o -> "2".equals(o.get("userId")));
    }

    private static GoodsActivity openOrders(int state, int rows) {
        loginAs("15900001111", "green2024");
        Intent intent = new Intent();
        intent.putExtra("state", state);
        GoodsActivity goods = open(GoodsActivity.class, intent);
        waitFor(() -> goods.orderAllAdapter.getCount() == rows);
        return goods;
    }

    /** The row of the n-th order shown, scrolled to as a user does. */
    private static View row(GoodsActivity goods, int n) {
        ListView list = ((PullToRefreshListView) goods.findViewById(R.id.list_order)).getRefreshableView();
        // Header views come before the orders, so the n-th order sits at n plus the header count.
        int position = n + list.getHeaderViewsCount();
        list.setSelection(position);
        // Runs the main looper for 100 ms so the list lays out after the jump.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getChildAt indexes only the visible children, so position 5 with first visible position
        // 3 gives child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps an action of a row and confirms its dialog; returns the toast that follows. */
    private static String act(GoodsActivity goods, int n, int action) {
        row(goods, n).findViewById(action).performClick();
        // Counted after the tap but before confirming, because the toast only follows the
        // confirmation.
        int before = ShadowToast.shownToastCount();
        confirmDialog();
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theTabsListTheOrdersOfTheirState() {
        Map<String, Object> unpaid = order("0", "1");
        order("2", "7");
        Map<String, Object> finished = order("3", "10");
        // State -1 shows all three orders.
        GoodsActivity goods = openOrders(-1, 3);
        String all = viewText(row(goods, 0));
        // The finished order was inserted last and is on top, because the newest order comes
        // first.
        assertTrue(all.contains(String.valueOf(finished.get("shopname"))));   // newest first
        assertTrue(all.contains("完成"));
        // Formats the price with Helper so the text compares equal to what the row shows.
        assertTrue(all.contains(Helper.getPriceFormat(String.valueOf(finished.get("realprice")))));   // no discount
        ((TabLayout) goods.findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab 1 lists only the unpaid order.
        waitFor(() -> goods.orderAllAdapter.getCount() == 1);
        String waiting = viewText(row(goods, 0));
        assertTrue(waiting.contains("待支付"));
        assertTrue(waiting.contains(String.valueOf(((List<Map<String, Object>>) (List) unpaid.get("orderItem")).get(0).get("name"))));
        // An unpaid row shows the pay action.
        assertTrue(row(goods, 0).findViewById(R.id.txt_pay).isShown());
    }

    @Test
    public void cancellingAnUnpaidOrderCancelsItInTheStandIn() {
        Map<String, Object> unpaid = order("0", "1");
        GoodsActivity goods = openOrders(0, 1);
        // Tab state 0 lists the unpaid order. Cancelling it moves its status from "0" to "5".
        assertEquals("订单已取消", act(goods, 0, R.id.txt_cancel));
        assertEquals("5", unpaid.get("status"));
        // The cancelled order leaves the unpaid list.
        waitFor(() -> goods.orderAllAdapter.getCount() == 0);
    }

    @Test
    public void confirmingReceiptFinishesTheOrder() {
        Map<String, Object> sent = order("2", "7");
        GoodsActivity goods = openOrders(-1, 1);
        row(goods, 0).findViewById(R.id.txt_confirm).performClick();
        confirmDialog();
        // Waits for the store's status to become "3" and for the row to redraw as finished.
        waitFor(() -> "3".equals(sent.get("status")) && viewText(row(goods, 0)).contains("完成"));
        // A finished row offers the comment action.
        assertTrue(row(goods, 0).findViewById(R.id.txt_comment).isShown());
    }

    @Test
    public void deletingAFinishedOrderRemovesIt() {
        Map<String, Object> finished = order("3", "10");
        GoodsActivity goods = openOrders(-1, 1);
        assertEquals("订单删除成功", act(goods, 0, R.id.txt_delete));
        // Deleting removes the order from the store, so find returns null.
        assertNull(server.store().find("orders", "orderid", finished.get("orderid")));
        waitFor(() -> goods.orderAllAdapter.getCount() == 0);
    }

    @Test
    public void askingForARefundPutsThePaidOrderIntoRefunding() {
        Map<String, Object> paid = order("1", "4");
        GoodsActivity goods = openOrders(1, 1);
        // Asking for a refund moves the paid order from status "1" to "8".
        assertEquals("申请退款成功", act(goods, 0, R.id.txt_return_money));
        assertEquals("8", paid.get("status"));
        // The refund amount equals the price the order was paid at.
        assertEquals(paid.get("realprice"), paid.get("refundPrice"));
        ((TabLayout) goods.findViewById(R.id.tabs)).getTabAt(5).select();     // 退款中
        waitFor(() -> goods.orderAllAdapter.getCount() == 1);
        assertTrue(viewText(row(goods, 0)).contains("退货退款中"));
    }

    @Test
    public void anOrderChangedMeanwhileIsNotCancelled() {
        Map<String, Object> unpaid = order("0", "1");
        GoodsActivity goods = openOrders(0, 1);
        // The change happens after the list has loaded, so the screen still shows the order as
        // unpaid when cancel is tapped.
        unpaid.put("status", "4");                     // timed out meanwhile
        assertEquals("取消订单失败", act(goods, 0, R.id.txt_cancel));
        // The server refuses the cancel and leaves the changed status as it is.
        assertEquals("4", unpaid.get("status"));
    }

    @Test
    public void anOrderItemsPictureOpensItsProduct() {
        // User 1's orders from the data file, not orders made by order().
        loginAs("13800138000", "forest123");
        GoodsActivity goods = open(GoodsActivity.class, new Intent());
        waitFor(() -> goods.orderAllAdapter.getCount() > 0);
        row(goods, 0).findViewById(R.id.img_product).performClick();     // the newest: 高山有机小番茄, no presale
        Intent product = shadowOf(goods).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The item's product id "9" is passed as the ID extra.
        assertEquals("9", product.getStringExtra("ID"));
    }

    @Test
    public void aPresaleOrdersPictureOpensThePresalePageOfItsProduct() {
        // ordertype "1" is set on the stored map before the list loads, so the row is built as a
        // presale order.
        order("0", "2").put("ordertype", "1");
        GoodsActivity goods = openOrders(-1, 1);
        row(goods, 0).findViewById(R.id.img_product).performClick();
        Intent page = shadowOf(goods).getNextStartedActivity();
        assertEquals(PreSaleDetailActivitydeprecated.class.getName(), page.getComponent().getClassName());
        PreSaleDetailActivitydeprecated presale = open(PreSaleDetailActivitydeprecated.class, page);
        // The presale page loads product 2 and shows its title.
        waitFor(() -> screenText(presale).contains("西湖龙井 雨前一级 200g"));
    }

    @Test
    public void payingOpensPaymentForTheOrder() {
        Map<String, Object> unpaid = order("0", "1");
        GoodsActivity goods = openOrders(0, 1);
        row(goods, 0).findViewById(R.id.txt_pay).performClick();
        Intent pay = shadowOf(goods).getNextStartedActivity();
        assertEquals(PayTypeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid.get("code"), pay.getStringExtra("ordernum"));
    }

    @Test
    public void comingBackAfterAPullUpListsEachOrderOnce() {
        // Twelve finished orders, which is more than one page of 10.
        for (int i = 0; i < 12; i++) {
            order("3", "10");
        }
        loginAs("15900001111", "green2024");
        ActivityController<GoodsActivity> controller = Robolectric.buildActivity(GoodsActivity.class, new Intent()).setup();
        GoodsActivity goods = controller.get();
        waitFor(() -> goods.orderAllAdapter.getCount() == 10);
        // The pull up appends the second page, bringing the list to 12.
        pullUp(goods.findViewById(R.id.list_order));
        waitFor(() -> goods.orderAllAdapter.getCount() == 12);
        controller.pause().stop().restart().start().resume();     // back from an order's page
        // Coming back reloads only the first page, so the count returns to 10 rather than growing.
        waitFor(() -> goods.orderAllAdapter.getCount() == 10);
        HashSet<String> ids = new HashSet<>();
        for (MyOrderBean o : goods.orderAllAdapter.getmList()) {
            // HashSet.add returns false for an id seen before, so any order listed twice fails
            // here.
            assertTrue(ids.add(o.getOrderid()));
        }
    }
}
