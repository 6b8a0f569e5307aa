/*
 * Reaches CampaignFragment by opening MainActivity on the find tab with FindFragment.currentSelect
 * set to 0, then searching the find tab's child fragments. The tests drive the sort and type
 * spinners through NiceSpinner's popup and wait for the fragment's loading dialog to close. They
 * then compare the adapter's titles with rows of the trains table whose isVIP is "0".
 * currentSelect is static, so resetSubTab sets it back to 1 after each test.
 */
package com.syrator.forestqd.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListPopupWindow;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.FindFragment;
import com.syrator.forestqd.MainActivity;
import com.syrator.forestqd.find.campaign.CampaignDetailActivity2;
import com.syrator.forestqd.index.bean.campaign.CampaginBean;

import org.angmarch.views.NiceSpinner;
import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The campaign sub-tab of the find tab: its list, type filter and sort, and a row opening the campaign. */
public class CampaignFragmentTest extends AppTestBase {

    @After
    public void resetSubTab() {
        FindFragment.currentSelect = 1;
    }

    /**
     * Gives null until the find tab and its child fragment are attached, which is why callers poll
     * it with waitFor.
     */
    private static CampaignFragment campaigns(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof CampaignFragment) return (CampaignFragment) child;
                }
            }
        }
        return null;
    }

    /** Opens the spinner's drop-down and picks an item, as a user does. */
    static void pick(NiceSpinner spinner, int position) throws Exception {
        spinner.performClick();
        // The popup lives in a private NiceSpinner field and is read by reflection, so the item is
        // chosen through the same popup a user would tap.
        Field popup = NiceSpinner.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ((ListPopupWindow) popup.get(spinner)).performItemClick(position);
    }

    private static List<String> titles(CampaignFragment f) {
        List<String> out = new ArrayList<>();
        for (CampaginBean b : f.mCampaginAdapter.getmListBeans()) out.add(b.getTitle());
        return out;
    }

    private static CampaignFragment openTab() {
        // currentSelect is static and must be set before MainActivity opens; 0 selects the sub-tab
        // that holds CampaignFragment.
        FindFragment.currentSelect = 0;
        MainActivity main = open(MainActivity.class, new Intent());
        main.select(MainActivity.TAB_FIND);
        waitFor(() -> campaigns(main) != null);
        CampaignFragment f = campaigns(main);
        // Both the list and mReturnValue, whose entries supply the type IDs, must be loaded before
        // the spinners are used.
        waitFor(() -> f.mCampaginAdapter.getCount() > 0 && f.mReturnValue != null);
        return f;
    }

    @Test
    public void sortsByViewsAndFiltersByType() throws Exception {
        CampaignFragment f = openTab();
        List<Map<String, Object>> plain = server.store().where("trains", "isVIP", "0");
        // Sort item 1 is expected to order by views ascending. The first title must therefore
        // belong to the non-VIP row with the fewest views, compared as integers.
        pick(f.spinnerNum, 1);
        waitFor(() -> !f.mDialog.isShowing());
        Map<String, Object> leastViewed = plain.stream()
                .min((a, b) -> Integer.compare(Integer.parseInt((String) a.get("view")), Integer.parseInt((String) b.get("view")))).get();
        assertEquals("浏览量", f.spinnerNum.getText().toString());
        assertEquals(leastViewed.get("title"), titles(f).get(0));

        // Type item 1 is expected to filter by the ID of mReturnValue's first entry. The list must
        // then hold exactly the non-VIP rows of that type, matched by count and by containment.
        String type = f.mReturnValue.get(0).getID();
        pick(f.spinnerType, 1);
        waitFor(() -> !f.mDialog.isShowing());
        List<String> expected = new ArrayList<>();
        for (Map<String, Object> row : plain) if (type.equals(row.get("type"))) expected.add((String) row.get("title"));
        assertFalse(expected.isEmpty());
        assertEquals(expected.size(), titles(f).size());
        assertEquals(true, expected.containsAll(titles(f)));
    }

    @Test
    public void aRowOpensItsCampaign() {
        CampaignFragment f = openTab();
        CampaginBean first = f.mCampaginAdapter.getmListBeans().get(0);
        // The call passes position 3 and id 0, and the started intent must carry the first bean's
        // trainID.
        f.mListView.performItemClick(null, 3, 0);
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(CampaignDetailActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals(first.getTrainID(), next.getStringExtra("ID"));
    }
}
