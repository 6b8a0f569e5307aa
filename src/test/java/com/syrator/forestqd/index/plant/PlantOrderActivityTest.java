/*
 * Checks the adoption order screen as PlantDetailActivity opens it. The bottom total is computed
 * from the deposit, the service price and the quantity passed in. A submit with a name and a phone
 * number goes to PayTypeActivity, and the store's order row carries the same total, no discount,
 * the service id and the name. Submits with a missing name or a bad phone number only show toasts.
 */
package com.syrator.forestqd.index.plant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.shopcar.PayTypeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import forest.server.Store;

public class PlantOrderActivityTest extends AppTestBase {

    /** The order screen as PlantDetailActivity opens it for adoption 3 (deposit 199, service 生长直播 50). */
    private static PlantOrderActivity orderScreen() {
        // The extras match the ones PlantDetailActivityTest asserts: price 199.0, priceser 50.0,
        // profitid and serviceid 6, here for 2 shares and with an empty img.
        Intent intent = new Intent().putExtra("ID", "3").putExtra("name", "赣南脐橙果树认养")
                .putExtra("select", "加倍收益    生长直播 ").putExtra("price", "199.0").putExtra("priceser", "50.0")
                .putExtra("quantity", "2").putExtra("profitid", "6").putExtra("serviceid", "6").putExtra("img", "");
        return open(PlantOrderActivity.class, intent);
    }

    @Test
    public void anOrderGoesToPayment() {
        loginAs("13800138000", "forest123");
        PlantOrderActivity activity = orderScreen();
        // (199.0 deposit + 50.0 service) × 2 shares = 498.0.
        assertEquals("￥498.0", ((android.widget.TextView) activity.findViewById(R.id.txt_total_bottom)).getText().toString());
        // The name goes into txt_phone_num_pe and the phone number into txt_people_name, the
        // reverse of what their ids suggest; the stored profituser confirms which field holds the
        // name.
        type(activity, R.id.txt_phone_num_pe, "张森");
        type(activity, R.id.txt_people_name, "13800138000");
        click(activity, R.id.txt_submit);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayTypeActivity.class.getName(), pay.getComponent().getClassName());
        Store store = server.store();
        synchronized (store) {
            Map<String, Object> order = store.find("orders", "code", pay.getStringExtra("ordernum"));
            assertEquals("498.00", order.get("realprice"));
            assertEquals("0.00", order.get("prepeice"));              // no discount
            assertEquals("6", order.get("serviceid"));
            // profituser holds the name typed into txt_phone_num_pe.
            assertEquals("张森", order.get("profituser"));
        }
        // totalPrice keeps the one-decimal form 498.0, while the stored realprice has two
        // decimals.
        assertEquals("498.0", AppApplication.totalPrice);
    }

    @Test
    public void theNameAndAPhoneNumberAreNeeded() {
        loginAs("13800138000", "forest123");
        PlantOrderActivity activity = orderScreen();
        // Both fields are empty, so the name check refuses first; then a five-digit phone number
        // fails the phone check. Each toast is read at once, and no activity starts.
        click(activity, R.id.txt_submit);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.txt_phone_num_pe, "张森");
        type(activity, R.id.txt_people_name, "12345");
        click(activity, R.id.txt_submit);
        assertEquals("请填正确手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
