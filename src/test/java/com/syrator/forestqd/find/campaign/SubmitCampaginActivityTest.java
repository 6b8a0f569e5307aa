/*
 * Signs up for campaign 4 through the real detail screen and checks the form's attendee rows,
 * validation and submission. The signUpFor helper logs in, taps sign-up on the detail, and opens
 * the form with the intent that tap started. A valid two-person form makes an unpaid campaign
 * order in the store, priced at twice the campaign price, and opens payment for its code. Bad
 * fields, or a campaign whose state was changed to "5" just before submitting, make no order and
 * start nothing.
 */
package com.syrator.forestqd.find.campaign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.shopcar.PayTypeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Signing up for a campaign: attendees checked, the stand-in's order made, payment opened for it. */
public class SubmitCampaginActivityTest extends AppTestBase {

    /**
     * The detail's own intent is reused, so the form gets the same extras it would get when the
     * app runs.
     */
    private static SubmitCampaginActivity signUpFor(String trainId) {
        loginAs("15900001111", "green2024");
        CampaignDetailActivity2 detail = CampaignDetailActivity2Test.openCampaign(trainId);
        click(detail, R.id.txt_buy_imd);
        return open(SubmitCampaginActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    /**
     * The helper writes into one row's own views, so each attendee row can be filled on its own.
     */
    private static void fill(View row, String name, String mobile) {
        ((TextView) row.findViewById(R.id.ed_name)).setText(name);
        ((TextView) row.findViewById(R.id.ed_phone)).setText(mobile);
    }

    @Test
    public void twoAttendeesMakeAnOrderAndOpenPaymentForIt() {
        Map<String, Object> train = server.store().find("trains", "trainID", "4");
        SubmitCampaginActivity a = signUpFor("4");
        // Tapping add raises the count to 2 and adds a second attendee row. The test waits until
        // both rows are laid out.
        click(a, R.id.img_add);
        assertEquals("2", a.txtPeopNum.getText().toString());
        waitFor(() -> a.list.getChildCount() == 2);
        fill(a.list.getChildAt(0), "王小林", "13912345678");
        fill(a.list.getChildAt(1), "王小森", "13912345679");
        int before = server.store().table("orders").size();
        click(a, R.id.txt_confirm);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);

        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayTypeActivity.class.getName(), pay.getComponent().getClassName());
        List<Map<String, Object>> orders = server.store().table("orders");
        assertEquals(before + 1, orders.size());
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals(order.get("code"), pay.getStringExtra("ordernum"));
        assertEquals("8", order.get("ordertype"));
        assertEquals("0", order.get("status"));
        assertEquals("2", order.get("userId"));
        // The expected total is twice the campaign price: a price of "199" gives 398. The order's
        // realprice and the static AppApplication.totalPrice must both equal it.
        double total = 2 * Double.parseDouble((String) train.get("price"));
        assertEquals(total, Double.parseDouble((String) order.get("realprice")), 0.001);
        assertEquals("0.00", order.get("prepeice"));              // no discount
        assertEquals(total, Double.parseDouble(AppApplication.totalPrice), 0.001);
        orders.remove(order);
    }

    @Test
    public void missingAttendeeFieldsAreRefused() {
        SubmitCampaginActivity a = signUpFor("4");
        int before = server.store().table("orders").size();
        // Checks run in order on an empty form, so the missing name is reported first. A 7-digit
        // phone and then the identity number "123" are refused next.
        click(a, R.id.txt_confirm);
        assertEquals("请填写参加人姓名", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ed_name, "王小林");
        type(a, R.id.ed_phone, "1391234");
        click(a, R.id.txt_confirm);
        assertEquals("请填写正确电话号码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ed_phone, "13912345678");
        type(a, R.id.ed_certificate, "123");
        click(a, R.id.txt_confirm);
        assertEquals("请填写正确身份证号码", ShadowToast.getTextOfLatestToast());
        // An unchanged order count shows that none of the refused submissions reached the store.
        assertEquals(before, server.store().table("orders").size());
    }

    @Test
    public void aCampaignThatStoppedTakingSignUpsSaysSo() {
        Map<String, Object> train = server.store().find("trains", "trainID", "4");
        SubmitCampaginActivity a = signUpFor("4");
        type(a, R.id.ed_name, "王小林");
        type(a, R.id.ed_phone, "13912345678");
        // The state is changed after the form is filled but before confirm, so the form passes its
        // own checks and the server refuses the request.
        train.put("state", "5");
        try {
            click(a, R.id.txt_confirm);
            // The confirm button becomes clickable again once the request has returned, so the
            // toast can be checked only after that.
            waitFor(() -> a.txtConfirm.isClickable());
            assertEquals("报名已结束", ShadowToast.getTextOfLatestToast());
        } finally {
            // The state goes back to "4" even if a check fails, because campaign 4 is shared with
            // the other tests.
            train.put("state", "4");
        }
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
