/*
 * Drives the mall tab of MainActivity against the server's products table. mall() opens the tab
 * and waits until product 1 heads the shown view. Later checks go through firstRow, which reads
 * the first product of whichever of the grid or the list is visible. The first test walks the sort
 * tabs, presses the price tab twice and uses the category popup, checking which product leads
 * after each step; the second switches to the list, opens a row's product and switches back. tap()
 * clicks and then idles the main looper so the work the click posted has run.
 */
package com.syrator.forestqd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syrator.forestqd.index.sale.ProductDetailActivity;

import org.junit.Test;

import java.util.Map;

/** The mall tab: sorting tabs, the category chooser, and the grid / list switch. */
public class MallFragmentTest extends AppTestBase {

    /**
     * Set by mall() so the second test can read the activity that started the product screen.
     */
    private MainActivity main;

    private View mall() {
        main = open(MainActivity.class, new Intent());
        main.select(MainActivity.TAB_MALL);
        // Idles so the tab's fragment is attached before the fragment manager is searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MallFragment) {
                View view = f.getView();
                // Product 1 leading confirms the first load has finished.
                waitFor(() -> firstRow(view).contains(name("1")));
                return view;
            }
        }
        // Reached only when no MallFragment is attached after the tab is selected.
        throw new AssertionError("no mall tab");
    }

    private static String name(String productId) {
        return String.valueOf(server.store().find("products", "productId", productId).get("name"));
    }

    /** The texts of the first product shown by the visible list or grid. */
    private static String firstRow(View mall) {
        AbsListView grid = ((com.handmark.pulltorefresh.library.PullToRefreshGridView) mall.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) mall.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The grid is checked first; the list counts as shown whenever the grid is not.
        AbsListView shown = grid.isShown() ? grid : list;
        // The list's own header row is position 0; off touch mode the list may start at its first product.
        int first = shown == list ? 1 - list.getFirstVisiblePosition() : 0;
        // Worked case: with the header at position 0 visible, the first product is child 1; if the
        // list starts at position 1, it is child 0. A view with too few children yields "", so the
        // waits keep polling.
        return shown.getChildCount() > first ? viewText(shown.getChildAt(first)) : "";
    }

    private static void tap(View mall, int id) {
        mall.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void theSortTabsOrderTheListAndTheCategoryFiltersIt() {
        View mall = mall();
        tap(mall, R.id.txt_sale_con);
        waitFor(() -> firstRow(mall).contains(name("7")));      // most sold
        tap(mall, R.id.line_price);
        waitFor(() -> firstRow(mall).contains(name("1")));      // dearest first
        tap(mall, R.id.line_price);
        waitFor(() -> firstRow(mall).contains(name("9")));      // then cheapest first
        tap(mall, R.id.spinner_category);
        // The chooser is a PopupWindow, so it is reached through the application shadow's latest
        // popup rather than the mall view tree.
        PopupWindow chooser = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup tags = (ViewGroup) chooser.getContentView();
        // Child 2 of the popup content is the tea category; child 0, used at the end, is the
        // all-categories entry.
        assertEquals("茶叶饮品", viewText(tags.getChildAt(2)).trim());
        tags.getChildAt(2).performClick();
        waitFor(() -> firstRow(mall).contains(name("3")));      // the cheapest tea, still ascending
        AbsListView grid = ((com.handmark.pulltorefresh.library.PullToRefreshGridView) mall.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        // Exactly three products fall in that category in the server data; the grid is still the
        // shown view because the layout was never switched.
        assertEquals(3, grid.getAdapter().getCount());
        // The chooser's label takes the chosen category's name.
        assertEquals("茶叶饮品", ((android.widget.TextView) mall.findViewById(R.id.spinner_category)).getText().toString());
        tap(mall, R.id.spinner_category);
        tags = (ViewGroup) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("分类", viewText(tags.getChildAt(0)).trim());
        tags.getChildAt(0).performClick();
        waitFor(() -> firstRow(mall).contains(name("9")));      // all categories again, cheapest first
    }

    @Test
    public void theLayoutButtonSwitchesToTheListWhoseRowsOpenTheirProduct() {
        View mall = mall();
        tap(mall, R.id.img_change_layout);
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) mall.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        assertTrue(list.isShown());
        assertFalse(mall.findViewById(R.id.pull_refresh_grid).isShown());
        // The table's first product is expected to lead the list in the default order, and it is
        // matched by its favorable price with the ¥ prefix.
        Map<String, Object> first = server.store().table("products").get(0);
        waitFor(() -> firstRow(mall).contains("¥" + first.get("favorablePrice")));
        // Position 1 skips the header row, and the child view at index 1 is passed as the clicked
        // view.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail screen receives the product's id as the ID extra.
        assertEquals(first.get("productId"), started.getStringExtra("ID"));
        // A second press switches back to the grid.
        tap(mall, R.id.img_change_layout);
        assertTrue(mall.findViewById(R.id.pull_refresh_grid).isShown());
    }
}
