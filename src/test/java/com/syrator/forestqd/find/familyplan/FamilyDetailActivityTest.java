/*
 * Drives the family-plan detail screen against the test server's store. A plan is opened by its ID
 * extra, and the title, formatted price, photo counter and product groups on screen are checked
 * against the plan's familyPlans and familyPlanDetails rows. Buying goes from the buy tap to the
 * login screen while logged out, then, after loginAs, to the order form with the plan ID and sale
 * type, and from that form's submit to the pay screen showing the same price. An unknown ID ends
 * in a toast with no detail loaded.
 */
package com.syrator.forestqd.find.familyplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.shopcar.PayTypeActivity;
import com.syrator.forestqd.shopcar.SubmitOrderActivity;
import com.syrator.forestqd.util.Helper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** A family plan: what it holds, its first review, and buying it (logged in) through the order form to payment. */
public class FamilyDetailActivityTest extends AppTestBase {

    /**
     * The detail arrives asynchronously, so this waits until familyDetail is set; callers can then
     * read the views filled from it.
     */
    private static FamilyDetailActivity openPlan(String id) {
        FamilyDetailActivity a = open(FamilyDetailActivity.class, new Intent().putExtra("ID", id));
        waitFor(() -> a.familyDetail != null);
        return a;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void showsThePlanAndBuyingItAsksItsPriceOnThePayScreen() {
        Map<String, Object> plan = server.store().find("familyPlans", "ID", "1");
        Map<String, Object> more = server.store().find("familyPlanDetails", "planId", "1");
        FamilyDetailActivity a = openPlan("1");
        assertEquals(plan.get("title"), a.txtProductName.getText().toString());
        assertEquals(Helper.getPriceFormat((String) more.get("price")), a.txtPrice.getText().toString());
        // The counter starts at page 1 and counts one page more than the detail's photos, so 3
        // photos give "1/4".
        assertEquals("1/" + (1 + ((List<Object>) more.get("photos")).size()), a.txtPagNum.getText().toString());
        String text = screenText(a);
        for (Object group : (List<Object>) more.get("products")) {
            assertTrue(text.contains((String) ((Map<String, Object>) group).get("groupName")));
        }
        assertTrue(text.contains("树苗爸爸"));

        // This first tap happens while logged out, so it must lead to the login screen; the second
        // tap, after loginAs, reaches the order form.
        click(a, R.id.txt_buy_imd);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        loginAs("13800138000", "forest123");
        click(a, R.id.txt_buy_imd);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("ID"));
        assertEquals("9", next.getStringExtra("strSaleType"));

        SubmitOrderActivity submit = open(SubmitOrderActivity.class, next);
        click(submit, R.id.txt_submit);
        // The pay screen starts only after the submit reply, and peek leaves that intent in place
        // for the getNextStartedActivity call below.
        waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);
        PayTypeActivity pay = open(PayTypeActivity.class, shadowOf(submit).getNextStartedActivity());
        assertTrue(screenText(pay).contains("确认支付 " + Helper.getPriceFormat((String) more.get("price"))));
    }

    @Test
    public void anUnknownPlanSaysSo() {
        FamilyDetailActivity a = open(FamilyDetailActivity.class, new Intent().putExtra("ID", "999"));
        waitFor(() -> "计划不存在".equals(ShadowToast.getTextOfLatestToast()));
        // No plan has the ID 999, so the reply only raises the toast and familyDetail stays null.
        assertEquals(null, a.familyDetail);
    }
}
