/*
 * Opens a campaign's detail by trainID and checks the shown fields and what the sign-up button
 * says and opens. The label depends on login, the user's own orders, capacity and the campaign's
 * state. The campaignOrder helper inserts ordertype "8" orders, which decide the attendee count
 * and the label. Each test removes its inserted orders in a finally block, and also removes the
 * capacity it adds, so the shared store is left as found.
 */
package com.syrator.forestqd.find.campaign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.find.bean.CampaginNewDetailBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A campaign's detail: what the stand-in computed for it, and what its sign-up button offers. */
public class CampaignDetailActivity2Test extends AppTestBase {

    /**
     * The helper is shared by the other campaign tests and waits for the detail bean, so every
     * field is bound before they read it.
     */
    static CampaignDetailActivity2 openCampaign(String id) {
        CampaignDetailActivity2 a = open(CampaignDetailActivity2.class, new Intent().putExtra("ID", id));
        waitFor(() -> a.campaginNewDetailBean != null);
        return a;
    }

    /** An order of a campaign for a user, as the stand-in keeps campaign orders. */
    static Map<String, Object> campaignOrder(String userId, String trainId, String status, int count) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("productid", trainId);
        item.put("count", String.valueOf(count));
        List<Object> items = new ArrayList<>();
        items.add(item);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderid", server.store().nextId("orders", "orderid"));
        order.put("userId", userId);
        order.put("ordertype", "8");
        order.put("status", status);
        order.put("orderItem", items);
        // The inserted map is returned so the caller can remove that same entry afterwards.
        return server.store().insert("orders", order);
    }

    @Test
    public void showsTheCampaignAndSendsAGuestToLogInBeforeSigningUp() {
        Map<String, Object> train = server.store().find("trains", "trainID", "1");
        // This order of 3 attendees is the only one counted for campaign 1, which makes the shown
        // attendee count "3人".
        Map<String, Object> order = campaignOrder("2", "1", "1", 3);
        try {
            CampaignDetailActivity2 a = openCampaign("1");
            assertEquals(train.get("title"), a.txtSpotName.getText().toString());
            assertEquals(train.get("trainHall"), a.txtAdress.getText().toString());
            // Campaign 1 has no "numbers" field, and its capacity shows as "不限".
            assertEquals("不限", a.txtPeople.getText().toString());
            assertEquals("3人", a.txtAttendPeop.getText().toString());
            assertEquals("我要报名", a.txtBuyImd.getText().toString());
            click(a, R.id.txt_buy_imd);
            // A guest's tap goes to login instead of to the form.
            assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.store().table("orders").remove(order);
        }
    }

    @Test
    public void aLoggedInUserSignsUpWithTheDetailHandedOn() {
        loginAs("15900001111", "green2024");
        CampaignDetailActivity2 a = openCampaign("4");
        assertEquals("我要报名", a.txtBuyImd.getText().toString());
        click(a, R.id.txt_buy_imd);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SubmitCampaginActivity.class.getName(), next.getComponent().getClassName());
        // The form receives the whole detail bean as a serializable extra, and its train ID
        // matches the campaign opened.
        assertEquals("4", ((CampaginNewDetailBean) next.getSerializableExtra("data")).getTrainDetail().getTrainID());
    }

    @Test
    public void aLoggedInUsersUnpaidOrderOffersItsOrderList() {
        loginAs("15900001111", "green2024");
        // An order with status "0" belongs to user "2", the one logged in above, so the button
        // offers the unpaid order.
        Map<String, Object> order = campaignOrder("2", "6", "0", 1);
        try {
            CampaignDetailActivity2 a = openCampaign("6");
            assertEquals("待支付", a.txtBuyImd.getText().toString());
            click(a, R.id.txt_buy_imd);
            assertEquals(CampaginOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.store().table("orders").remove(order);
        }
    }

    @Test
    public void anOfflineOrFullCampaignTakesNoSignUp() {
        // Campaign 7 shows the offline label as soon as it opens.
        assertEquals("活动下线", openCampaign("7").txtBuyImd.getText().toString());

        Map<String, Object> train = server.store().find("trains", "trainID", "3");
        // A capacity of 2 and another user's order for 2 attendees fill campaign 3: 2 of 2 taken
        // gives the full label.
        train.put("numbers", "2");
        Map<String, Object> order = campaignOrder("1", "3", "1", 2);
        try {
            CampaignDetailActivity2 a = openCampaign("3");
            assertEquals("2", a.txtPeople.getText().toString());
            assertEquals("报名已满", a.txtBuyImd.getText().toString());
            // a signed-in user without an order of it is refused the same way
            loginAs("15900001111", "green2024");
            // The detail is opened again after login, so the label is worked out afresh for a user
            // with no order of this campaign.
            assertEquals("报名已满", openCampaign("3").txtBuyImd.getText().toString());
        } finally {
            train.remove("numbers");
            server.store().table("orders").remove(order);
        }
    }
}
