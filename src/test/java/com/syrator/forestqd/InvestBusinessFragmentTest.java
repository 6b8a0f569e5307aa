/*
 * Drives the business tab of MainActivity under Robolectric against the test server's store. It
 * selects the tab and waits until the newest row of the agents table shows on screen. It then
 * clicks the first list row of the agent page and checks the detail intent that was started, and
 * repeats this on the second tab with the cooperations table. The helpers find the live child page
 * inside InvestBusinessFragment, pick the expected row by sorting the store by createtime, and
 * turn a row click into the next started activity.
 */
package com.syrator.forestqd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.business.AgentFragment;
import com.syrator.forestqd.business.BusinessDetailActivity;
import com.syrator.forestqd.business.CooperateFragment;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** The business tab: agency offers and cooperation offers on two tabs, newest first, each opening its detail. */
public class InvestBusinessFragmentTest extends AppTestBase {

    /**
     * Searches the host's fragments for InvestBusinessFragment, then its children for one of the
     * given class whose view exists; it returns null while that page has not been created, which
     * the wait for the second tab relies on.
     */
    private static Fragment page(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InvestBusinessFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(child) && child.getView() != null) return child;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> newest(String table) {
        List<Map<String, Object>> rows = new java.util.ArrayList<>(server.store().table(table));
        // Sorts descending by the string form of createtime, so the comparison is lexical and
        // matches time order only when all values share one format; an empty table makes get(0)
        // throw.
        rows.sort((a, b) -> String.valueOf(b.get("createtime")).compareTo(String.valueOf(a.get("createtime"))));
        return rows.get(0);
    }

    /**
     * Clicks position 1 because position 0 of the pull-to-refresh list is its header row; the
     * started intent is read from the main activity's shadow, since a fragment starts activities
     * through its host.
     */
    private static Intent openFirstRow(MainActivity main, Fragment page) {
        ((PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView().performItemClick(null, 1, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachTabOpensItsOffersDetail() {
        MainActivity main = open(MainActivity.class, new Intent());
        main.select(MainActivity.TAB_BUSINESS);
        Map<String, Object> agent = newest("agents");
        waitFor(() -> screenText(main).contains((String) agent.get("title")));
        Intent next = openFirstRow(main, page(main, AgentFragment.class));
        assertEquals(BusinessDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(agent.get("ID"), next.getStringExtra("ID"));
        // The type extra is "0" for an agency row here and "1" for a cooperation row below.
        assertEquals("0", next.getStringExtra("type"));

        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        // The second tab's page may only exist after selection, so the wait below also requires
        // page() to be non-null before matching the text.
        tabs.getTabAt(1).select();
        Map<String, Object> cooperation = newest("cooperations");
        waitFor(() -> page(main, CooperateFragment.class) != null && screenText(main).contains((String) cooperation.get("title")));
        next = openFirstRow(main, page(main, CooperateFragment.class));
        assertEquals(cooperation.get("ID"), next.getStringExtra("ID"));
        assertEquals("1", next.getStringExtra("type"));
    }
}
