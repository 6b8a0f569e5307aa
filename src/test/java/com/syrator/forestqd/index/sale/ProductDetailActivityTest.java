/*
 * Drives the product page against the test server's store. Each test waits in openProduct until
 * the detail has loaded. Tests then compare what the page, its spec popup, the cart and the
 * started intents show with rows read back from the store. Popups and dialogs are reached through
 * Robolectric shadows, and the main looper is idled after taps so that posted UI updates run
 * before the assertions. Cart state lives in AppApplication's static lists, so tests read the cart
 * from there.
 */
package com.syrator.forestqd.index.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.shopcar.SubmitOrderActivity;
import com.syrator.forestqd.shopcar.bean.ShopCarBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The product page: what the stand-in sends, following, the spec popup into the cart, customer service. */
public class ProductDetailActivityTest extends AppTestBase {

    static ProductDetailActivity openProduct(String id) {
        Intent intent = new Intent();
        intent.putExtra("ID", id);
        ProductDetailActivity activity = open(ProductDetailActivity.class, intent);
        // The expected name comes from the store row, so the wait ends only once the page shows
        // that product's loaded data and the activity's menuWindow has been set.
        String name = String.valueOf(server.store().find("products", "productId", id).get("name"));
        waitFor(() -> activity.menuWindow != null && screenText(activity).contains(name));
        return activity;
    }

    /** Opens the spec popup with the cart button and returns its content. */
    static View specPopup(ProductDetailActivity activity) {
        click(activity, R.id.btn_add_buy_car);
        // The application shadow records the most recent popup window; the isShowing check
        // confirms that the cart button opened it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** Taps the tag of a spec group in the popup. */
    static void tapSpec(View popup, int group, int tag) {
        ViewGroup groups = popup.findViewById(R.id.line_type);
        // line_type holds one child per spec group, and each group keeps its tags in an
        // id_flowlayout, so group and tag are zero-based child indexes.
        ViewGroup tags = groups.getChildAt(group).findViewById(R.id.id_flowlayout);
        tags.getChildAt(tag).performClick();
        // Idling the main looper runs the work posted by the click, such as updating the
        // selected-spec text, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theProductItsShopAndItsNewestCommentAreShown() {
        ProductDetailActivity activity = openProduct("1");
        String text = screenText(activity);
        assertTrue(text.contains("安吉溪龙茶场"));
        assertTrue(text.contains("¥398.00"));
        assertTrue(text.contains("评价(3)"));
        assertTrue(text.contains("物流很快，茶叶条索完整。"));
        click(activity, R.id.relat_product_comment);
        // The comment screen receives the product ID and both counts, 3 comments in all and 2 with
        // pictures, which the comment list test then shows as rows.
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("1", comments.getStringExtra("ID"));
        assertEquals("3", comments.getStringExtra("evanum"));
        assertEquals("2", comments.getStringExtra("havaImgEvaNum"));
    }

    private static Map<String, Object> follow(String productId) {
        // A follow counts only for user 1, type 0 and this product's dataId; returning null means
        // "not followed".
        for (Map<String, Object> f : server.store().table("follows")) {
            if ("1".equals(f.get("userId")) && "0".equals(f.get("type")) && productId.equals(f.get("dataId"))) return f;
        }
        return null;
    }

    @Test
    public void theFollowStateComesFromTheStandInAndTogglesThere() {
        loginAs("13800138000", "forest123");
        ProductDetailActivity activity = openProduct("3");
        // Product 3 starts out followed by this user, so the first tap unfollows and deletes the
        // row, and the second tap follows again and adds one.
        waitFor(() -> activity.follow == ProductDetailActivity.FOLLOW);
        click(activity, R.id.img_collect);
        assertEquals("取消关注成功", waitForToast());
        assertNull(follow("3"));
        click(activity, R.id.img_collect);
        assertEquals("关注成功", waitForToast());
        assertNotNull(follow("3"));
    }

    @Test
    public void theChosenSpecAndCountGoIntoTheCart() {
        loginAs("13800138000", "forest123");
        ProductDetailActivity activity = openProduct("1");
        View popup = specPopup(activity);
        // The popup opens with the first tag of each group preselected.
        assertEquals("已选：250g+简装", ((android.widget.TextView) popup.findViewById(R.id.txt_select)).getText().toString());
        tapSpec(popup, 0, 1);                                   // 500g, with the preselected 简装
        // Raises the popup's count from 1 to 2.
        popup.findViewById(R.id.img_add).performClick();
        assertEquals("2", ((android.widget.TextView) popup.findViewById(R.id.txt_num)).getText().toString());
        popup.findViewById(R.id.btn_buy_immediately).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppApplication.shopCarBeans.size());
        ShopCarBean.ProductBean item = AppApplication.shopCarBeans.get(0).getProductBeanList().get(0);
        // The SKU row whose dictionaryIds pair corresponds to the chosen tags supplies the saleId
        // and price that the cart item must carry.
        Map<String, Object> sku = server.store().find("productSkus", "dictionaryIds", "112,121");
        assertEquals(sku.get("saleId"), item.getSaleId());
        assertEquals(Float.parseFloat(String.valueOf(sku.get("price"))), item.getPrice(), 0.001);
        assertEquals(2, item.getNum());
        // The same two spec names are joined with "+" for display and with a comma for the cart.
        assertEquals("500g+简装", item.getStrProductType());
        assertEquals("500g,简装", item.getStrProductTypeCar());
        // The page's own count stays at 1: only the popup's count went into the cart.
        assertEquals("1", ((android.widget.TextView) activity.findViewById(R.id.txt_num)).getText().toString());
    }

