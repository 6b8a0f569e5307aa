/*
 * Checks that the find tab shows the sub-tab named by the static FindFragment.currentSelect each
 * time it is selected, and that a sub-tab button moves that index. Sub-tabs are recognised through
 * showsAny, which looks for any value of a store table's field in the screen text. The second test
 * recreates MainActivity to check that the restored sub-tab is hidden once another is chosen.
 */
package com.syrator.forestqd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** The find tab: it opens on the sub-tab that FindFragment.currentSelect names, also when shown again. */
public class FindFragmentTest extends AppTestBase {

    @After
    public void resetSubTab() {
        // currentSelect is static and outlives the test, so it goes back to 1, the travels
        // sub-tab, before the next one.
        FindFragment.currentSelect = 1;
    }

    private static boolean showsAny(MainActivity main, String table, String field) {
        String text = screenText(main);
        for (Map<String, Object> row : server.store().table(table)) {
            // One matching row is enough; an empty table yields false.
            if (text.contains(String.valueOf(row.get(field)))) return true;
        }
        return false;
    }

    @Test
    public void opensOnTheNamedSubTabAndFollowsItWhenShownAgain() {
        FindFragment.currentSelect = 0;
        MainActivity main = open(MainActivity.class, new Intent());
        main.select(MainActivity.TAB_FIND);
        waitFor(() -> showsAny(main, "trains", "title"));
        // Index 0 is the trainings sub-tab: its titles appear and no travel title does.
        assertFalse(showsAny(main, "travels", "title"));

        main.select(MainActivity.TAB_HOME);
        FindFragment.currentSelect = 2;
        main.select(MainActivity.TAB_FIND);
        waitFor(() -> showsAny(main, "infoTypes", "DictCName"));
        assertFalse(showsAny(main, "trains", "title"));

        click(main, R.id.btn_travel);
        waitFor(() -> showsAny(main, "travels", "title"));
        // The travels button sets the index to 1, so the same sub-tab opens on the next showing.
        assertEquals(1, FindFragment.currentSelect);
    }

    @Test
    public void afterARestartTheShownSubTabHidesWhenAnotherIsChosen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        controller.get().select(MainActivity.TAB_FIND);
        waitFor(() -> showsAny(controller.get(), "travels", "title"));
        // Recreating rebuilds the activity and restores its fragments from saved state, the path
        // in which a stale sub-tab could stay visible.
        controller.recreate();
        MainActivity main = controller.get();
        waitFor(() -> showsAny(main, "travels", "title"));
        click(main, R.id.btn_campaign);
        waitFor(() -> showsAny(main, "trains", "title"));
        assertFalse(showsAny(main, "travels", "title"));
    }
}
