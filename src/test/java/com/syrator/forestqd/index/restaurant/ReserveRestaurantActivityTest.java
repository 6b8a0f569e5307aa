/*
 * Checks the set-meal reservation form. The intent carries set meal 22 of restaurant 3 at 314.50,
 * and the form's WebView loads that meal's H5 page. Typing a count of 3 updates the total. A
 * logged-in submit goes to PayTypeActivity, and the store holds exactly one matching order with
 * the server's two-decimal total, which AppApplication.totalPrice also carries. Phone, count and
 * name are checked on the form first. A logged-out submit gets the server's refusal and stays
 * open.
 */
package com.syrator.forestqd.index.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.shopcar.PayTypeActivity;
import com.syrator.forestqd.util.API;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class ReserveRestaurantActivityTest extends AppTestBase {

    private ReserveRestaurantActivity openForm() {
        // The extras are the ones the restaurant page passes to this form; the image URL is built
        // from the test server's base.
        Intent intent = new Intent().putExtra("ID", "3").putExtra("cateId", "22").putExtra("cateName", "四人家宴")
                .putExtra("preprice", "314.50").putExtra("img", server.base() + "/img/cate_3_2.png")
                .putExtra("info", "八道菜").putExtra("payinfo", "需提前一天预订");
        return open(ReserveRestaurantActivity.class, intent);
    }

    @Test
    public void anOrderGoesToPaymentWithTheTotalTheServerComputed() {
        loginAs("15900001111", "green2024");
        ReserveRestaurantActivity activity = openForm();
        // The WebView loads the meal's H5 page: the API constant with cateId 22 appended.
        assertEquals(API.RESTAURANT_FOOD_H5 + "22",
                shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        type(activity, R.id.txt_room_type, "3");
        // The total updates as the count is typed: 3 × 314.50 = 943.5, shown with one decimal.
        assertEquals("943.5", ((TextView) activity.findViewById(R.id.txt_total)).getText().toString());
        type(activity, R.id.txt_room_people, "李青");
        type(activity, R.id.txt_room_phone, "15900001111");
        click(activity, R.id.txt_pay);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayTypeActivity.class.getName(), pay.getComponent().getClassName());
        // Exactly one order must carry the code handed to payment.
        List<Map<String, Object>> orders = server.store().where("orders", "code", pay.getStringExtra("ordernum"));
        assertEquals(1, orders.size());
        Map<String, Object> order = orders.get(0);
        assertEquals("4", order.get("ordertype"));
        // userId 2 belongs to the account logged in for this test.
        assertEquals("2", order.get("userId"));
        assertEquals("0", order.get("status"));
        assertEquals("943.50", order.get("realprice"));
        assertEquals("0.00", order.get("prepeice"));              // no discount
        // totalPrice holds the server's two-decimal 943.50, not the form's 943.5.
        assertEquals("943.50", AppApplication.totalPrice);
        assertEquals("四人家宴", pay.getStringExtra("name"));
    }

    @Test
    public void theFormChecksThePhoneTheCountAndTheName() {
        // The checks run in order, phone, then count, then name, and each stops the submit, so
        // fixing one field at a time reaches the next toast.
        ReserveRestaurantActivity activity = openForm();
        type(activity, R.id.txt_room_phone, "123");
        click(activity, R.id.txt_pay);
        assertEquals("请输入正确电话号码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.txt_room_phone, "15900001111");
        type(activity, R.id.txt_room_type, "0");
        click(activity, R.id.txt_pay);
        assertEquals("请输入购买数", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.txt_room_type, "2");
        click(activity, R.id.txt_pay);
        assertEquals("请输入联系人名称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderingLoggedOutShowsTheServersRefusal() {
        // Every field is valid but no one is logged in, so the request goes out and the server's
        // refusal comes back as a toast while the form stays open.
        ReserveRestaurantActivity activity = openForm();
        type(activity, R.id.txt_room_type, "1");
        type(activity, R.id.txt_room_people, "李青");
        type(activity, R.id.txt_room_phone, "15900001111");
        click(activity, R.id.txt_pay);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
