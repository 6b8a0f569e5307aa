/*
 * Checks the user's campaign order list after a real sign-up through the detail and form screens.
 * The new campaign order must appear with its title, count, state text and date span. The product
 * of the store's mall order (ordertype "0") must not appear.
 */
package com.syrator.forestqd.find.campaign;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.GoodsActivity;

import org.junit.Test;

import java.util.Map;

/** The user's campaign orders: only their campaign orders, with what each one holds. */
public class CampaginOrderActivityTest extends AppTestBase {

    @Test
    public void listsTheUsersCampaignOrdersOnly() {
        loginAs("13800138000", "forest123");
        // The form's intent comes from the detail screen, so it carries the detail data the form
        // is built from.
        SubmitCampaginActivity submit = open(SubmitCampaginActivity.class,
                shadowOfDetail("11"));
        type(submit, R.id.ed_name, "李森");
        type(submit, R.id.ed_phone, "13800138000");
        click(submit, R.id.txt_confirm);
        // Payment opens only after the order is made, so waiting for it ensures the order is in
        // the store before the list is opened.
        waitFor(() -> org.robolectric.Shadows.shadowOf(submit).peekNextStartedActivity() != null);
        Map<String, Object> train = server.store().find("trains", "trainID", "11");

        CampaginOrderActivity a = open(CampaginOrderActivity.class, new Intent());
        waitFor(() -> screenText(a).contains((String) train.get("title")));
        String text = screenText(a);
        assertTrue(text.contains("x1"));
        // A fresh order shows the first of GoodsActivity's state texts.
        assertTrue(text.contains(GoodsActivity.states[0]));
        assertTrue(text.contains(train.get("startTime") + " - " + train.get("endTime")));
        Map<String, Object> mallOrder = server.store().find("orders", "ordertype", "0");
        String product = (String) ((Map<?, ?>) ((java.util.List<?>) mallOrder.get("orderItem")).get(0)).get("name");
        assertFalse(text.contains(product));
    }

    /**
     * Opens the campaign's detail, taps sign-up as the user logged in above, and returns the
     * intent that tap started.
     */
    private static Intent shadowOfDetail(String trainId) {
        CampaignDetailActivity2 detail = CampaignDetailActivity2Test.openCampaign(trainId);
        click(detail, R.id.txt_buy_imd);
        return org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
    }
}
