package com.syrator.forestqd.find.familyplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.find.bean.FamilyListBean;

import org.junit.Test;

import java.util.Map;

/** Family plans: a tab per plan type, the chosen type's plans, a plan opening its detail. */
public class FamilyListActivityTest extends AppTestBase {

    @Test
    public void aTypeTabShowsItsPlansAndAPlanOpensItsDetail() {
        FamilyListActivity a = open(FamilyListActivity.class, new Intent());
        waitFor(() -> a.tabs.getTabCount() > 0 && a.mFamilyListAdapter.getData().size() > 0);
        assertEquals(server.store().table("familyPlanTypes").size(), a.tabs.getTabCount());
        assertEquals(server.store().table("familyPlanTypes").get(1).get("typeName"), a.tabs.getTabAt(1).getText().toString());

        a.tabs.getTabAt(1).select();
        String typeId = (String) server.store().table("familyPlanTypes").get(1).get("typeId");
        waitFor(() -> a.mFamilyListAdapter.getData().size() == server.store().where("familyPlanDetails", "typeId", typeId).size()
                && server.store().find("familyPlanDetails", "planId", a.mFamilyListAdapter.getData().get(0).getID()).get("typeId").equals(typeId));
        FamilyListBean.ListDatasBean first = a.mFamilyListAdapter.getData().get(0);
        Map<String, Object> plan = server.store().find("familyPlans", "ID", first.getID());
        assertEquals(plan.get("title"), first.getTitle());
        assertTrue(screenText(a).contains(first.getTitle()));

        a.listView.performItemClick(null, 1, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FamilyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.getID(), next.getStringExtra("ID"));
    }
}
