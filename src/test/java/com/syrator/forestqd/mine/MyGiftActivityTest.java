/*
 * Drives the gifts screen against the server store. The pager's first page lists received gifts,
 * split into tabs by claim state, and its second page lists sent gifts. Claimed gifts also offer
 * confirm-receipt actions. Tests change the store before logging in, so the first load already
 * sees the changed rows. claimedGift edits the seeded gift row in place, and the tests later read
 * that same map to see what the server wrote. claimedRow needs the screen to be open, because it
 * selects the claimed tab and waits for gift 1.
 */
package com.syrator.forestqd.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.gift.GiftBean;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

/** My gifts: the received ones by state, and the sent ones on the second page. */
public class MyGiftActivityTest extends AppTestBase {

    @Test
    public void showsReceivedGiftsByStateAndTheSentOnes() {
        // Copies gift 8 into a new map with a fresh id, leaving the seed row untouched. The copy
        // becomes a gift to a mobile number with no account: an empty receiver id plus a name and
        // mobile.
        Map<String, Object> toNoAccount = new LinkedHashMap<>(server.store().find("userGifts", "ID", "8"));
        toNoAccount.put("ID", server.store().nextId("userGifts", "ID"));
        toNoAccount.put("receiverId", "");
        toNoAccount.put("receiverMobile", "13700001234");
        toNoAccount.put("receiverName", "赵木");
        server.store().insert("userGifts", toNoAccount);
        loginAs("13800138000", "forest123");
        MyGiftActivity activity = open(MyGiftActivity.class, new Intent());
        waitFor(() -> screenText(activity).contains("赠送人：种树人"));
        assertTrue(screenText(activity).contains("未领取"));
        // Nothing from the sent side may show while the received page is current.
        assertFalse(screenText(activity).contains("临安山核桃仁 500g"));

        ViewPager pager = activity.findViewById(R.id.vp_view);
        TabLayout receivedTabs = pager.getChildAt(0).findViewById(R.id.tabs);
        ListView received = ((PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.list_info)).getRefreshableView();
        // Claimed means any isreceive other than "0", so a missing flag also counts as claimed.
        long claimed = server.store().where("userGifts", "receiverId", "1").stream()
                .filter(g -> !"0".equals(g.get("isreceive"))).count();
        assertEquals("已领取", String.valueOf(receivedTabs.getTabAt(1).getText()));
        receivedTabs.getTabAt(1).select();
        // Waits until the list, minus its header, has as many rows as claimed gifts in the store
        // and its first row is claimed; 3 claimed gifts give a count of 4.
        waitFor(() -> received.getCount() - 1 == claimed
                && !"0".equals(((GiftBean) received.getItemAtPosition(1)).getIsreceive()));

        click(activity, R.id.txt_send);
        waitFor(() -> screenText(activity).contains("受赠人：种树人"));
        assertTrue(screenText(activity).contains("¥138.00"));
        ListView sent = activity.mListViewSend.getRefreshableView();
        // Row 2 is built straight from the adapter, so it is checked even when off screen. The
        // gift to the account-less number must show its receiver by the stored name.
        assertTrue(viewText(sent.getAdapter().getView(2, null, sent)).contains("受赠人：赵木"));
    }

    /**
     * The seed's gift 1 (to 13800138000) claimed, its order "12" in the given state, shown on the
     * received page's claimed tab; returns the gift's row in the store.
     */
    private static Map<String, Object> claimedGift(String orderstatus) {
        // find hands back the live row, so the puts below change the store itself, and the
        // returned map keeps showing later server writes.
        Map<String, Object> gift = server.store().find("userGifts", "ID", "1");
        gift.put("isreceive", "1");
        gift.put("orderId", "12");
        gift.put("orderstatus", orderstatus);
        return gift;
    }

    private static ListView receivedList(MyGiftActivity activity) {
        // Page 0 of the pager holds the received list.
        ViewPager pager = activity.findViewById(R.id.vp_view);
        return ((PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.list_info)).getRefreshableView();
    }

    /** Opens the received page's claimed tab and returns the row of gift 1 (the newest claimed), as the list draws it. */
    private static View claimedRow(MyGiftActivity activity) {
        ViewPager pager = activity.findViewById(R.id.vp_view);
        ListView received = receivedList(activity);
        ((TabLayout) pager.getChildAt(0).findViewById(R.id.tabs)).getTabAt(1).select();
        // Waits until gift 1 is the first row of the claimed tab, so the row built next is the
        // right one. getView with a null convert view inflates a fresh row.
        waitFor(() -> received.getCount() > 1 && "1".equals(((GiftBean) received.getItemAtPosition(1)).getID()));
        return received.getAdapter().getView(1, null, received);
    }

    @Test
    public void confirmingASentGiftFinishesIt() {
        Map<String, Object> gift = claimedGift("2");
        loginAs("13800138000", "forest123");
        MyGiftActivity activity = open(MyGiftActivity.class, new Intent());
        claimedRow(activity).findViewById(R.id.txt_confirm).performClick();
        confirmDialog();
        // Order status "2" allows confirmation. The server then moves it to "3", which shows
        // through the live map.
        waitForToast("确认收货成功");
        assertEquals("3", gift.get("orderstatus"));
        ListView received = receivedList(activity);
        // The list reloads after the toast, so the test waits for the redrawn row before checking
        // its buttons.
        waitFor(() -> "3".equals(((GiftBean) received.getItemAtPosition(1)).getOrderstatus()));
        View finished = received.getAdapter().getView(1, null, received);
        assertEquals(View.GONE, finished.findViewById(R.id.txt_confirm).getVisibility());
        // the finished gift can be commented on
        assertEquals(View.VISIBLE, finished.findViewById(R.id.txt_comment).getVisibility());
        finished.findViewById(R.id.txt_comment).performClick();
        // The comment button on a finished gift starts the product comment screen.
        assertEquals(CommentProductActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGiftNotYetSentCannotBeConfirmed() {
        Map<String, Object> gift = claimedGift("1");
        loginAs("13800138000", "forest123");
        MyGiftActivity activity = open(MyGiftActivity.class, new Intent());
        claimedRow(activity).findViewById(R.id.txt_confirm).performClick();
        confirmDialog();
        // Status "1" is refused with a toast, and the stored status stays unchanged.
        waitForToast("礼物尚未发货");
        assertEquals("1", gift.get("orderstatus"));
    }

    @Test
    public void theSentTabShowsTheSentGifts() {
        loginAs("13800138000", "forest123");
        MyGiftActivity activity = open(MyGiftActivity.class, new Intent());
        waitFor(() -> screenText(activity).contains("赠送人：种树人"));
        // The tabs found from the activity root are the top-level pair whose second tab, "赠送的",
        // switches the pager to the sent page.
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("赠送的", String.valueOf(tabs.getTabAt(1).getText()));
        tabs.getTabAt(1).select();
        // Selecting the tab moves the pager at once; the sent list still loads asynchronously,
        // hence the wait after.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_view)).getCurrentItem());
        waitFor(() -> screenText(activity).contains("受赠人：种树人"));
    }
}
