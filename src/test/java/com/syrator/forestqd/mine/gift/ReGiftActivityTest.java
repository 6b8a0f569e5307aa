/*
 * Inserts an unclaimed gift row into userGifts and passes ReGiftActivity a copy with senderName
 * added, as JSON under data. Confirming before any address is chosen gives a toast. After a picked
 * address comes back as an activity result, confirming must write isreceive 1 and the chosen
 * addressId into the stored row.
 */
package com.syrator.forestqd.mine.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Claiming a gift: an address is needed; the stand-in marks the gift claimed to that address. */
public class ReGiftActivityTest extends AppTestBase {

    @Test
    public void aGiftIsClaimedToTheChosenAddress() {
        // A single product is kept inside a list under product, as the gift JSON carries it; the
        // {base} text in img is stored as written.
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("name", "西湖龙井 雨前一级 200g");
        product.put("img", "{base}/img/product_longjing.png");
        product.put("unitprice", "238.00");
        product.put("count", "1");
        List<Object> products = new ArrayList<>();
        products.add(product);
        Map<String, Object> gift = new LinkedHashMap<>();
        // nextId gives an ID not yet used in userGifts, so the inserted row does not clash with
        // gifts already stored.
        gift.put("ID", server.store().nextId("userGifts", "ID"));
        gift.put("orderId", "7100");
        gift.put("orderNo", "GF202506200100");
        gift.put("orderstatus", "0");
        gift.put("senderId", "2");
        gift.put("receiverId", "1");
        gift.put("isreceive", "0");
        gift.put("price", "238.00");
        gift.put("createtime", "2025-06-20 10:00:00");
        gift.put("product", products);
        server.store().insert("userGifts", gift);
        // The screen gets a copy with senderName added, while the stored row stays without it.
        Map<String, Object> bean = new LinkedHashMap<>(gift);
        bean.put("senderName", "青山");

        loginAs("13800138000", "forest123");
        // Clearing the app's cached address list means no address is preset, so the first confirm
        // reaches the address check.
        AppApplication.addressListBean = null;
        Intent intent = new Intent();
        intent.putExtra("data", JSON.toJSONString(bean));
        ReGiftActivity activity = open(ReGiftActivity.class, intent);
        click(activity, R.id.btn_comfirm);
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.line_address);
        // The address row starts a picker for a result, and its intent is reused below to answer
        // it.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        Intent chosen = new Intent();
        chosen.putExtra("addressId", "2");
        chosen.putExtra("name", "张森");
        chosen.putExtra("phone", "13800138000");
        chosen.putExtra("address", "上海市上海市浦东新区世纪大道200号");
        // The result carries addressId 2 with a name, phone and full address, as the picker's
        // answer.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, chosen);
        click(activity, R.id.btn_comfirm);
        waitFor(activity::isFinishing);     // closes once the answer has come: the row is written
        // The assertions read the very map that was inserted, so they pass only if the store
        // updates that same object rather than a copy.
        assertEquals("1", gift.get("isreceive"));
        assertEquals("2", gift.get("addressId"));
    }
}
