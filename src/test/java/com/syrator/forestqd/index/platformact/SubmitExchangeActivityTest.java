/*
 * Submits redeem codes on the exchange screen and checks the outcome in the server's store.
 * exchangeScreen opens the screen for one item id as fastjson text, and submit types a code and
 * clicks submit. A good code finishes the activity with a toast, marks the code used and records a
 * gift order or raises a product's sales. failure reads the error line from the newest dialog for
 * refused codes. Missing code or address are refused by toast before any order exists.
 */
package com.syrator.forestqd.index.platformact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import forest.server.Store;

public class SubmitExchangeActivityTest extends AppTestBase {

    private static SubmitExchangeActivity exchangeScreen(String itemId, String name) {
        // Only productId and name are set; the tests below pass an empty name.
        ExchangeGoodBean bean = new ExchangeGoodBean();
        bean.setProductId(itemId);
        bean.setName(name);
        return open(SubmitExchangeActivity.class, new Intent().putExtra("exchangeGoodBean", JSON.toJSONString(bean)));
    }

    private static SubmitExchangeActivity submit(String itemId, String code) {
        SubmitExchangeActivity activity = exchangeScreen(itemId, "");
        type(activity, R.id.ed_exchange_code, code);
        click(activity, R.id.txt_submit);
        return activity;
    }

    @Test
    public void aGoodCodeExchangesTheBag() {
        loginAs("13800138000", "forest123");
        SubmitExchangeActivity activity = submit("1", "GB2025A001");
        // A successful exchange finishes the activity, so isFinishing is what the test waits on.
        waitFor(activity::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        Store store = server.store();
        synchronized (store) {
            // One good code marks itself used, adds a gift order for user 1 and gift 1, and leaves
            // gift bag 1 with stock 49.
            assertEquals("1", store.find("giftRedeemCodes", "code", "GB2025A001").get("used"));
            Map<String, Object> order = store.find("giftOrders", "redeemCode", "GB2025A001");
            assertEquals("1", order.get("userId"));
            assertEquals("1", order.get("giftId"));
            assertEquals("49", store.find("giftBags", "ID", "1").get("stock"));
        }
    }

    @Test
    public void aProductCodeExchangesTheProduct() {
        loginAs("13800138000", "forest123");
        // Item 10 is an exchange product rather than a gift bag; a good code raises its sales to
        // 31.
        waitFor(submit("10", "EX2025P002")::isFinishing);
        assertEquals("31", server.store().find("exchangeGoods", "productId", "10").get("sales"));
    }

    private static String failure(String itemId, String code) {
        // The dialog count is taken first, so a dialog left from an earlier call cannot satisfy
        // the wait.
        int before = ShadowDialog.getShownDialogs().size();
        submit(itemId, code);
        waitFor(() -> ShadowDialog.getShownDialogs().size() > before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // txt_error_1 in the failure dialog carries the server's reason.
        return ((TextView) dialog.findViewById(R.id.txt_error_1)).getText().toString();
    }

    @Test
    public void refusedCodesSayWhyInTheFailureDialog() {
        loginAs("13800138000", "forest123");
        // Each case pairs an item with a code the store refuses for its own reason; item 3 and
        // product 12 get the same text.
        assertEquals("兑换码错误", failure("1", "GB2025B001"));
        assertEquals("兑换码已使用", failure("1", "GB2025U001"));
        assertEquals("提取失败", failure("1", "GB2024X001"));
        assertEquals("兑换失败", failure("3", "GB2025C001"));
        assertEquals("兑换失败", failure("12", "EX2025P003"));
    }

    @Test
    public void theAddressAndTheCodeAreNeeded() {
        loginAs("13800138000", "forest123");
        // An empty code is refused before the address is looked at; once the address is cleared, a
        // filled code is refused too, and no gift order with that code is stored.
        submit("1", "");
        assertEquals("请填写兑换码", ShadowToast.getTextOfLatestToast());
        AppApplication.addressListBean = null;
        submit("1", "GB2025A002");
        assertEquals("请选择送货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().find("giftOrders", "redeemCode", "GB2025A002") == null);
    }
}
