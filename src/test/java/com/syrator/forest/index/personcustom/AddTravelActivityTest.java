/*
 * Opens AddTravelActivity on trip 1 from the stub server's store, serialized with Json.write, and
 * works it through the add-day and save texts in the list's footer. One test checks that a
 * logged-in save stores the extra day and keeps each loaded stop's contentType; the other checks
 * that a logged-out save shows the server's refusal and leaves the screen open.
 */
package com.syrator.forest.index.personcustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.syrator.forest.R;
import com.syrator.forestqd.AppTestBase;

import forest.server.Json;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class AddTravelActivityTest extends AppTestBase {

    /** Trip 1 as USERTRAVELS_DETAIL hands it to the screen (CustomActivity passes it on as is). */
    private static AddTravelActivity openTrip1() {
        // The row is read after AppTestBase's reset, so each test starts from the seed trip.
        Map<String, Object> trip = server.store().find("userTravels", "ID", "1");
        return open(AddTravelActivity.class, new Intent().putExtra("travelHead", Json.write(trip, server.base())));
    }

    /** Taps a text of the list's footer (the adapter's last row). */
    private static void clickFooter(AddTravelActivity activity, int id) {
        ListView list = activity.findViewById(R.id.drag_list);
        ListAdapter adapter = list.getAdapter();
        // When a ListView has footer views it wraps its adapter so that footers count as its last
        // positions; asking for the last view inflates a fresh footer whose click handlers act on
        // the activity.
        View footer = adapter.getView(adapter.getCount() - 1, null, list);
        footer.findViewById(id).performClick();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTripWithAStopWithoutPicturesOpensAndAnAddedDayIsSaved() {
        loginAs("13800138000", "forest123");
        AddTravelActivity activity = openTrip1();
        String text = screenText(activity);
        // The message argument prints the whole screen text if any of the three pieces is missing.
        assertTrue(text, text.contains("带爸妈去西湖") && text.contains("3天") && text.contains("人均消费1500"));
        // two days and three stops, the second stop without pictures
        assertEquals(5, activity.addTravelAdapter.getCount());

        clickFooter(activity, R.id.txt_add_day);
        // Adding a day adds one row to the list, so the count goes from 5 to 6.
        assertEquals(6, activity.addTravelAdapter.getCount());
        clickFooter(activity, R.id.txt_save_self);
        // The save goes to the server; the activity finishes only once the answer is handled on
        // the main looper.
        waitFor(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        Map<String, Object> saved = server.store().find("userTravels", "ID", "1");
        List<Map<String, Object>> days = (List<Map<String, Object>>) saved.get("dayList");
        // The two loaded days plus the added one give three days.
        assertEquals(3, days.size());
        List<Map<String, Object>> stops = (List<Map<String, Object>>) days.get(0).get("scheduleList");
        assertEquals(2, stops.size());
        // each loaded stop keeps its kind: the sight stays 1, the lunch stays 2
        assertEquals("1", stops.get(0).get("contentType"));
        assertEquals("2", stops.get(1).get("contentType"));
        assertEquals("1", saved.get("userId"));
    }

    @Test
    public void savingLoggedOutShowsTheServersRefusal() {
        AddTravelActivity activity = openTrip1();
        clickFooter(activity, R.id.txt_save_self);
        // Without loginAs the token is still empty from loggedOut, so the save is refused; the
        // toast is awaited and the activity must stay open.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
    }
}
