/*
 * Checks the travel recommendation list. The first page holds 10 trips, and the footer tap from
 * FroestRestaurantActivityTest.loadMore appends the next page. A row tap must start the travel
 * detail with that trip's ID and title as extras.
 */
package com.syrator.forestqd.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.markmao.pulltorefresh.widget.XListView;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.finetravel.TravelDetailActivity;

import org.junit.Test;

public class FineActivityTest extends AppTestBase {

    @Test
    public void theTripsComeMostFollowedFirstPageByPageAndATripOpensItsDetail() {
        FineActivity activity = open(FineActivity.class, new Intent());
        waitFor(() -> activity.mTravelRecommendAdapter.getCount() == 10);
        String text = screenText(activity);
        assertTrue(text, text.contains("西湖三日慢游") && text.contains("茶园,湖景") && text.contains("300"));
        // After the 10-row first page, the next page brings the count to 12, so index 11 is that
        // page's last trip.
        FroestRestaurantActivityTest.loadMore(activity);
        waitFor(() -> activity.mTravelRecommendAdapter.getCount() == 12);
        assertEquals("太湖东山三日", activity.mTravelRecommendAdapter.getmTSystravelRecommendBeans().get(11).getTitle());

        XListView list = activity.findViewById(R.id.list_view);
        // Position 2 here must open the trip with travelId 2, as the extras checked below expect.
        list.performItemClick(null, 2, 2);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TravelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("travelId"));
        assertEquals("莫干山竹海两日", detail.getStringExtra("title"));
    }
}
