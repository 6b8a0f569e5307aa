/*
 * Exercises the older attend form for a campaign, opened with its trainID. The attend helper waits
 * until the campaign's info has arrived, so its name and price are bound before the test reads
 * them. A logged-in user's valid form creates a campaign order in the store and opens payment for
 * that order's code. A guest is stopped by field checks in a fixed order and then told to log in,
 * and no order is made.
 */
package com.syrator.forestqd.find.campaign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.shopcar.PayTypeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The older sign-up form: the campaign's join info, the checks on the attendee, the order made. */
public class AttendCampaignActivityTest extends AppTestBase {

    private static AttendCampaignActivity attend(String trainId) {
        AttendCampaignActivity a = open(AttendCampaignActivity.class, new Intent().putExtra("ID", trainId));
        waitFor(() -> a.campaginInfoBean != null);
        return a;
    }

    /**
     * The helper fills all four fields with valid values. The identity number ends in X and
     * passes, while the variant ending in 1 used later is refused.
     */
    private static void fillIn(AttendCampaignActivity a) {
        type(a, R.id.ed_name, "王小林");
        type(a, R.id.ed_identity, "11010519491231002X");
        type(a, R.id.ed_phone_num, "13912345678");
        type(a, R.id.ed_num, "3");
    }

    @Test
    public void attendingMakesAnOrderForThePeopleAndOpensPayment() {
        loginAs("18612345678", "tree8888");
        Map<String, Object> train = server.store().find("trains", "trainID", "12");
        AttendCampaignActivity a = attend("12");
        assertEquals(train.get("trainHall"), a.txtCampaignName.getText().toString());
        fillIn(a);
        // The displayed price is the attendee count times the campaign price: 3 attendees at
        // "99.5" show 298.5. The 0.001 tolerance absorbs float rounding.
        assertEquals(3 * Float.parseFloat((String) train.get("price")), Float.parseFloat(a.txtPrice.getText().toString()), 0.001);
        click(a, R.id.btn_comfirm);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);

        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayTypeActivity.class.getName(), pay.getComponent().getClassName());
        List<Map<String, Object>> orders = server.store().table("orders");
        // New orders are appended, so the last entry in the table is the one this submission made.
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals(order.get("code"), pay.getStringExtra("ordernum"));
        // Campaign orders carry ordertype "8", and their first item holds the attendee count.
        assertEquals("8", order.get("ordertype"));
        assertEquals("3", ((Map<?, ?>) ((List<?>) order.get("orderItem")).get(0)).get("count"));
        // The order is removed so that later tests see the table as it was before.
        orders.remove(order);
    }

    @Test
    public void aMissingOrWrongFieldIsRefusedAndAGuestIsAskedToLogIn() {
        AttendCampaignActivity a = attend("12");
        // No login here, so the checks run as a guest. Each toast shows which check stopped the
        // submission: the empty name first, then the bad identity number, then the empty count.
        click(a, R.id.btn_comfirm);
        assertEquals("请填写名称", ShadowToast.getTextOfLatestToast());
        fillIn(a);
        type(a, R.id.ed_identity, "110105194912310021");
        click(a, R.id.btn_comfirm);
        assertEquals("请填写合法身份证", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ed_identity, "11010519491231002X");
        type(a, R.id.ed_num, "");
        click(a, R.id.btn_comfirm);
        assertEquals("请填参加人数", ShadowToast.getTextOfLatestToast());

        // The order count is taken before a fully valid guest submission. An equal count after the
        // login prompt shows the request made no order.
        int before = server.store().table("orders").size();
        type(a, R.id.ed_num, "1");
        click(a, R.id.btn_comfirm);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.store().table("orders").size());
    }
}
