/*
 * Robolectric tests of FamilyOrderDetailActivity on an order made through SubmitOrderActivity's
 * checkout rather than inserted directly. checkOutTheFamilyPlan types FAMILY-TEST as the buyer's
 * note and then finds the order in the orders table by that cInfo value. The @After step removes
 * orders with the same note. Detail intents come from OrderDetailActivityTest.detailIntent.
 */
package com.syrator.forestqd.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.shopcar.PayTypeActivity;
import com.syrator.forestqd.shopcar.SubmitOrderActivity;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** A family plan order (made by FAMILY_ORDER at checkout): its detail. */
public class FamilyOrderDetailActivityTest extends AppTestBase {

    @After
    public void removeTheTestOrders() {
        server.store().table("orders").removeIf(o -> "FAMILY-TEST".equals(o.get("cInfo")));
    }

    /** Logs in, checks out family plan 1 with the note FAMILY-TEST and returns the order stored. */
    private static Map<String, Object> checkOutTheFamilyPlan() {
        loginAs("13800138000", "forest123");
        Intent toSubmit = new Intent();
        // Sale type "9" with ID "1" selects the family plan. The stored order's ordertype of "9"
        // is checked later.
        toSubmit.putExtra("strSaleType", "9");
        toSubmit.putExtra("ID", "1");
        // An empty groupData list.
        toSubmit.putExtra("groupData", new ArrayList<>());
        SubmitOrderActivity submit = open(SubmitOrderActivity.class, toSubmit);
        type(submit, R.id.ed_leave_msg, "FAMILY-TEST");
        click(submit, R.id.txt_submit);
        // A started activity means the checkout has submitted the order, so it is in the store
        // before the lookup below.
        waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);
        shadowOf(submit).getNextStartedActivity();                          // the checkout's own pay screen
        return server.store().find("orders", "cInfo", "FAMILY-TEST");
    }

    @Test
    public void theFamilyOrderMadeAtCheckoutIsShown() {
        Map<String, Object> order = checkOutTheFamilyPlan();
        FamilyOrderDetailActivity detail = open(FamilyOrderDetailActivity.class, OrderDetailActivityTest.detailIntent(order));
        // The order's code appearing on screen shows the detail has loaded.
        waitFor(() -> screenText(detail).contains(String.valueOf(order.get("code"))));
        assertTrue(screenText(detail).contains("文三路100号"));
        assertEquals("9", order.get("ordertype"));
        assertFalse(detail.findViewById(R.id.txt_cancel).isShown());     // the family detail offers no cancel
    }

    @Test
    public void payingAnUnpaidFamilyOrderOpensThePayScreen() {
        Map<String, Object> order = checkOutTheFamilyPlan();
        FamilyOrderDetailActivity detail = open(FamilyOrderDetailActivity.class, OrderDetailActivityTest.detailIntent(order));
        waitFor(() -> screenText(detail).contains(String.valueOf(order.get("code"))));
        click(detail, R.id.txt_pay);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayTypeActivity.class.getName(), next.getComponent().getClassName());
        // The pay screen receives the order's code as ordernum.
        assertEquals(order.get("code"), next.getStringExtra("ordernum"));
    }
}
