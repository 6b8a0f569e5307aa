/*
 * Hosts the nearby-places fragment in a bare FragmentActivity and checks it against the store's
 * "nearPlaces" table. The test first checks the list is sorted by distance. It then clicks tag
 * rows in the recycler view to filter by type, and finally taps a spot and checks it opens the
 * spot detail with that spot's ID.
 */
package com.syrator.forestqd.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.find.bean.NearListBean;
import com.syrator.forestqd.index.travel.SpotDeatilNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Places near the user (nothing routes to it; shown on its own): nearest first, the tags filter by kind, a spot opens its page. */
public class NearFragmentTest extends AppTestBase {

    @Test
    public void listsNearestFirstAndFiltersByTheChosenTag() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NearFragment f = NearFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        waitFor(() -> f.nearAdapter.getData() != null && f.nearAdapter.getData().size() > 0);
        // Starting below zero lets the first distance pass. Each later one must be at least the
        // one before: 0.5, 1.2, 1.2 passes, while 1.2 then 0.8 fails.
        double last = -1;
        for (NearListBean b : f.nearAdapter.getData()) {
            assertTrue(Double.parseDouble(b.getDis()) >= last);
            last = Double.parseDouble(b.getDis());
        }

        // The tag row at position 2 must be laid out before its name view can be clicked, so the
        // test waits for its view holder.
        waitFor(() -> f.recyclerview.findViewHolderForAdapterPosition(2) != null);
        f.recyclerview.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.txt_name).performClick();
        waitFor(() -> f.nearAdapter.getData().stream().allMatch(b -> "2".equals(b.getType())));
        // After the filter, only the first page of up to 10 type "2" places is expected. Seven
        // such rows expect 7, and 15 expect 10.
        assertEquals(Math.min(10, server.store().where("nearPlaces", "type", "2").size()), f.nearAdapter.getData().size());

        f.recyclerview.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_name).performClick();
        waitFor(() -> f.nearAdapter.getData().stream().allMatch(b -> "1".equals(b.getType())));
        // The first spot's ID is read before the tap because the started intent must carry that
        // same ID.
        String id = f.nearAdapter.getData().get(0).getID();
        f.pullRefreshList.getRefreshableView().performItemClick(null, 1, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SpotDeatilNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("ID"));
    }
}
