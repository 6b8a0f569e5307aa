/*
 * Opens the main activity on the find tab's travel page and checks it against the store's
 * "travels" table. The travelTab helper selects the page through the static
 * FindFragment.currentSelect before the activity is opened. One test expects the newest published
 * note to open its detail. The other, with no user head image set, waits for a note's portrait to
 * be drawn through the rounded image displayer.
 */
package com.syrator.forestqd.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.FindFragment;
import com.syrator.forestqd.MainActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.myfootprint.FootPrintDetailActivity;
import com.syrator.forestqd.util.Config;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** Travel notes on the find tab: the newest published note first, a note opening its detail. */
public class TravelFragmentTest extends AppTestBase {

    /** The find tab, on its travel page. */
    private static MainActivity travelTab() {
        // The find fragment reads this static value when it is built, so it must be set before the
        // activity opens.
        FindFragment.currentSelect = 1;
        MainActivity main = open(MainActivity.class, new Intent());
        main.select(MainActivity.TAB_FIND);
        return main;
    }

    @Test
    public void aNoteOpensItsDetail() {
        MainActivity main = travelTab();
        List<Map<String, Object>> published = server.store().where("travels", "state", "1");
        // Only notes with state "1" are expected. Their "inputdate" values are compared as text,
        // highest first, to pick the newest.
        published.sort((a, b) -> String.valueOf(b.get("inputdate")).compareTo(String.valueOf(a.get("inputdate"))));
        Map<String, Object> newest = published.get(0);
        // The test waits for the title text on screen, which shows the list has loaded, before
        // tapping position 1, the first row after the header.
        waitFor(() -> screenText(main).contains(String.valueOf(newest.get("title"))));

        ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView().performItemClick(null, 1, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FootPrintDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(newest.get("travelsId"), next.getStringExtra("ID"));
        // The detail is also told a type of "1" along with the note's ID.
        assertEquals("1", next.getStringExtra("type"));
    }

    /** Logged out, so no head image of the app's user: each note shows its own author's portrait. */
    @Test
    public void aNoteShowsItsAuthorsPortrait() {
        // Clearing the static head URL makes the list run as it does with no user logged in.
        Config.headUrl = null;
        MainActivity main = travelTab();
        waitFor(() -> main.findViewById(R.id.pull_refresh_list) != null);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // More than one entry is needed because entry 0 is the header and the first note is at
        // position 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        ImageView head = list.getAdapter().getView(1, null, list).findViewById(R.id.img_head);
        // The image is loaded asynchronously. A RoundedDrawable shows that the rounded displayer
        // has set the loaded portrait.
        waitFor(() -> head.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
    }
}
