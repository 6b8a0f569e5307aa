/*
 * Checks the ticket date picker for spot 3's second ticket: the name, the price and the
 * crossed-out price, and the date it passes to booking. The spot helper builds the SpotDetailBean
 * from the store row the same way the server answers, and the booking test reuses it.
 */
package com.syrator.forestqd.index.travel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.eathoteltravel.SpotDetailBean;
import com.syrator.forestqd.util.Helper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

public class TicketDateDailogActivityTest extends AppTestBase {

    /** A spot as the detail screens hand it on: the stand-in's answer for the spot. */
    static SpotDetailBean spot(String id) {
        // The store row is written with the server's base and parsed back by fastjson into the
        // bean, matching what the detail screens receive.
        return JSON.parseObject(forest.server.Json.write(server.store().find("spots", "spotId", id), server.base()),
                SpotDetailBean.class);
    }

    @Test
    public void theChosenDayAndTicketGoOnToTheBooking() {
        Intent intent = new Intent().putExtra("SPOT_DEATIL", spot("3")).putExtra("pos", 1);
        TicketDateDailogActivity activity = open(TicketDateDailogActivity.class, intent);
        assertEquals("儿童票", ((TextView) activity.findViewById(R.id.txt_name)).getText().toString());
        // The price is 37 and the crossed-out price is 37 × 1.2 = 44.40.
        assertEquals("37", ((TextView) activity.findViewById(R.id.txt_price)).getText().toString());
        // the crossed-out price is 1.2 times the ticket price
        assertEquals("¥44.40", ((TextView) activity.findViewById(R.id.txt_price_origin)).getText().toString());

        // line_day_2 is tomorrow: the current time plus 86,400,000 ms, formatted by
        // Helper.getTime, goes to booking together with the unchanged pos.
        click(activity, R.id.line_day_2);
        click(activity, R.id.txt_buy);
        Intent booking = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReserveTicketActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(Helper.getTime(new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000)),
                booking.getStringExtra("date"));
        assertEquals(1, booking.getIntExtra("pos", -1));
    }

    @Test
    public void closingThePickerWithoutADayKeepsTheDayChosenBefore() {
        TicketDateDailogActivity activity = open(TicketDateDailogActivity.class,
                new Intent().putExtra("SPOT_DEATIL", spot("3")).putExtra("pos", 1));
        // line_day_4 opens a picker dialog; cancelling it leaves the preset date, which is today,
        // for booking.
        click(activity, R.id.line_day_4);
        ShadowDialog.getLatestDialog().cancel();                 // the user closes the picker
        click(activity, R.id.txt_buy);
        assertEquals(Helper.getTime(new Date()), shadowOf(activity).getNextStartedActivity().getStringExtra("date"));
    }
}
