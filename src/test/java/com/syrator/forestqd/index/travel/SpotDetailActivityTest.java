/*
 * Loads the older spot detail screen and waits for the detail and its comment text. It then checks
 * the spot name, the hours and the newest comment's time, and follows the reserve, picture and
 * all-comments buttons to the intents they start. When the detail fails to load, the pictures
 * button starts nothing.
 */
package com.syrator.forestqd.index.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.eathoteltravel.EatHotelCommentActivity;
import com.syrator.forestqd.util.API;

import org.junit.Test;

public class SpotDetailActivityTest extends AppTestBase {

    @Test
    public void theDetailShowsTheSpotAndItsNewestCommentAndItsTicketsCanBeBooked() {
        SpotDetailActivity activity = open(SpotDetailActivity.class, new Intent().putExtra("ID", "1"));
        // The wait also requires comment text, so the newest-comment check doesn't run against an
        // empty view.
        waitFor(() -> activity.spotDetail != null
                && ((TextView) activity.findViewById(R.id.txt_comment_content)).length() > 0);
        String text = screenText(activity);
        assertTrue(text, text.contains("西湖风景名胜区") && text.contains("08:00 -- 17:30"));
        // spot 1's newest comment
        assertEquals("2025-05-07 12:21:00", ((TextView) activity.findViewById(R.id.txt_time)).getText().toString());

        ListView tickets = activity.findViewById(R.id.list_ticket);
        View row = tickets.getAdapter().getView(0, null, tickets);
        // The first ticket row shows its reserve button, and tapping it starts the date picker.
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_reserve).getVisibility());
        row.findViewById(R.id.img_reserve).performClick();
        assertEquals(TicketDateDailogActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(activity, R.id.txt_see_img);
        // The picture viewer receives the spot's two picture paths in the "paths" list.
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("paths").size());
        click(activity, R.id.txt_see_all_comment);
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(EatHotelCommentActivity.class.getName(), comments.getComponent().getClassName());
        // The all-comments screen is generic, so it is given the ticket-comment URL constant to
        // load from.
        assertEquals(API.TICKET_COMMENT, comments.getStringExtra("url"));
    }

    @Test
    public void seeingThePicturesOfASpotWhoseDetailDidNotLoadOpensNothing() {
        SpotDetailActivity activity = open(SpotDetailActivity.class, new Intent().putExtra("ID", "999"));
        // The detail never loads for ID 999, so the pictures button has no paths to show and
        // starts no activity.
        waitForToast("景点不存在");
        click(activity, R.id.txt_see_img);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
