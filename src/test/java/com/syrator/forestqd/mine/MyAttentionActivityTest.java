/*
 * Checks the follows screen, a pager of pull-to-refresh pages. The product grid loads as soon as
 * the screen opens, while the adoption and campaign pages load only after they are made current
 * and a refresh is triggered by hand. Expected names are read from the store, so the assertions
 * follow the seed data. The second test checks that clicking the first grid cell starts the
 * product detail with that product's id.
 */
package com.syrator.forestqd.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.sale.ProductDetailActivity;

import org.junit.Test;

/** The follows by kind: products on opening, adoptions and campaigns when their pages are pulled. */
public class MyAttentionActivityTest extends AppTestBase {

    /**
     * Finds the row whose id field matches and returns one of its fields as text; a missing field
     * reads as "null".
     */
    private static String name(String table, String idField, String id, String field) {
        return String.valueOf(server.store().find(table, idField, id).get(field));
    }

    @Test
    public void showsEachKindOfFollow() {
        loginAs("13800138000", "forest123");
        MyAttentionActivity activity = open(MyAttentionActivity.class, new Intent());
        waitFor(() -> screenText(activity).contains(name("products", "productId", "1", "name")));
        // Product 2 is not among this user's follows, so its name must not appear.
        assertFalse(screenText(activity).contains(name("products", "productId", "2", "name")));

        ViewPager pager = activity.findViewById(R.id.vp_view);
        // Assumes the pager's child index equals the page index. setRefreshing starts the load
        // this page does not begin by itself.
        pager.setCurrentItem(1);
        ((PullToRefreshListView) pager.getChildAt(1).findViewById(R.id.pull_refresh_list)).setRefreshing();
        waitFor(() -> screenText(activity).contains(name("breeds", "ID", "1", "title")));

        // Page 3 holds the campaigns; page 2 is not exercised.
        pager.setCurrentItem(3);
        ((PullToRefreshListView) pager.getChildAt(3).findViewById(R.id.pull_refresh_list)).setRefreshing();
        waitFor(() -> screenText(activity).contains(name("trains", "trainID", "1", "title")));
    }

    @Test
    public void aFollowedProductOpensItsDetail() {
        loginAs("13800138000", "forest123");
        MyAttentionActivity activity = open(MyAttentionActivity.class, new Intent());
        waitFor(() -> screenText(activity).contains(name("products", "productId", "1", "name")));
        GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        // Cell 0 is expected to be product 1, whose id must travel as the ID extra.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("ID"));
    }
}
