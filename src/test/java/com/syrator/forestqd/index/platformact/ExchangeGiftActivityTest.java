/*
 * Checks the exchange list screen against the store's exchangeGoods table. Once all rows and the
 * ad gallery have loaded, a row shows its name, claimed count and price. Its exchange button
 * starts SubmitExchangeActivity with the product as fastjson text. Tapping a list item and
 * replaying that intent into ProductDetailActivity shows the exchange button and hides
 * add-to-cart.
 */
package com.syrator.forestqd.index.platformact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.sale.ProductDetailActivity;
import com.syrator.forestqd.widgit.MyAdGallery;

import org.junit.Test;

public class ExchangeGiftActivityTest extends AppTestBase {

    @Test
    public void listsTheExchangeProductsWithItsAdsAndGoesOnToExchangeOne() {
        loginAs("13800138000", "forest123");
        ExchangeGiftActivity activity = open(ExchangeGiftActivity.class, new Intent());
        // The list counts as fully loaded when the adapter holds as many rows as the exchangeGoods
        // table in the store.
        waitFor(() -> activity.exchangeAdapter.getCount() == server.store().table("exchangeGoods").size());
        MyAdGallery gallery = activity.findViewById(R.id.gallery_ads);
        waitFor(() -> gallery.getAdapter() != null);
        // The row's name, claimed count and price appear as consecutive lines in the screen text.
        assertTrue(screenText(activity).contains("临安山核桃仁 500g\n已领：12份\n¥99.00"));

        // The row view is built straight from the adapter, so its button can be clicked without
        // scrolling; row 1 holds product 10.
        View row = activity.exchangeAdapter.getView(1, null, null);
        row.findViewById(R.id.img_exchange).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitExchangeActivity.class.getName(), next.getComponent().getClassName());
        // The bean travels as a JSON string under exchangeGoodBean, the same form
        // SubmitExchangeActivityTest builds.
        ExchangeGoodBean bean = JSON.parseObject(next.getStringExtra("exchangeGoodBean"), ExchangeGoodBean.class);
        assertEquals("10", bean.getProductId());
    }

    @Test
    public void aProductOpenedFromTheListOffersOnlyItsExchange() {
        ExchangeGiftActivity activity = open(ExchangeGiftActivity.class, new Intent());
        waitFor(() -> activity.exchangeAdapter.getCount() > 1);
        ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView().performItemClick(null, 3, 3);
        // The intent the list started is opened as a real detail activity, so the detail's buttons
        // can be checked.
        ProductDetailActivity detail = open(ProductDetailActivity.class, shadowOf(activity).getNextStartedActivity());
        waitFor(() -> screenText(detail).contains("五常稻花香大米 5kg"));
        // Opened from the exchange list, the detail shows only the exchange button and not
        // add-to-cart.
        assertTrue(detail.findViewById(R.id.btn_exchange).isShown());
        assertFalse(detail.findViewById(R.id.btn_add_buy_car).isShown());
    }
}
