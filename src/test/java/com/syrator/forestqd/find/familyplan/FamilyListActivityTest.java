package com.syrator.forestqd.find.familyplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.find.bean.FamilyListBean;
import com.syrator.forestqd.mine.MessageActivity;

import org.junit.Test;

import java.util.Map;

/** Family plans: a tab per plan type, the chosen type's plans, a plan opening its detail. */
public class FamilyListActivityTest extends AppTestBase {

    @Test
    public void aTypeTabShowsItsPlansAndAPlanOpensItsDetail() {
        FamilyListActivity a = open(FamilyListActivity.class, new Intent());
        // The first tab is added selected, which reloads the list for its type; that reply must be
        // in before another tab is chosen, or it may come after and replace that tab's list.
        waitFor(() -> a.tabs.getTabCount() > 0 && showsType(a, 0));
        assertEquals(server.store().table("familyPlanTypes").size(), a.tabs.getTabCount());
        assertEquals(server.store().table("familyPlanTypes").get(1).get("typeName"), a.tabs.getTabAt(1).getText().toString());

        a.tabs.getTabAt(1).select();
        waitFor(() -> showsType(a, 1));
        FamilyListBean.ListDatasBean first = a.mFamilyListAdapter.getData().get(0);
        Map<String, Object> plan = server.store().find("familyPlans", "ID", first.getID());
        assertEquals(plan.get("title"), first.getTitle());
        assertTrue(screenText(a).contains(first.getTitle()));

        a.listView.performItemClick(null, 1, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FamilyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.getID(), next.getStringExtra("ID"));
    }

    @Test
    public void theMessageButtonOpensTheMessages() {
        loginAs("13800138000", "forest123");
        FamilyListActivity a = open(FamilyListActivity.class, new Intent());
        click(a, R.id.fram_message);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Whether the list holds just the plans of the type at this tab position. */
    private static boolean showsType(FamilyListActivity a, int position) {
        String typeId = (String) server.store().table("familyPlanTypes").get(position).get("typeId");
        return a.mFamilyListAdapter.getData().size() == server.store().where("familyPlanDetails", "typeId", typeId).size()
                && server.store().find("familyPlanDetails", "planId", a.mFamilyListAdapter.getData().get(0).getID()).get("typeId").equals(typeId);
    }
}
