/*
 * Walks the pages of the VIP hub's ViewPager as user 13800138000. The opening page shows that
 * user's level perks, pages 2 and 3 show the VIP products by name and by VIP price, and page 4
 * holds the two lottery entries. Product names and prices are read from the server store, so the
 * checks follow whatever the store holds.
 */
package com.syrator.forestqd.mine.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;

/** The VIP hub: the perks of the user's level, the VIP-only seckill and products, and the lottery entries. */
public class VipProductActivityTest extends AppTestBase {

    @Test
    public void showsTheUsersPerksTheVipSaleAndTheLottery() {
        loginAs("13800138000", "forest123");
        VipProductActivity activity = open(VipProductActivity.class, new Intent());
        waitFor(() -> screenText(activity).contains("生日礼"));
        // The perks of this user's level appear, and a perk that level does not list must not.
        assertTrue(screenText(activity).contains("消费积分按1.5倍累计。"));
        assertFalse(screenText(activity).contains("专属客服"));

        ViewPager pager = activity.findViewById(R.id.vp_view);
        pager.setCurrentItem(2);
        // Product 11 must be listed on the VIP sale page and product 4 must not, which shows that
        // only VIP items are listed there.
        String oil = String.valueOf(server.store().find("products", "productId", "11").get("name"));
        waitFor(() -> screenText(activity).contains(oil));
        assertFalse(screenText(activity).contains(String.valueOf(server.store().find("products", "productId", "4").get("name"))));

        pager.setCurrentItem(3);
        // The VIP price is shown as the product's favorablePrice prefixed with a yuan sign.
        String vipPrice = "¥" + server.store().find("products", "productId", "11").get("favorablePrice");
        waitFor(() -> screenText(activity).contains(vipPrice));

        pager.setCurrentItem(4);
        // Runs the pending main-looper work so the lottery page's views exist and have their
        // listeners before they are clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(activity, R.id.txt_lottery_list);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(LotteryListActivity.class.getName(), list.getComponent().getClassName());
        // The list screen, opened from the captured intent, must show its winners heading.
        assertTrue(screenText(open(LotteryListActivity.class, list)).contains("中奖公布"));
        click(activity, R.id.txt_lottery_msg);
        assertEquals(LotteryMsgActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