    @Test
    public void buyingNowMakesAGoodsOrder() {
        loginAs("13800138000", "forest123");
        ProductDetailActivity activity = openProduct("4");
        click(activity, R.id.btn_buy_immediately);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_buy_immediately).performClick();
        // Robolectric records started activities without launching them, so the submit screen is
        // opened here from the recorded intent.
        SubmitOrderActivity submit = open(SubmitOrderActivity.class, shadowOf(activity).getNextStartedActivity());
        // The new order is appended, so it sits at the index equal to the table size before
        // submitting.
        int before = server.store().table("orders").size();
        click(submit, R.id.txt_submit);
        waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);
        Map<String, Object> order = server.store().table("orders").get(before);
        assertEquals("4", ((Map<?, ?>) ((java.util.List<?>) order.get("orderItem")).get(0)).get("productid"));
        assertEquals("0", order.get("ordertype"));                // goods, not presale
    }

    @Test
    public void aProductWithoutSpecsOpens() {
        // Copying product 3 into a new map leaves the stored row unchanged; the copy is inserted
        // under id 90 with its own name.
        Map<String, Object> product = new java.util.LinkedHashMap<>(server.store().find("products", "productId", "3"));
        product.put("productId", "90");
        product.put("name", "无规格的竹篮");
        server.store().insert("products", product);
        ProductDetailActivity activity = openProduct("90");
        assertTrue(screenText(activity).contains("无规格的竹篮"));
    }

    @Test
    public void aSpecGroupLeftUnchosenIsRefused() {
        loginAs("13800138000", "forest123");
        ProductDetailActivity activity = openProduct("1");
        View popup = specPopup(activity);
        // Tapping the preselected tag in group 1 deselects it, leaving that group unchosen, so the
        // buy button shows the refusal toast and the cart stays empty.
        tapSpec(popup, 1, 0);                                   // un-chooses 简装
        popup.findViewById(R.id.btn_buy_immediately).performClick();
        assertEquals("产品请选择规格", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppApplication.getShopCarBeansSize());
    }

    @Test
    public void customerServiceShowsTheShopsNumber() {
        ProductDetailActivity activity = openProduct("1");
        click(activity, R.id.img_custom_ser);
        // Reads all text in the customer-service dialog's decor view; the message argument shows
        // that text if the check fails.
        String shown = viewText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("400-800-0001"));
        // The QQ row starts an intent whose data string is the QQ chat address built from the
        // shop's QQ number.
        ShadowDialog.getLatestDialog().findViewById(R.id.line_qq).performClick();
        assertEquals("http://wpa.qq.com/msgrd?v=3&uin=99000001&site=qq&menu=yes",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
