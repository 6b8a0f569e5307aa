/*
 * Covers the gift bag detail. openBag waits for the parsed giftBagDetailBean and then selects the
 * second tab, so every screen read sees that tab's content. A logged-in user buying a bag starts
 * SubmitExchangeActivity with an ExchangeGoodBean serialised as JSON in the "exchangeGoodBean"
 * extra. Bags 4 and 5 check content specific to their kind, and an unknown ID gives a toast.
 */
package com.syrator.forestqd.index.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.platformact.ExchangeGoodBean;
import com.syrator.forestqd.index.platformact.SubmitExchangeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GiftDetailActivityTest extends AppTestBase {

    private static GiftDetailActivity openBag(String id) {
        GiftDetailActivity activity = open(GiftDetailActivity.class, new Intent().putExtra("ID", id));
        waitFor(() -> activity.giftBagDetailBean != null);
        // The tab is selected before returning, so each test reads the screen with the second tab
        // active.
        activity.tabs.getTabAt(1).select();
        return activity;
    }

    @Test
    public void showsTheBagAndGoesOnToExchangeIt() {
        loginAs("13800138000", "forest123");
        GiftDetailActivity activity = openBag("1");
        String text = screenText(activity);
        assertTrue(text.contains("安吉白茶尝鲜礼包"));
        assertTrue(text.contains("明前安吉白茶\n125g\nx2"));
        assertTrue(text.contains("送给爸妈的。"));

        click(activity, R.id.txt_buy_imd);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitExchangeActivity.class.getName(), next.getComponent().getClassName());
        // The extra is parsed back with fastjson so that the test checks the bean's product ID
        // rather than matching the raw string.
        ExchangeGoodBean bean = JSON.parseObject(next.getStringExtra("exchangeGoodBean"), ExchangeGoodBean.class);
        assertEquals("1", bean.getProductId());
    }

    @Test
    public void adoptionAndFamilyBagsShowTheirOwnBills() {
        // Bag 4 must show the breederRight text from breed 3's detail row. It is read from the
        // store so that the check follows the seed.
        assertTrue(screenText(openBag("4")).contains(
                String.valueOf(server.store().find("breedDetails", "breedId", "3").get("breederRight"))));
        // Bag 5 must show its week-by-week contents, each item followed by its count on the next
        // line.
        String family = screenText(openBag("5"));
        assertTrue(family.contains("第一周"));
        assertTrue(family.contains("五常稻花香大米\nx1"));
    }

    @Test
    public void anUnknownBagSaysSo() {
        open(GiftDetailActivity.class, new Intent().putExtra("ID", "99"));
        waitFor(() -> "礼包不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
