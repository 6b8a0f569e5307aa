/*
 * Tests ShopCarActivity against the cart held in AppApplication.shopCarBeans. addToCart fills the
 * cart the way a user does, through a product page and its spec popup. openCart waits for the
 * cart's loading dialog to close. row finds a product row inside a shop's inner list by scrolling
 * the outer list, and tap clicks and then runs the main looper so totals refresh before
 * assertions. In these tests product 1 sits in shop 0 and product 7 in shop 1.
 */
package com.syrator.forestqd.shopcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.sale.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The cart: the stand-in's check of what is in it, choosing, counts, the total and deleting. */
public class ShopCarActivityTest extends AppTestBase {

    /** Adds a product to the cart from its page with its first spec of every group and leaves the page, as a user does. */
    static void addToCart(String productId) {
        Intent intent = new Intent();
        intent.putExtra("ID", productId);
        // The page is built with a controller rather than open so it can be paused, stopped and
        // destroyed afterwards.
        org.robolectric.android.controller.ActivityController<ProductDetailActivity> controller =
                org.robolectric.Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
        ProductDetailActivity page = controller.get();
        // The add button gets its listener only after the product has loaded.
        waitFor(() -> page.findViewById(R.id.btn_add_buy_car).hasOnClickListeners());
        click(page, R.id.btn_add_buy_car);
        // Adding opens a popup with the product's specs, and the add is confirmed from that
        // popup's button.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_buy_immediately).performClick();
        assertEquals("成功加入购物车", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();                  // leaving the page saves the carts
    }

    static ShopCarActivity openCart() {
        ShopCarActivity cart = open(ShopCarActivity.class, new Intent());
        // mDialog shows while the server checks the cart's contents. Waiting for it to close means
        // the rows reflect that check.
        waitFor(() -> !cart.mDialog.isShowing());
        return cart;
    }

    /** The row of the n-th product of the s-th shop, scrolled to as a user does. */
    static View row(ShopCarActivity cart, int shop, int product) {
        ListView shops = ((PullToRefreshListView) cart.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The outer list position is the shop index plus the number of header views. For example,
        // with one header, shop 1 is at position 2.
        int position = shop + shops.getHeaderViewsCount();
        shops.setSelection(position);
        // Lets a layout pass run after setSelection so the selected row exists as a child view.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));     // a layout pass
        // ListView holds only its visible rows, so the child index is position minus the first
        // visible position. For example, position 2 with first visible 1 gives child 1.
        ViewGroup products = shops.getChildAt(position - shops.getFirstVisiblePosition()).findViewById(R.id.list_product);
        return products.getChildAt(product);
    }

    static void tap(View view) {
        view.performClick();
        // Runs posted main-looper work so text that the click changes is current before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String total(ShopCarActivity cart) {
        // Read as shown text, in the screen's format such as "446.0".
        return ((TextView) cart.findViewById(R.id.txt_total_price)).getText().toString();
    }

    @Test
    public void choosingAllSumsPriceTimesCountOfEveryItem() {
        loginAs("13800138000", "forest123");
        addToCart("1");
        addToCart("7");
        ShopCarActivity cart = openCart();
        assertTrue(screenText(cart).contains("去购买(2)"));
        tap(cart.findViewById(R.id.txt_right));                  // 编辑: counts can change
        // In edit mode the plus button raises product 7's count to 2.
        tap(row(cart, 1, 0).findViewById(R.id.img_add));
        assertEquals("2", ((TextView) row(cart, 1, 0).findViewById(R.id.txt_num)).getText().toString());
        tap(cart.findViewById(R.id.txt_right));                  // 完成
        tap(cart.findViewById(R.id.check_all));
        assertEquals("446.0", total(cart));                      // 328 + 2 x 59
        // The buy button counts items, two here, not units, which number three.
        assertEquals("去结算(2)", ((TextView) cart.findViewById(R.id.txt_buy)).getText().toString());
        tap(row(cart, 0, 0).findViewById(R.id.check_select_item));
        // Unticking product 1 at 328 leaves 2 x 59 = 118.0.
        assertEquals("118.0", total(cart));
    }

    @Test
    public void deletingRemovesTheTickedItemsOnly() {
        loginAs("13800138000", "forest123");
        addToCart("1");
        addToCart("7");
        ShopCarActivity cart = openCart();
        // Edit mode, in which the buy button deletes the ticked items.
        tap(cart.findViewById(R.id.txt_right));
        tap(cart.findViewById(R.id.check_all));
        tap(row(cart, 1, 0).findViewById(R.id.check_select_item));   // keeps the second shop's item
        tap(cart.findViewById(R.id.txt_buy));
        // Only one shop is left, and its first product is 7.
        assertEquals(1, AppApplication.getShopCarBeansSize());
        assertEquals("7", AppApplication.shopCarBeans.get(0).getProductBeanList().get(0).getProductId());
        assertTrue(screenText(cart).contains("去购买(1)"));
    }

    @Test
    public void aRowsDeleteButtonTakesItsItemOutOfTheTotal() {
        loginAs("13800138000", "forest123");
        addToCart("1");
        addToCart("7");
        ShopCarActivity cart = openCart();
        // Not in edit mode, so ticking everything only sums the prices.
        tap(cart.findViewById(R.id.check_all));
        assertEquals("387.0", total(cart));                      // 328 + 59
        tap(row(cart, 0, 0).findViewById(R.id.btnDelete));
        // Deleting product 1's row takes 328 out of the total and leaves 59.0.
        assertEquals("59.0", total(cart));
        assertEquals("去结算(1)", ((TextView) cart.findViewById(R.id.txt_buy)).getText().toString());
    }

    @Test
    public void soldOutAndChangedSpecsReportedByTheCheckCannotBeBought() {
        loginAs("13800138000", "forest123");
        addToCart("1");
        addToCart("7");
        // Sets sku 101's stock to 0 and renames sku 701 to 799, so the cart's saleId for product 7
        // no longer exists. Both are restored in finally because the store is shared.
        Map<String, Object> sku = server.store().find("productSkus", "saleId", "101");
        sku.put("number", "0");
        server.store().find("productSkus", "saleId", "701").put("saleId", "799");
        try {
            ShopCarActivity cart = openCart();
            // The sold-out row shows the product as invalid, and the row whose spec changed asks
            // for a spec to be chosen.
            assertEquals("产品失效", ((TextView) row(cart, 0, 0).findViewById(R.id.txt_type)).getText().toString());
            assertEquals("请选择规格", ((TextView) row(cart, 1, 0).findViewById(R.id.txt_type)).getText().toString());
            tap(row(cart, 1, 0).findViewById(R.id.check_select_item));
            assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
            // Ticking the row with the missing spec is refused with a toast, and its box stays
            // unticked.
            assertFalse(((CheckBox) row(cart, 1, 0).findViewById(R.id.check_select_item)).isChecked());
            tap(cart.findViewById(R.id.txt_buy));
            // With nothing ticked, the buy button asks for goods to be chosen.
            assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        } finally {
            sku.put("number", "50");
            server.store().find("productSkus", "saleId", "799").put("saleId", "701");
        }
    }

    @Test
    public void theCartIsSavedForTheAccountAndComesBackAtTheNextLogin() {
        loginAs("13800138000", "forest123");
        addToCart("7");
        // Setting up and destroying the cart screen saves the cart under shopCarBeans_List, and
        // the saved text must include the account.
        org.robolectric.Robolectric.buildActivity(ShopCarActivity.class, new Intent()).setup().destroy();
        assertTrue(AppApplication.getInstance().config.getString("shopCarBeans_List", "").contains("13800138000"));
        // Clears the cart held in memory, the account and the login flag, so only the saved copy
        // can bring the cart back at the next login.
        AppApplication.shopCarBeans.clear();
        AppApplication.account = null;
        AppApplication.isLogin = false;
        loginAs("13800138000", "forest123");
        // After logging in again the cart holds one shop whose first product is 7.
        assertEquals(1, AppApplication.getShopCarBeansSize());
        assertEquals("7", AppApplication.shopCarBeans.get(0).getProductBeanList().get(0).getProductId());
    }
}
