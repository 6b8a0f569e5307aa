/*
 * Checks the gift-sending screen in both of its modes. It sends new goods from the send cart,
 * building the cart in AppApplication first, or it passes on a received gift given as a "data"
 * extra. Each test fills the receiver's name and mobile in the list's first row, confirms, and
 * then reads the orders and userGifts rows back from the server's store. Reads that span several
 * rows hold the store's lock while the server may still be writing.
 */
package com.syrator.forestqd.index.sendgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.shopcar.PayTypeActivity;
import com.syrator.forestqd.shopcar.bean.ShopCarBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import forest.server.Json;
import forest.server.Store;

public class SendSubmitActivityTest extends AppTestBase {

    /** The send screen as a product page opens it: two boxes of product 7 (赣南脐橙) in the send cart. */
    private static SendSubmitActivity sendScreen() {
        // One shop with one product at 59 and count 2; the static send-cart list is cleared first
        // so that items left over from other tests don't change the total.
        ShopCarBean shop = new ShopCarBean();
        shop.setShopId("7");
        ShopCarBean.ProductBean product = new ShopCarBean.ProductBean();
        product.setProductId("7");
        product.setName("赣南脐橙 5kg 礼盒");
        product.setPrice(59f);
        product.setNum(2);
        shop.getProductBeanList().add(product);
        AppApplication.getSendCarBeansBuy().clear();
        AppApplication.getSendCarBeansBuy().add(shop);
        return open(SendSubmitActivity.class, new Intent());
    }

    /** Types into the receiver row of the list, as a person does. */
    private static void receiver(SendSubmitActivity activity, String name, String mobile) {
        ListView list = activity.findViewById(R.id.send_list);
        // Position 0 is the receiver row; getView with a null convertView inflates it fresh
        // instead of using an on-screen child.
        View row = list.getAdapter().getView(0, null, list);
        ((TextView) row.findViewById(R.id.ed_name)).setText(name);
        ((TextView) row.findViewById(R.id.ed_phone)).setText(mobile);
    }

    @Test
    public void aGiftOrderGoesToPaymentWithAGiftForTheReceiver() {
        loginAs("13800138000", "forest123");
        SendSubmitActivity activity = sendScreen();
        receiver(activity, "种树人", "18612345678");
        click(activity, R.id.btn_confirm);
        // The order is created asynchronously, so the test polls until the payment screen has been
        // started.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayTypeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("0", pay.getStringExtra("orderType"));
        String code = pay.getStringExtra("ordernum");
        Store store = server.store();
        // Locking the store keeps the server from changing rows between the order and gift lookups
        // below.
        synchronized (store) {
            Map<String, Object> order = store.find("orders", "code", code);
            // 59 × 2 = 118.00, with prepeice 0.00 and istoother 1 for a gift order.
            assertEquals("118.00", order.get("realprice"));
            assertEquals("0.00", order.get("prepeice"));              // no discount
            assertEquals("1", order.get("istoother"));
            Map<String, Object> gift = store.find("userGifts", "orderNo", code);
            // The receiver is resolved from the typed mobile to user 3, and the sender name is the
            // logged-in user's nickname.
            assertEquals("3", gift.get("receiverId"));
            assertEquals("林间小鹿", gift.get("senderName"));
            assertEquals("2", ((Map<?, ?>) ((List<?>) gift.get("product")).get(0)).get("count"));
        }
        // The app-wide total keeps the float form "118.0", unlike the order's two-decimal string.
        assertEquals("118.0", AppApplication.totalPrice);
    }

    @Test
    public void aReceiverNeedsANameAndAMobileNumber() {
        loginAs("13800138000", "forest123");
        SendSubmitActivity activity = sendScreen();
        // An empty name is refused first; a three-digit mobile is then refused as invalid, and no
        // activity is started.
        click(activity, R.id.btn_confirm);
        assertEquals("请填写赠送人姓名", ShadowToast.getTextOfLatestToast());
        receiver(activity, "种树人", "186");
        click(activity, R.id.btn_confirm);
        assertEquals("请填写正确电话号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The send screen as the received-gift list opens it to pass a gift on. */
    private static SendSubmitActivity passOnScreen(String giftId) {
        // Passing a gift on hands the screen a single userGifts row rather than a list.
        String gift = Json.write(server.store().find("userGifts", "ID", giftId));
        return open(SendSubmitActivity.class, new Intent().putExtra("data", gift));
    }

    @Test
    public void aReceivedGiftIsPassedOn() {
        loginAs("13800138000", "forest123");
        SendSubmitActivity activity = passOnScreen("1");
        receiver(activity, "李青", "15900001111");
        click(activity, R.id.btn_confirm);
        waitFor(activity::isFinishing);
        assertEquals("转赠成功", ShadowToast.getTextOfLatestToast());
        Store store = server.store();
        synchronized (store) {
            // The original gift is marked "2", and a new unreceived gift for user 2 carries the
            // sender's name.
            assertEquals("2", store.find("userGifts", "ID", "1").get("isreceive"));
            Map<String, Object> passed = store.where("userGifts", "receiverId", "2").stream()
                    .filter(g -> "0".equals(g.get("isreceive"))).findFirst().get();
            assertEquals("林间小鹿", passed.get("senderName"));
        }

        // Passing on the same gift a second time is refused, because it was already passed on.
        SendSubmitActivity again = passOnScreen("1");
        receiver(again, "李青", "15900001111");
        click(again, R.id.btn_confirm);
        waitFor(() -> "转赠失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aGiftIsNotPassedToOneself() {
        loginAs("13800138000", "forest123");
        // The typed mobile is the logged-in user's own number; the refusal leaves gift 5
        // unreceived with "0".
        SendSubmitActivity activity = passOnScreen("5");
        receiver(activity, "张森", "13800138000");
        click(activity, R.id.btn_confirm);
        waitFor(() -> "不能转赠给自己".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", server.store().find("userGifts", "ID", "5").get("isreceive"));
    }
}
