/*
 * Loads the newer spot detail screen by ID and waits for its spotDetail field. It then checks the
 * cheapest ticket price, the opening hours and the ticket names. It also checks the first nearby
 * recommendation and the newer comment's time, and that reserving a ticket row starts the date
 * picker. An unknown ID shows the server's message instead.
 */
package com.syrator.forestqd.index.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.eathoteltravel.SpotDetailBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SpotDeatilNewActivityTest extends AppTestBase {

    @Test
    public void theDetailShowsTheSpotItsTicketsNearbyPlacesAndFirstReviewAndATicketCanBeBooked() {
        SpotDeatilNewActivity activity = open(SpotDeatilNewActivity.class, new Intent().putExtra("ID", "2"));
        // spotDetail is set once the detail response has been handled, so the checks below run
        // against loaded data.
        waitFor(() -> activity.spotDetail != null);
        String text = screenText(activity);
        assertTrue(text, text.contains("西溪国家湿地公园"));
        // the cheaper of its two tickets (80 and 40)
        assertEquals("¥40元/起", ((TextView) activity.findViewById(R.id.txt_price)).getText().toString());
        assertEquals("08:00 -- 17:30", ((TextView) activity.findViewById(R.id.txt_open_time)).getText().toString());
        assertTrue(text, text.contains("成人票") && text.contains("儿童票"));
        // the nearest other place in the store: a restaurant, type 4
        assertEquals("茶香竹林餐厅", activity.spotDetail.getRecommends().get(0).getName());
        assertEquals("4", activity.spotDetail.getRecommends().get(0).getType());
        // spot 2's newer comment
        assertEquals("2025-05-13 10:07:00", ((TextView) activity.findViewById(R.id.txt_time)).getText().toString());

        ListView tickets = activity.findViewById(R.id.list_ticket);
        // Inflates the second ticket row; its reserve button passes pos 1 and the whole
        // SpotDetailBean as a serializable extra.
        View row = tickets.getAdapter().getView(1, null, tickets);
        row.findViewById(R.id.img_reserve).performClick();
        Intent choose = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketDateDailogActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(1, choose.getIntExtra("pos", -1));
        assertEquals("2", ((SpotDetailBean) choose.getSerializableExtra("SPOT_DEATIL")).getSpotId());
    }

    @Test
    public void anUnknownSpotShowsTheServersMessage() {
        open(SpotDeatilNewActivity.class, new Intent().putExtra("ID", "999"));
        // ID 999 has no spot, so the server's not-found message is shown as a toast.
        waitFor(() -> "景点不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
