/*
 * Robolectric tests of FootprintActivity, whose tabs split the user's travel notes into published
 * notes (tab 0) and drafts (tab 1), and of FootPrintDetailActivity02 opened from a row. The first
 * test reads titles from the list's beans, skipping the header at position 0, then clicks note "1"
 * and opens the started intent to check its days and stops. The second adds a stop to a draft
 * through an activity result, then recreates the detail screen to check the stop is still there.
 */
package com.syrator.forestqd.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.travel.TravelListBean;
import com.syrator.forestqd.mine.footprint02.FootPrintDetailActivity02;

import org.junit.Test;

/** My travel notes: published and drafts, each opening its detail with days and stops. */
public class FootprintActivityTest extends AppTestBase {

    @Test
    public void listsTheUsersNotesByStateAndOpensOne() {
        loginAs("13800138000", "forest123");
        FootprintActivity activity = open(FootprintActivity.class, new Intent());
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitFor(() -> list.getCount() > 1);
        StringBuilder titles = new StringBuilder();
        for (int i = 1; i < list.getCount(); i++) {
            titles.append(((TravelListBean) list.getItemAtPosition(i)).getTitle()).append('\n');
        }
        assertTrue(titles.toString().contains("春日安吉竹海三日游"));
        // Titles that must not be on the first tab, including the draft shown later on tab 1.
        assertFalse(titles.toString().contains("西溪湿地的一个下午"));
        assertFalse(titles.toString().contains("超山赏梅（草稿）"));

        int position = 1;
        while (!"1".equals(((TravelListBean) list.getItemAtPosition(position)).getTravelsId())) position++;
        list.performItemClick(null, position, position);
        // The detail may start only after a load, so the test waits for the intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FootPrintDetailActivity02.class.getName(), detail.getComponent().getClassName());
        String text = screenText(open(FootPrintDetailActivity02.class, detail));
        assertTrue(text.contains("春日安吉竹海三日游"));
        // The detail shows day headings such as day 2 with its stop, plus totals of 2 days and 3
        // stops.
        assertTrue(text.contains("第2天 溪龙茶园"));
        assertTrue(text.contains("藏龙百瀑"));
        assertTrue(text.contains("2天"));
        assertTrue(text.contains("3个景点"));

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        waitFor(() -> screenText(activity).contains("超山赏梅（草稿）"));
    }

    @Test
    public void aStopAddedToADraftStaysAfterTheDetailIsRecreated() {
        loginAs("13800138000", "forest123");
        FootprintActivity activity = open(FootprintActivity.class, new Intent());
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        waitFor(() -> screenText(activity).contains("超山赏梅（草稿）"));
        // Position 1 is the first draft, right after the header.
        list.performItemClick(null, 1, 1);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        org.robolectric.android.controller.ActivityController<FootPrintDetailActivity02> detail =
                org.robolectric.Robolectric.buildActivity(FootPrintDetailActivity02.class, shadowOf(activity).getNextStartedActivity()).setup();
        // Taps add before the result is delivered, as a user would before returning from the stop
        // editor.
        click(detail.get(), R.id.img_add);
        // The result carries the stop as JSON with its spotsname and scheduleContext.
        Intent added = new Intent().putExtra("footprintSon", "{\"spotsname\":\"超山十里梅园\",\"scheduleContext\":\"梅花开得正好\"}");
        // Delivered with request code 1 and RESULT_OK.
        shadowOf(detail.get()).callOnActivityResult(1, android.app.Activity.RESULT_OK, added);
        assertTrue(screenText(detail.get()).contains("超山十里梅园"));
        // recreate destroys the activity and builds a new one, so the stop must be kept across
        // that.
        detail.recreate();
        assertTrue(screenText(detail.get()).contains("超山十里梅园"));
    }
}
