/*
 * Checks the older presale page's buy flow through its spec popup. openAndBuy opens the popup once
 * menuWindow is set, choose taps one value in a spec group, and confirm presses the popup's buy
 * button. Each helper idles the main looper so posted work settles before the next read. A full
 * choice with quantity two goes to SubmitOrderActivity, where submitting stores a presale order at
 * the deposit total and opens payment. A partial choice is refused. A guest first passes through
 * LoginActivity and, on its result, reaches checkout.
 */
package com.syrator.forestqd.index.presale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.shopcar.PayTypeActivity;
import com.syrator.forestqd.shopcar.SubmitOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The older presale page: buying a chosen spec pays the deposit at checkout. */
public class PreSaleDetailActivitydeprecatedTest extends AppTestBase {

    private static PreSaleDetailActivitydeprecated openAndBuy(String id) {
        Intent intent = new Intent();
        intent.putExtra("ID", id);
        PreSaleDetailActivitydeprecated detail = open(PreSaleDetailActivitydeprecated.class, intent);
        waitFor(() -> detail.menuWindow != null);
        click(detail, R.id.btn_buy_immediately);
        // The popup must be showing, or choose and confirm would act on views the user cannot see.
        assertTrue(detail.menuWindow.isShowing());
        return detail;
    }

    /** Taps a value of a spec group in the popup. */
    private static void choose(PreSaleDetailActivitydeprecated detail, int group, int value) {
        // line_type holds one child per spec group, and each child's grid_type lists that group's
        // values.
        ViewGroup groups = detail.menuWindow.getContentView().findViewById(R.id.line_type);
        GridView grid = groups.getChildAt(group).findViewById(R.id.grid_type);
        grid.performItemClick(null, value, value);
        // Idling runs the work the click posted, so the price and the selection are updated before
        // the next step reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm(PreSaleDetailActivitydeprecated detail) {
        detail.menuWindow.getContentView().findViewById(R.id.btn_buy_immediately).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theChosenSpecGoesToCheckoutForItsDepositAndIsOrdered() {
        loginAs("13800138000", "forest123");
        PreSaleDetailActivitydeprecated detail = openAndBuy("1");
        choose(detail, 0, 1);                                   // 500g
        choose(detail, 1, 0);                                   // 简装
        // The popup shows this spec's price of 368.0, while checkout below charges only the
        // deposit.
        assertEquals("￥368.0", ((android.widget.TextView) detail.menuWindow.getContentView()
                .findViewById(R.id.txt_price_profit)).getText().toString());
        // img_add raises the quantity to two, which gives the 2 × 50.00 total below.
        detail.menuWindow.getContentView().findViewById(R.id.img_add).performClick();
        confirm(detail);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("strSaleType"));
        assertEquals("100.00", AppApplication.totalPrice);       // 2 × the 50.00 deposit
        // The first product of the first cart entry carries sale id 103, the id checked for the
        // combination picked above.
        assertEquals("103", AppApplication.shopCarBeansBuy.get(0).getProductBeanList().get(0).getSaleId());

        SubmitOrderActivity submit = open(SubmitOrderActivity.class, next);
        // The user's orders are read before and after the submit; the new order is taken as the
        // last row of the second read.
        List<Map<String, Object>> before = server.store().where("orders", "userId", "1");
        click(submit, R.id.txt_submit);
        waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);
        Intent pay = shadowOf(submit).getNextStartedActivity();
        assertEquals(PayTypeActivity.class.getName(), pay.getComponent().getClassName());
        List<Map<String, Object>> after = server.store().where("orders", "userId", "1");
        assertEquals(before.size() + 1, after.size());
        Map<String, Object> order = after.get(after.size() - 1);
        // The stored order's ordercodetotal is what payment receives as ordernum.
        assertEquals(order.get("ordercodetotal"), pay.getStringExtra("ordernum"));
        assertEquals("1", order.get("ordertype"));               // a presale order
        assertEquals("100.00", order.get("realprice"));          // priced at the deposit, as shown
        assertEquals("1", pay.getStringExtra("orderType"));
    }

    @Test
    public void buyingBeforeEverySpecIsChosenIsRefused() {
        loginAs("13800138000", "forest123");
        PreSaleDetailActivitydeprecated detail = openAndBuy("1");
        // Only group 0 is chosen, so confirm refuses with a toast and starts nothing.
        choose(detail, 0, 0);
        confirm(detail);
        assertEquals("请选择产品种类", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aGuestLogsInFirstThenGoesToCheckout() {
        // No loginAs here, so confirm starts LoginActivity for a result with request code 5.
        PreSaleDetailActivitydeprecated detail = openAndBuy("1");
        choose(detail, 0, 0);
        choose(detail, 1, 0);
        confirm(detail);
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(5, login.requestCode);
        // Feeding RESULT_OK back for that request makes the page continue straight to
        // SubmitOrderActivity.
        shadowOf(detail).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        assertEquals(SubmitOrderActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
