/*
 * Checks the presale list screen. The first load fills five rows in the server's order, and a row
 * shows remaining and total stock. Tapping the first real row opens ProductDetailActivity with its
 * product id. chooseAndWait picks a sort option in a NiceSpinner and returns the first row's name
 * after the reload. A manual pull-up past the last page shows a toast, restores the page number
 * and keeps the rows.
 */
package com.syrator.forestqd.index.presale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.sale.SaleListBean;
import com.syrator.forestqd.index.sale.ProductDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The presale list: the stand-in's presales by sales, re-sorted by price, paged, and opening a product. */
public class PreSaleListActivityTest extends AppTestBase {

    private static PreSaleListActivity openList() {
        PreSaleListActivity list = open(PreSaleListActivity.class, new Intent());
        // The list is returned only after its first load has put rows into the adapter.
        waitFor(() -> list.preListAdapter.getCount() > 0);
        return list;
    }

    private static ListView rows(PreSaleListActivity list) {
        return ((PullToRefreshListView) list.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    @Test
    public void theBestSellingPresaleComesFirstAndOpensItsProduct() {
        PreSaleListActivity list = openList();
        assertEquals(5, list.preListAdapter.getCount());
        String text = screenText(list);
        assertTrue(text, text.contains("五常稻花香 新米预订"));
        // The total 1168 is the 900 in stock plus the 268 sold.
        assertTrue(text, text.contains("剩900/共1168"));        // stock 900, sold 268
        ListView rows = rows(list);
        rows.performItemClick(null, 1, 1);                     // position 0 is the pull header
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // The first real row opens product 10.
        assertEquals("10", next.getStringExtra("ID"));
    }

    private static String chooseAndWait(PreSaleListActivity list, org.angmarch.views.NiceSpinner spinner, int item)
            throws Exception {
        spinner.performClick();
        // The spinner's popup is reached through its mPopup field by reflection, so the test can
        // click an item in it.
        java.lang.reflect.Field popup = org.angmarch.views.NiceSpinner.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ((android.widget.ListPopupWindow) popup.get(spinner)).performItemClick(item);
        // Callers clear the data first; otherwise the old rows would satisfy this wait before the
        // reload arrives.
        waitFor(() -> !list.preListAdapter.getData().isEmpty());
        // Idling lets the reload's posted work finish, so the first row read is the re-sorted one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((SaleListBean) list.preListAdapter.getData().get(0)).getName();
    }

    @Test
    public void theSortChoicesReloadInTheirOrder() throws Exception {
        PreSaleListActivity list = openList();
        // Clearing the data makes chooseAndWait wait for the price-sorted reload.
        list.preListAdapter.getData().clear();
        assertEquals("栖霞红富士 新果预售", chooseAndWait(list, list.spinnerPrice, 1));      // 价格从低到高: 79.00
        list.preListAdapter.getData().clear();
        assertEquals("明前安吉白茶 预售 2026新茶", chooseAndWait(list, list.sales, 1));     // 销量从低到高: 120
    }

    @Test
    public void pullingUpPastTheLastPageSaysSoAndStaysOnIt() {
        PreSaleListActivity list = openList();
        list.isRefresh = false;                                // as onPullUpToRefresh does
        // pageNo goes from 1 to 2 and getData asks for that page; with no more rows, the screen
        // shows a toast, sets pageNo back to 1 and keeps the 5 rows it had.
        list.pageNo++;
        list.getData();
        assertEquals("没有更多内容", waitForToast());
        assertEquals(1, list.pageNo);
        assertEquals(5, list.preListAdapter.getCount());
    }
}
