/*
 * Opens trip 3's detail with its ID and title and waits until mReturnValue is set. It then checks
 * the title, the author, the day count, the day-by-day list and the total price shown. Pressing
 * buy must start TravelBuyActivity with the same trip ID and with the price stripped of its
 * currency sign.
 */
package com.syrator.forestqd.index.finetravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;

public class TravelDetailActivityTest extends AppTestBase {

    @Test
    public void theDetailShowsTheTripDayByDayAndBuyingOpensTheSignUp() {
        TravelDetailActivity activity = open(TravelDetailActivity.class,
                new Intent().putExtra("travelId", "3").putExtra("title", "千岛湖骑行三日"));
        // Waits on mReturnValue so that the screen is read only after the trip has been filled in.
        waitFor(() -> activity.mReturnValue != null);
        String text = screenText(activity);
        assertTrue(text, text.contains("千岛湖骑行三日") && text.contains("杭州到千岛湖"));
        // the author of trip 3 is user 3
        assertTrue(text, text.contains("种树人"));
        // trip 3 has four days in the store
        assertEquals("4天", ((TextView) activity.findViewById(R.id.txt_day_num)).getText().toString());
        // Each day row joins "DAY", its number and its title, and the fourth day's stop must also
        // appear.
        assertTrue(text, text.contains("DAY 4  千岛湖 第4天") && text.contains("千岛湖·晨游"));
        assertEquals("￥1120.00", ((TextView) activity.findViewById(R.id.txt_consume)).getText().toString());

        click(activity, R.id.btn_buy_immediately);
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(TravelBuyActivity.class.getName(), buy.getComponent().getClassName());
        // The label shows "￥1120.00", but the extra carries only the number, which
        // TravelBuyActivity then multiplies by the traveller count.
        assertEquals("1120.00", buy.getStringExtra("price"));
        assertEquals("3", buy.getStringExtra("travelId"));
    }
}
