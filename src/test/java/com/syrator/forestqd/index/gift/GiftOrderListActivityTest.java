/*
 * Checks the gift order list for a logged-in user whose seed orders are used unchanged, and checks
 * that opening it without a login shows a toast instead of rows.
 */
package com.syrator.forestqd.index.gift;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GiftOrderListActivityTest extends AppTestBase {

    @Test
    public void listsTheUsersGiftOrders() {
        // This is a different user from the other gift tests, so the seed's own gift orders for
        // that account are what appear.
        loginAs("15900001111", "green2024");
        GiftOrderListActivity activity = open(GiftOrderListActivity.class, new Intent());
        waitFor(() -> activity.giftOrderListAdapter.getCount() > 0);
        String text = screenText(activity);
        assertTrue(text.contains("龙井红茶双享礼包"));
        assertTrue(text.contains("完成"));
    }

    @Test
    public void withoutALoginItSaysSo() {
        open(GiftOrderListActivity.class, new Intent());
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
