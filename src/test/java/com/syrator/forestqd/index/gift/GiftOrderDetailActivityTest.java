/*
 * Drives a gift order's detail page the way the user reaches it. giftOrder rewrites the seed's
 * gift order 1 to set its owner, address, status and bag. The test then logs in, and openFromList
 * opens the list, taps a row and starts the detail with the exact Intent the list produced. Tests
 * read the screen, press delete or confirm-receipt, accept the dialog, and check both the page and
 * the stored row. Status strings "1", "2" and "3" pick the state under test, and confirming moves
 * "2" to "3".
 */
package com.syrator.forestqd.index.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;

import java.util.Map;

public class GiftOrderDetailActivityTest extends AppTestBase {

    /** The seed's gift order 1 made the logged-in user's (13800138000), sent to address 1, in the given state and bag. */
    private static Map<String, Object> giftOrder(String status, String giftId) {
        // These changes must be made before openFromList so that the list and detail requests load
        // the altered order.
        Map<String, Object> order = server.store().find("giftOrders", "ID", "1");
        order.put("userId", "1");
        order.put("addressId", "1");
        order.put("status", status);
        order.put("giftId", giftId);
        return order;
    }

    /** Opens the order's detail from the gift-order list, as the user taps its row. */
    private static GiftOrderDetailActivity openFromList() {
        GiftOrderListActivity list = open(GiftOrderListActivity.class, new Intent());
        waitFor(() -> list.giftOrderListAdapter.getCount() > 0);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list_info)).getRefreshableView();
        // Taps position 1 of the refreshable list, which selects the order set up above.
        rows.performItemClick(null, 1, 0);
        // Robolectric records the started Intent but does not launch it, so the test opens
        // GiftOrderDetailActivity itself with that Intent and its extras.
        GiftOrderDetailActivity detail = open(GiftOrderDetailActivity.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> detail.orderDetail != null);
        return detail;
    }

    @Test
    public void showsTheGiftBagOrderAndDeletesAFinishedOne() {
        giftOrder("3", "1");
        loginAs("13800138000", "forest123");
        GiftOrderDetailActivity detail = openFromList();
        String text = screenText(detail);
        assertTrue(text, text.contains("安吉白茶尝鲜礼包"));
        assertTrue(text, text.contains("明前安吉白茶"));
        assertTrue(text, text.contains("x2"));
        assertTrue(text, text.contains("GO2025000001"));
        assertTrue(text, text.contains("浙江省杭州市西湖区文三路100号"));
        // Delete must be visible for status 3.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.txt_delete).getVisibility());
        click(detail, R.id.txt_delete);
        confirmDialog();
        // After the delete is confirmed, the page finishes itself and the stored row is gone, so
        // find returns null.
        waitFor(detail::isFinishing);
        assertNull(server.store().find("giftOrders", "ID", "1"));
    }

    @Test
    public void confirmingReceiptOfAFamilyPlanBagFinishesIt() {
        Map<String, Object> order = giftOrder("2", "5");
        loginAs("13800138000", "forest123");
        GiftOrderDetailActivity detail = openFromList();
        String text = screenText(detail);
        assertTrue(text, text.contains("第一周"));
        assertTrue(text, text.contains("高山小番茄"));
        click(detail, R.id.txt_confirm);
        confirmDialog();
        // The detail reloads with status 3, and the order map read from the store must show "3" as
        // well.
        waitFor(() -> "3".equals(detail.orderDetail.getStatus()));
        assertEquals("3", order.get("status"));
        // Confirm is hidden once the order reaches status 3.
        assertEquals(View.GONE, detail.findViewById(R.id.txt_confirm).getVisibility());
    }

    @Test
    public void anAdoptionBagShowsItsPeriod() {
        giftOrder("1", "4");
        loginAs("13800138000", "forest123");
        String text = screenText(openFromList());
        // An adoption bag shows its period label, with the start-end range on the next line.
        assertTrue(text, text.contains("认养周期：\n2025-05-06-2026-03-02"));
    }

    @Test
    public void confirmingReceiptShowsTheNewStateInTheHeader() {
        giftOrder("2", "5");
        loginAs("13800138000", "forest123");
        GiftOrderDetailActivity detail = openFromList();
        // The header label follows the status and must change after confirming, without the page
        // being reopened.
        assertEquals("待确认收货", ((android.widget.TextView) detail.findViewById(R.id.txt_state_name)).getText().toString());
        click(detail, R.id.txt_confirm);
        confirmDialog();
        waitFor(() -> "3".equals(detail.orderDetail.getStatus()));
        assertEquals("完成", ((android.widget.TextView) detail.findViewById(R.id.txt_state_name)).getText().toString());
    }
}
