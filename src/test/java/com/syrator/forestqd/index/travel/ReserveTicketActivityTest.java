/*
 * Opens ticket booking for spot 2 with a ticket index and a play date, the way the date picker
 * does. The screen checks the name and phone on the client first. Once those pass, the server
 * makes the order or refuses it, and a successful booking hands the order code to the payment
 * screen.
 */
package com.syrator.forestqd.index.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.shopcar.PayTypeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class ReserveTicketActivityTest extends AppTestBase {

    private ReserveTicketActivity openBooking(int pos) {
        // The spot comes from TicketDateDailogActivityTest.spot, so it has the same shape the date
        // picker passes on; pos picks the ticket within it.
        Intent intent = new Intent().putExtra("SPOT_DEATIL", TicketDateDailogActivityTest.spot("2"))
                .putExtra("pos", pos).putExtra("date", "2026-12-20");
        return open(ReserveTicketActivity.class, intent);
    }

    @Test
    public void aBookingOfThreeTicketsGoesToPaymentForTheOrderTheServerMade() {
        loginAs("18612345678", "tree8888");
        ReserveTicketActivity activity = openBooking(0);
        assertEquals("游玩日期：2026-12-20", ((TextView) activity.findViewById(R.id.txt_time)).getText().toString());
        // The count starts at 1, so two taps make 3.
        click(activity, R.id.img_add);
        click(activity, R.id.img_add);
        assertEquals("3", ((TextView) activity.findViewById(R.id.txt_num)).getText().toString());
        type(activity, R.id.txt_room_people, "王林");
        type(activity, R.id.txt_room_phone, "18612345678");
        click(activity, R.id.txt_pay);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayTypeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", pay.getStringExtra("orderType"));
        // Exactly one order has the code given to payment; it has type 2 and belongs to user 3,
        // who is logged in here.
        List<Map<String, Object>> orders = server.store().where("orders", "code", pay.getStringExtra("ordernum"));
        assertEquals(1, orders.size());
        assertEquals("2", orders.get(0).get("ordertype"));
        assertEquals("3", orders.get(0).get("userId"));
        // three adult tickets of 80
        assertEquals("240.00", orders.get(0).get("realprice"));
        // For tickets the app-wide total is formatted with two decimals.
        assertEquals("240.00", AppApplication.totalPrice);
    }

    @Test
    public void theNameAndThePhoneAreCheckedBeforeSending() {
        ReserveTicketActivity activity = openBooking(1);
        // With no name entered the name check fails first; a seven-digit phone then fails the
        // phone check.
        click(activity, R.id.txt_pay);
        assertEquals("请输入合法名称", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.txt_room_people, "王林");
        type(activity, R.id.txt_room_phone, "1861234");
        click(activity, R.id.txt_pay);
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookingLoggedOutShowsTheServersRefusal() {
        // Logged out, the input passes the client checks, so the refusal comes as a server toast
        // and payment never starts.
        ReserveTicketActivity activity = openBooking(1);
        type(activity, R.id.txt_room_people, "王林");
        type(activity, R.id.txt_room_phone, "18612345678");
        click(activity, R.id.txt_pay);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
