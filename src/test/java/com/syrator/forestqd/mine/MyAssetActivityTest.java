/*
 * Logs in as the seeded user and waits for the adoption list. It checks one row's state, quantity
 * and period texts, the row count against the store and the order of rows. It then clicks the
 * first growth-log link on screen and checks the screen and id that click starts.
 */
package com.syrator.forestqd.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.asset.AssetDetailActivity;
import com.syrator.forestqd.mine.asset.BreedOrderBean;

import org.junit.Test;

/** The user's adoptions (BREED_ORDER), newest first with their states, each opening its growth log. */
public class MyAssetActivityTest extends AppTestBase {

    @Test
    public void listsTheUsersAdoptionsAndOpensAGrowthLog() {
        loginAs("13800138000", "forest123");
        MyAssetActivity activity = open(MyAssetActivity.class, new Intent());
        waitFor(() -> screenText(activity).contains("大兴安岭樟子松认养"));
        String text = screenText(activity);
        assertTrue(text.contains("待饲养"));
        assertTrue(text.contains("x2"));
        assertTrue(text.contains("认养周期：2025-05-20-2026-05-20"));

        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list_info)).getRefreshableView();
        // getCount includes the pull-to-refresh header, hence the minus one; three adoptions in
        // the store give a count of 4.
        assertEquals(server.store().where("breedOrders", "userId", "1").size(), list.getCount() - 1);
        // Position 2 is the second adoption after the header, which pins the newest-first order to
        // the seed data.
        assertEquals("安吉香榧树认养", ((BreedOrderBean) list.getItemAtPosition(2)).getBreedTitle());

        // Clicks only the first visible row that has a growth-log link. Rows without one return
        // null from findViewById and are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.txt_grow_log) != null) {
                list.getChildAt(i).findViewById(R.id.txt_grow_log).performClick();
                break;
            }
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssetDetailActivity.class.getName(), next.getComponent().getClassName());
        // The expected id "5" is that first linked row's adoption, so it depends on both the seed
        // and the sort.
        assertEquals("5", next.getStringExtra("ID"));
    }
}
