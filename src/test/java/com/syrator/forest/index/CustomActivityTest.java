/*
 * Tests the trip list screen in two states. Logged in, it lists only that user's trips, newest
 * first, and tapping a row starts AddTravelActivity with the trip passed as JSON. Logged out, the
 * server's refusal is shown as a toast.
 */
package com.syrator.forest.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forest.R;
import com.syrator.forest.index.bean.travel.TravelDetailBean;
import com.syrator.forest.index.personcustom.AddTravelActivity;
import com.syrator.forestqd.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CustomActivityTest extends AppTestBase {

    @Test
    public void theUsersOwnTripsAreListedAndATripOpensForEditing() {
        loginAs("13800138000", "forest123");
        CustomActivity activity = open(CustomActivity.class, new Intent());
        // The list loads asynchronously, so the test waits for the adapter to fill before
        // counting.
        waitFor(() -> activity.mCustomAdapter.getCount() > 0);
        // user 1 has two trips in the store, newest first
        assertEquals(2, activity.mCustomAdapter.getCount());
        String text = screenText(activity);
        // The index comparison checks on-screen order; passing the text as the message prints the
        // whole screen on failure.
        assertTrue(text, text.indexOf("莫干山周末") < text.indexOf("带爸妈去西湖"));
        assertTrue(text, !text.contains("千岛湖骑行"));

        PullToRefreshListView list = activity.findViewById(R.id.pull_refresh_list);
        // Position 1 opens the first trip because the refreshable list puts a header row at
        // position 0.
        list.getRefreshableView().performItemClick(null, 1, 1);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddTravelActivity.class.getName(), edit.getComponent().getClassName());
        // The trip travels as one JSON string, so it is parsed back to check its title, nickname
        // and first scheduled spot.
        TravelDetailBean trip = JSON.parseObject(edit.getStringExtra("travelHead"), TravelDetailBean.class);
        assertEquals("莫干山周末", trip.getTitle());
        assertEquals("林间小鹿", trip.getNickname());
        assertEquals("大坑景区", trip.getDayList().get(0).getScheduleList().get(0).getSpotsname());
    }

    @Test
    public void loggedOutTheListShowsTheServersRefusal() {
        open(CustomActivity.class, new Intent());
        // With no login the server refuses, and the test only waits until that refusal appears as
        // a toast.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
