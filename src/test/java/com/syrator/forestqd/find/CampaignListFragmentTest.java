/*
 * Drives the campaign list that the health activity opens for its business entry and checks it
 * against the test server's store. Each test opens the host, takes its first fragment once one
 * exists, and waits until the adapter holds as many rows as the store's "trains" rows of type
 * "41". Only after that does it click the fragment's views. The static business field is set back
 * to 0 after each test so its value cannot carry into the next test.
 */
package com.syrator.forestqd.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.find.campaign.CampaignDetailActivity2;
import com.syrator.forestqd.index.HealthActivity;
import com.syrator.forestqd.index.bean.campaign.CampaginBean;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The campaign list of the home menu's business entry: its fixed type, sorted by views, a row opening the campaign. */
public class CampaignListFragmentTest extends AppTestBase {

    @After
    public void resetEntry() {
        // The field is static and outlives the activity, so without this reset one test's entry
        // would still be set when the next test starts.
        CampaignListFragment.business = 0;
    }

    @Test
    public void theBusinessEntryListsItsTypeByViewsAndOpensACampaign() {
        HealthActivity host = open(HealthActivity.class, new Intent().putExtra("type", HealthActivity.TYPE_BUSINESS));
        waitFor(() -> host.getSupportFragmentManager().getFragments().size() > 0);
        CampaignListFragment f = (CampaignListFragment) host.getSupportFragmentManager().getFragments().get(0);
        // The rows are copied into the test's own list so the sort below does not act on the list
        // the store handed back.
        List<Map<String, Object>> rows = new ArrayList<>(server.store().where("trains", "type", "41"));
        waitFor(() -> f.campaginListAdapter.getData() != null && f.campaginListAdapter.getData().size() == rows.size());

        // The click asks for the list ordered by views. The expected order sorts the "view"
        // strings as integers, highest first: "12", "7" and "30" give 30, 12, 7.
        f.txtView.performClick();
        rows.sort((a, b) -> Integer.compare(Integer.parseInt((String) b.get("view")), Integer.parseInt((String) a.get("view"))));
        // The reload is asynchronous, so the test waits until the first title matches rather than
        // checking it at once.
        waitFor(() -> rows.get(0).get("title").equals(f.campaginListAdapter.getData().get(0).getTitle()));
        assertEquals(rows.size(), f.campaginListAdapter.getData().size());

        CampaginBean first = f.campaginListAdapter.getData().get(0);
        // The first data row is at position 1 because the pull-to-refresh list keeps its header
        // view at position 0.
        f.pullRefreshList.getRefreshableView().performItemClick(null, 1, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CampaignDetailActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals(first.getTrainID(), next.getStringExtra("ID"));
    }

    @Test
    public void theBusinessEntryKeepsItsTypeWhenAllIsTapped() {
        HealthActivity host = open(HealthActivity.class, new Intent().putExtra("type", HealthActivity.TYPE_BUSINESS));
        waitFor(() -> host.getSupportFragmentManager().getFragments().size() > 0);
        CampaignListFragment f = (CampaignListFragment) host.getSupportFragmentManager().getFragments().get(0);
        List<Map<String, Object>> rows = server.store().where("trains", "type", "41");
        waitFor(() -> f.campaginListAdapter.getData() != null && f.campaginListAdapter.getData().size() == rows.size());

        waitFor(() -> f.mCampaginTypes != null);                         // 全部 resets the type spinner
        List<CampaginBean> before = f.campaginListAdapter.getData();
        f.txtAllCon.performClick();
        // The lists are compared by reference, so a new list object marks the end of the reload.
        // The size check then shows the type "41" filter survived the All tap.
        waitFor(() -> f.campaginListAdapter.getData() != before);
        assertEquals(rows.size(), f.campaginListAdapter.getData().size());
    }
}
