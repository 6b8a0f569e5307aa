/*
 * Checks the message screen against the server's in-memory store. Unread counts are taken straight
 * from the store and compared with the app-wide unread counter. The test then clicks the group
 * whose code is "2" and waits for the store's read flags to change. Finally it opens the screen
 * the click started and checks that every message of that group appears there.
 */
package com.syrator.forestqd.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.message.OrderMessageActivity;

import org.junit.Test;

import java.util.Map;

/** The message groups with their unread counts; opening one marks it read and shows its messages. */
public class MessageActivityTest extends AppTestBase {

    /**
     * Counts this user's messages in the given group whose read flag is anything but "1", so a
     * missing flag also counts as unread.
     */
    private static long unread(String userId, String code) {
        return server.store().where("messages", "userId", userId).stream()
                .filter(m -> code.equals(m.get("code")) && !"1".equals(m.get("read"))).count();
    }

    @Test
    public void openingAGroupMarksItReadAndShowsItsMessages() {
        loginAs("13800138000", "forest123");
        // Group 2 must start with unread messages, or the later wait for zero would pass without
        // the click doing anything.
        assertTrue(unread("1", "2") > 0);
        MessageActivity activity = open(MessageActivity.class, new Intent());
        waitFor(() -> screenText(activity).contains("订单消息"));
        // Taken once the screen has loaded, so the counter should match the sum over the three
        // groups; for example, 2 + 3 + 0 gives 5.
        long before = unread("1", "1") + unread("1", "2") + unread("1", "3");
        assertEquals(before, AppApplication.msgNum);

        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Starts at 1 because position 0 is the pull-to-refresh header row. The loop has no upper
        // bound, so it relies on a group "2" being in the list.
        int position = 1;
        while (!"2".equals(((com.syrator.forestqd.mine.bean.MessageBean) list.getItemAtPosition(position)).getCode())) {
            position++;
        }
        // getChildAt matches the adapter position only while the list is unscrolled and the row is
        // on screen.
        list.performItemClick(list.getChildAt(position), position, position);
        // The read mark reaches the store asynchronously, so the test polls instead of asserting
        // at once.
        waitFor(() -> unread("1", "2") == 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        OrderMessageActivity detail = open(OrderMessageActivity.class, next);
        String text = screenText(detail);
        assertTrue(text.contains("订单消息"));
        // Each stored message of group 2 must appear in the detail text, matched by its content.
        for (Map<String, Object> m : server.store().where("messages", "userId", "1")) {
            if ("2".equals(m.get("code"))) assertTrue(text.contains(String.valueOf(m.get("content"))));
        }
    }
}
