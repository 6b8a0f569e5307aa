/*
 * Robolectric tests of FollowActivity against user 1's rows in the follows table, where each row
 * has a type and a dataId. The list is a PullToRefreshListView whose inner ListView has a header
 * at position 0, so every loop starts at 1 and every item count subtracts one. follow() adds rows
 * for user 1 that change how many entries the list should show.
 */
package com.syrator.forestqd.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.business.BusinessDetailActivity;
import com.syrator.forestqd.mine.follow.FollowBean;

import org.junit.Test;

/** What the user follows (the stand-in's "follows" table), each opening its detail screen. */
public class FollowActivityTest extends AppTestBase {

    /** User 1 follows one more item of the given type. */
    private static void follow(String type, String dataId) {
        // The row holds only the owner, the type and the followed item's id. The list fills in
        // names from those.
        java.util.Map<String, Object> follow = new java.util.LinkedHashMap<>();
        follow.put("userId", "1");
        follow.put("type", type);
        follow.put("dataId", dataId);
        server.store().insert("follows", follow);
    }

    @Test
    public void listsTheFollowsAndOpensOne() {
        loginAs("13800138000", "forest123");
        FollowActivity activity = open(FollowActivity.class, new Intent());
        String product = String.valueOf(server.store().find("products", "productId", "1").get("name"));
        String agent = String.valueOf(server.store().find("agents", "ID", "1").get("title"));
        // Product 1's name appearing shows the first page has loaded.
        waitFor(() -> screenText(activity).contains(product));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        StringBuilder names = new StringBuilder();
        // Starts at 1 to skip the header at position 0.
        for (int i = 1; i < list.getCount(); i++) {
            names.append(((FollowBean) list.getItemAtPosition(i)).getName()).append('\n');
        }
        assertTrue(names.toString().contains(agent));
        assertTrue(names.toString().contains(String.valueOf(server.store().find("trains", "trainID", "1").get("title"))));
        // Product 2's name must not appear.
        assertFalse(names.toString().contains(String.valueOf(server.store().find("products", "productId", "2").get("name"))));
        // One list entry per follow row plus the header, so 3 follows would give a count of 4.
        assertEquals(server.store().where("follows", "userId", "1").size(), list.getCount() - 1);

        int position = 1;
        // Steps to the first entry of type "8", the one expected to open BusinessDetailActivity.
        while (!"8".equals(((FollowBean) list.getItemAtPosition(position)).getType())) {
            position++;
        }
        // Clicks with the position also passed as the row id.
        list.performItemClick(null, position, position);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("ID"));
        // The type "8" entry opens BusinessDetailActivity with ID "1" and type "0".
        assertEquals("0", next.getStringExtra("type"));
    }

    @Test
    public void tappingAFollowedCrowdfundingKeepsTheListOpen() {
        follow("6", "1");
        loginAs("13800138000", "forest123");
        FollowActivity activity = open(FollowActivity.class, new Intent());
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Waits until every follow, including the added type "6" one, is listed.
        waitFor(() -> list.getCount() - 1 == server.store().where("follows", "userId", "1").size());
        int position = 1;
        while (!"6".equals(((FollowBean) list.getItemAtPosition(position)).getType())) {
            position++;
        }
        list.performItemClick(null, position, position);
        // Tapping a type "6" entry starts no activity and leaves the list screen open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pullingUpAppendsTheNextPage() {
        // Six more product follows for user 1.
        for (String product : new String[]{"2", "4", "5", "6", "7", "8"}) {
            follow("0", product);
        }
        loginAs("13800138000", "forest123");
        FollowActivity activity = open(FollowActivity.class, new Intent());
        PullToRefreshListView pull = activity.findViewById(R.id.pull_refresh_list);
        ListView list = pull.getRefreshableView();
        // The first page holds 10 entries.
        waitFor(() -> list.getCount() - 1 == 10);
        pullUp(pull);
        // The pull up appends the remaining 2, for 12 entries in all.
        waitFor(() -> list.getCount() - 1 == 12);
    }
}
