/*
 * Opens BusinessDetailActivity with an ID and a type extra and waits for businessDetailBean to
 * load. Type "0" is paired with rows of the agents table and "1" with cooperations. The shown
 * fields are compared with the store's row. The apply and follow buttons must route to
 * LoginActivity until loginAs runs, and the tests then check what each does. A row inserted into
 * the store is removed in finally, so later tests see the seed data again.
 */
package com.syrator.forestqd.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.R;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

/** An agency or cooperation offer: its detail, applying for it, and an offer already applied for. */
public class BusinessDetailActivityTest extends AppTestBase {

    /**
     * Package-visible so other tests in this package can reuse it. It returns only after the load
     * has set businessDetailBean.
     */
    static BusinessDetailActivity openOffer(String id, String type) {
        BusinessDetailActivity a = open(BusinessDetailActivity.class, new Intent().putExtra("ID", id).putExtra("type", type));
        waitFor(() -> a.businessDetailBean != null);
        return a;
    }

    @Test
    public void showsTheAgencyOfferAndApplyingNeedsLogin() {
        Map<String, Object> agent = server.store().find("agents", "ID", "2");
        BusinessDetailActivity a = openOffer("2", "0");
        assertEquals(agent.get("title"), a.txtTitle.getText().toString());
        assertEquals(agent.get("abbreviation"), a.txtShop.getText().toString());
        assertEquals(agent.get("createtime"), a.txtDate.getText().toString());
        // Logged out, the apply button opens LoginActivity.
        click(a, R.id.txt_buy_imd);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        loginAs("13800138000", "forest123");
        click(a, R.id.txt_buy_imd);
        // The apply intent must forward the offer's ID, type and title to SubmitCooperateActivity.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SubmitCooperateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("ID"));
        assertEquals("0", next.getStringExtra("type"));
        assertEquals(agent.get("title"), next.getStringExtra("title"));
    }

    @Test
    public void aGuestWhoLogsInFromTheOfferFollowsIt() {
        BusinessDetailActivity a = openOffer("2", "0");
        click(a, R.id.img_follow);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        loginAs("13800138000", "forest123");
        // The same activity instance is reused after login. The follow click now reaches the
        // server and reports its result by toast.
        assertEquals("关注成功", clickForToast(a, R.id.img_follow));
        boolean stored = false;
        // There must be a follow row for user 1 with type 8 and dataId 2. Values go through
        // String.valueOf, so a stored number or string both match.
        for (Map<String, Object> f : server.store().where("follows", "userId", "1")) {
            stored |= "8".equals(String.valueOf(f.get("type"))) && "2".equals(String.valueOf(f.get("dataId")));
        }
        assertTrue(stored);
    }

    @Test
    public void aCooperationTheUserAppliedForSaysSo() {
        loginAs("15900001111", "green2024");
        // The inserted row links cooperation 3 to userId 2, the id expected for the account logged
        // in above. The detail must then show the applied text on a button that is not clickable.
        Map<String, Object> application = new LinkedHashMap<>();
        application.put("cooperationId", "3");
        application.put("userId", "2");
        server.store().insert("cooperationApplications", application);
        try {
            Map<String, Object> cooperation = server.store().find("cooperations", "ID", "3");
            BusinessDetailActivity a = openOffer("3", "1");
            assertEquals(cooperation.get("title"), a.txtTitle.getText().toString());
            assertEquals("已申请", a.txtBuyImd.getText().toString());
            assertFalse(a.txtBuyImd.isClickable());
        } finally {
            server.store().table("cooperationApplications").remove(application);
        }
    }
}
