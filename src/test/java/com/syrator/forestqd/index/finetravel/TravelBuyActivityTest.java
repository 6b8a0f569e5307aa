/*
 * Covers the sign-up form for trip 2. openSignUp passes the trip ID, title, unit price and buying
 * notes as extras; img_add adds a traveller form, and fill writes one form through the list
 * adapter. A valid submit by a logged-in user must create one order in the store and start
 * PayTypeActivity with that order's code. A missing login leads to the login screen, and a bad
 * field leads to a toast.
 */
package com.syrator.forestqd.index.finetravel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.shopcar.PayTypeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class TravelBuyActivityTest extends AppTestBase {

    /**
     * Opens the form without logging in; each test decides whether to call loginAs before or after
     * this point.
     */
    private TravelBuyActivity openSignUp() {
        return open(TravelBuyActivity.class, new Intent().putExtra("travelId", "2").putExtra("title", "莫干山竹海两日")
                .putExtra("price", "1000.00").putExtra("buyInfos", "费用包含往返大巴"));
    }

    /** Fills the form of one traveller as a user types into it. */
    private static void fill(TravelBuyActivity activity, int row, String name, String phone, String idcard) {
        ListView list = activity.findViewById(R.id.list_info);
        // The form for the given position comes from the adapter rather than from the screen, so
        // fill can reach the second traveller before it is scrolled into view.
        View form = list.getAdapter().getView(row, null, list);
        ((TextView) form.findViewById(R.id.ed_name)).setText(name);
        ((TextView) form.findViewById(R.id.ed_phone)).setText(phone);
        ((TextView) form.findViewById(R.id.ed_certificate)).setText(idcard);
        ((CheckBox) form.findViewById(R.id.check_woman)).setChecked(true);
    }

    @Test
    public void twoTravellersSignUpAndGoToPaymentForTheOrderTheServerMade() {
        loginAs("13800138000", "forest123");
        TravelBuyActivity activity = openSignUp();
        click(activity, R.id.img_add);
        // After one add there are two travellers, so the label shows the unit price times the
        // count: "¥1000.00*2".
        assertEquals("¥1000.00*2", ((TextView) activity.findViewById(R.id.txt_money)).getText().toString());
        fill(activity, 0, "张森", "13800138000", "11010519491231002X");
        fill(activity, 1, "李青", "15900001111", "110105491231002");
        click(activity, R.id.btn_buy_immediately);
        // peekNextStartedActivity waits without consuming the Intent, so getNextStartedActivity
        // below still returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayTypeActivity.class.getName(), pay.getComponent().getClassName());
        // The order is found through the "ordernum" extra, which must equal a stored order's code.
        // Its real price is 1000.00 × 2 = 2000.00, and that figure is also written to
        // AppApplication.totalPrice.
        List<Map<String, Object>> orders = server.store().where("orders", "code", pay.getStringExtra("ordernum"));
        assertEquals(1, orders.size());
        assertEquals("5", orders.get(0).get("ordertype"));
        assertEquals("2000.00", orders.get(0).get("realprice"));
        assertEquals("2000.00", AppApplication.totalPrice);
        // Each filled form becomes one participant on the stored order.
        assertEquals(2, ((List<?>) orders.get(0).get("participants")).size());
    }

    @Test
    public void eachTravellersFormIsCheckedAndALoginIsAskedFor() {
        TravelBuyActivity activity = openSignUp();
        // With no login the first submit only opens LoginActivity, before any field is checked.
        click(activity, R.id.btn_buy_immediately);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        loginAs("13800138000", "forest123");
        // The ID number is checked before the phone. This ID is expected to be refused; the next
        // attempt uses a valid ID with a seven-digit phone, which must fail on the phone check.
        fill(activity, 0, "张森", "13800138000", "110105194912310021");
        click(activity, R.id.btn_buy_immediately);
        assertEquals("请填写合法身份证信息", ShadowToast.getTextOfLatestToast());
        fill(activity, 0, "张森", "1380013", "11010519491231002X");
        click(activity, R.id.btn_buy_immediately);
        assertEquals("请填写合法手机号", ShadowToast.getTextOfLatestToast());
    }
}
