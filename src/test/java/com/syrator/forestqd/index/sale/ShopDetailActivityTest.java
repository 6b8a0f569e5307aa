/*
 * Shows a shop that arrives as a fastjson string in the "shop" extra, with no server call. The
 * name and phone expected on screen come from the same store row, and the second test checks that
 * a row missing its entitydetail field still renders.
 */
package com.syrator.forestqd.index.sale;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.syrator.forestqd.AppTestBase;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The merchant page, which nothing in the app opens: it shows the shop handed to it. */
public class ShopDetailActivityTest extends AppTestBase {

    @Test
    public void theShopsNameAndPhoneAreShown() {
        Map<String, Object> shop = server.store().find("shops", "shopId", "2");
        Intent intent = new Intent();
        intent.putExtra("shop", JSON.toJSONString(shop));
        String text = screenText(open(ShopDetailActivity.class, intent));
        assertTrue(text.contains(String.valueOf(shop.get("name"))));
        assertTrue(text.contains(String.valueOf(shop.get("entityphone"))));
        assertTrue(text.contains("企业"));
    }

    @Test
    public void aShopWithoutAnAddressIsShown() {
        // A HashMap copy is used so that removing entitydetail does not change the store row that
        // other tests read.
        Map<String, Object> shop = new HashMap<>(server.store().find("shops", "shopId", "2"));
        shop.remove("entitydetail");
        String text = screenText(open(ShopDetailActivity.class, new Intent().putExtra("shop", JSON.toJSONString(shop))));
        assertTrue(text.contains(String.valueOf(shop.get("name"))));
    }
}
