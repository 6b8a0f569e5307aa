/*
 * Builds an order with the helper from GoodsActivityTest and turns it into an adoption order with
 * ordertype 7 and breed and profit dates. It then logs in and opens MyAssetOrderDetailActivity
 * with the intent that OrderDetailActivityTest builds. The test waits for the order code, then
 * checks the name and price.
 */
package com.syrator.forestqd.mine.asset;

import static org.junit.Assert.assertTrue;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.mine.GoodsActivityTest;
import com.syrator.forestqd.mine.OrderDetailActivityTest;

import org.junit.After;
import org.junit.Test;

import java.util.Map;

/** An adoption (plant) order in the stand-in's orders, shown by the asset order detail. */
public class MyAssetOrderDetailActivityTest extends AppTestBase {

    @After
    public void removeTheTestOrders() {
        // Runs after each test and deletes every orders row whose userId equals the String "2"; a
        // row whose userId is stored as another type is kept.
        server.store().table("orders").removeIf(o -> "2".equals(o.get("userId")));
    }

    @Test
    public void theAdoptionOrdersDetailIsShown() {
        Map<String, Object> order = GoodsActivityTest.order("1", "5");
        // The map is changed after the helper returns, and the detail intent is built from it
        // afterwards, so the ordertype and dates reach the screen.
        order.put("ordertype", "7");
        order.put("breedtime", "2026-03-01");
        order.put("profittime", "2026-10-01");
        loginAs("15900001111", "green2024");
        MyAssetOrderDetailActivity detail = open(MyAssetOrderDetailActivity.class, OrderDetailActivityTest.detailIntent(order));
        waitFor(() -> screenText(detail).contains(String.valueOf(order.get("code"))));
        String text = screenText(detail);
        assertTrue(text.contains("青山"));
        // The price is checked as formatted text, with the ¥ sign and two decimals.
        assertTrue(text.contains("¥69.00"));
    }
}
