/*
 * Checks the second adoption order screen, opened with only an adoption ID and a quantity. A
 * logged-in order with a message goes to PayTypeActivity, and the store then holds a matching
 * order row and asset row, with the adoption's stock lowered. Four orders the server refuses each
 * show their own toast and add no order row. Clearing the app-wide address stops the submit before
 * anything starts.
 */
package com.syrator.forestqd.index.plant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.shopcar.PayTypeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import forest.server.Store;

public class PlantOrderActivity2Test extends AppTestBase {

    /**
     * Both extras are strings: ID picks the adoption row and quantity the number of shares.
     */
    private static PlantOrderActivity2 orderScreen(String id, String quantity) {
        return open(PlantOrderActivity2.class, new Intent().putExtra("ID", id).putExtra("quantity", quantity));
    }

    @Test
    public void anOrderGoesToPaymentAndStandsInTheAssets() {
        loginAs("13800138000", "forest123");
        Store store = server.store();
        PlantOrderActivity2 activity = orderScreen("1", "2");
        type(activity, R.id.ed_leave_msg, "挂牌写上小鹿");
        click(activity, R.id.txt_submit);
        // The payment screen starts only after the server replies; peekNextStartedActivity leaves
        // the intent in place for getNextStartedActivity below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayTypeActivity.class.getName(), pay.getComponent().getClassName());
        // orderType 7 on the intent matches the ordertype stored in the order row.
        assertEquals("7", pay.getStringExtra("orderType"));
        String code = pay.getStringExtra("ordernum");
        // The reads hold the store object's monitor, so server code that also synchronizes on it
        // cannot change rows between them.
        synchronized (store) {
            Map<String, Object> order = store.find("orders", "code", code);
            assertEquals("1", order.get("userId"));
            assertEquals("7", order.get("ordertype"));
            assertEquals("0", order.get("status"));
            // The same 2560.00 for two shares is checked in the order row here and in
            // AppApplication.totalPrice after the block.
            assertEquals("2560.00", order.get("realprice"));
            assertEquals("挂牌写上小鹿", order.get("cInfo"));
            // The asset row is found by the same order code, which ties it to the order above.
            Map<String, Object> asset = store.find("breedOrders", "code", code);
            assertEquals("1", asset.get("userId"));
            assertEquals("2", asset.get("breedCount"));
            assertEquals("0", asset.get("status"));
            // 118 is the stock adoption 1 must show once this order of 2 is placed.
            assertEquals("118", store.find("breedDetails", "breedId", "1").get("stock"));
        }
        assertEquals("2560.00", AppApplication.totalPrice);
    }

    @Test
    public void aRefusedOrderSaysWhyAndStoresNothing() {
        loginAs("13800138000", "forest123");
        // The order count taken before the four refused submits must be unchanged after them,
        // showing that no refusal wrote an order.
        int before = server.store().table("orders").size();
        // Each submit opens a fresh screen and waits for its own refusal: adoption 2 with 4 shares
        // lacks stock, while adoptions 9, 10 and 11 are offline, not started and ended.
        click(orderScreen("2", "4"), R.id.txt_submit);
        waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        click(orderScreen("9", "1"), R.id.txt_submit);
        waitFor(() -> "认养已下线".equals(ShadowToast.getTextOfLatestToast()));
        click(orderScreen("10", "1"), R.id.txt_submit);
        waitFor(() -> "认养项目未开始".equals(ShadowToast.getTextOfLatestToast()));
        click(orderScreen("11", "1"), R.id.txt_submit);
        waitFor(() -> "认养项目已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.store().table("orders").size());
    }

    @Test
    public void withoutAnAddressNothingIsSent() {
        loginAs("13800138000", "forest123");
        // With the address cleared, the toast is checked at once without waitFor, and no activity
        // starts, so the refusal happens before any server reply.
        AppApplication.addressListBean = null;
        PlantOrderActivity2 activity = orderScreen("1", "1");
        click(activity, R.id.txt_submit);
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
